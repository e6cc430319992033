// Stand-in for the WeChat open SDK's WXMediaMessage: what one share sends.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
