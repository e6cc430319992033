/*
 * One entry of a gift list; every field has a getter and none has a setter.
 */
package com.calvira.sdk.function.http.response;

/**
 * 礼包
 */
public class GiftDataResponse {

    private String id;
    private String name;
    private String content;
    private String point;
    /**
     * 剩余数量
     */
    private String retotal;
    private String giftCode;
    /**
     * 100 已领取
     */
    private int hasGet;
    private String gameName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Kept as a string, so comparing it as a number needs parsing.
     */
    public String getRetotal() {
        return retotal;
    }

    public String getGiftCode() {
        return giftCode;
    }

    /**
     * Returns 0 when never set, which differs from the claimed value 100.
     */
    public int getHasGet() {
        return hasGet;
    }

    public String getGameName() {
        return gameName;
    }
}
