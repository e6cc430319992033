// Stand-in for the Douyin open SDK's aweme ImageObject: images (content Uris) to share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject {

    public ArrayList<String> mImagePaths;
}
