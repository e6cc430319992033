// Stand-in for Reyun Tracking's InitParameters: app key and channel for init.
package com.reyun.tracking.sdk;

public class InitParameters {

    public String appKey;
    public String channelId;
}
