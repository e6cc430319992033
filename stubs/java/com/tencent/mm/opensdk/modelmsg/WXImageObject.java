// Stand-in for the WeChat open SDK's WXImageObject: an image to share, by path or content Uri.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;
}
