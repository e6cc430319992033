/*
 * Hands out one process-wide IAnalysis, created as a DefaultAnalysis on the first getAnalysis
 * call; the synchronized getter keeps concurrent first calls from creating two, and the private
 * constructor stops instances of the holder itself.
 */
package com.belronia.sdk.analysis;

import android.app.Application;
import android.content.Context;

import com.belronia.sdk.analysis.bean.CalviRaInitParam;
import com.belronia.sdk.analysis.bean.CrashParam;
import com.belronia.sdk.analysis.bean.EventActionType;
import com.belronia.sdk.analysis.bean.EventParam;
import com.belronia.sdk.analysis.bean.EventSubType;

/**
 * <br>Description: 数仓埋点入口, 全局只有一个 DefaultAnalysis
 */
public final class XJAnalysisManager {
    private static IAnalysis analysis;

    private XJAnalysisManager() {
    }

    public static synchronized IAnalysis getAnalysis() {
        if (analysis == null) {
            analysis = new DefaultAnalysis();
        }
        return analysis;
    }

    public interface IAnalysis {
        void onAppCreate(Application application, boolean flag);

        // initParam 为 null 时关闭上报并清空缓存
        void onInitDeviceInfo(Context context, CalviRaInitParam initParam);

        void setDebugMode(boolean debug);

        void setUserInfo(String userNo, String loginName);

        /**
         * Events can be given either as sub type and action enums plus a type name and suffix, or
         * as a ready log type string and name.
         */
        void onEvent(EventSubType eventSubType, EventActionType eventActionType, String typeName, String suffix, EventParam eventParam, boolean sendNow);

        void onEvent(String logType, String logTypeName, EventParam eventParam, boolean sendNow);

        void onCashEvent(CrashParam crashParam);

        void onDestroy();
    }
}
