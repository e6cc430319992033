package com.calvira.sdk.wxapi;

import com.calvira.sdk.weixin.base.XJWXEntryActivity;

/**
 * The game's WeChat entry: WeChat answers login and share to {@code <package>.wxapi.WXEntryActivity},
 * and the game hands them to the SDK by extending its entry activity.
 */
public class WXEntryActivity extends XJWXEntryActivity {
}
