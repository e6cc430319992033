// Stand-in for the Douyin open SDK's Share: a share to the Douyin feed.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {

    public static class Request {
        public MediaContent mMediaContent;
        public String callerLocalEntry;
        public int shareToType;
    }
}
