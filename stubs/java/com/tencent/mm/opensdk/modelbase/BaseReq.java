// Stand-in for the WeChat open SDK's BaseReq: the base type of a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
