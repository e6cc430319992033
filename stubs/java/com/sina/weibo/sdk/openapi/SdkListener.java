// Stand-in for the Weibo SDK's SdkListener: told when registerApp is done.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {

    void onInitSuccess();

    void onInitFailure(Exception e);
}
