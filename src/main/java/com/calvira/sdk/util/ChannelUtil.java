/*
 * Picks the channel id: first the value TencentChannelReaderUtil reads from the installed package,
 * then the introduction argument, and if both are empty it throws BaseXJException. Any exception
 * from the reader is logged and treated as no channel.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.function.tencent.channel.reader.TencentChannelReaderUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * @desc 渠道号：先读安装包里写入的渠道，没有时用配置文件的introduction
 */
public class ChannelUtil {

    public static String getChannelNew(Context context, String introduction) throws BaseXJException {
        String channel = null;
        try {
            channel = TencentChannelReaderUtil.getChannel(context);
        } catch (Exception e) {
            LogNewUtil.getInstall().e("ChannelUtil", "read apk channel failed: " + e.getMessage());
        }
        if (TextUtils.isEmpty(channel)) {
            channel = introduction;
        }
        if (TextUtils.isEmpty(channel)) {
            throw new BaseXJException("渠道号为空");
        }
        return channel;
    }
}
