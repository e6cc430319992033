// Stand-in for the ByteDance GB common SDK's IDataLinkService: game event reports, each answering whether it was taken.
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {

    boolean onGameActive();

    boolean onAccountLogin(String account, long time);

    boolean onAccountRegister(String account);

    boolean onPay(String account, String roleId, String orderId, long amount, String productId, String productName,
                  String extra);
}
