/*
 * Implements the analytics entry points. onAppCreate picks the encryptor, restores cached device
 * info and registers with CrashReporter. onInitDeviceInfo then either switches tracking off and
 * clears stored records, or switches it on, fills in device info, requests a location and asks the
 * server for a time offset. onEvent and onCashEvent build JSON payloads stamped with the current
 * time plus the stored tracking_interval, then hand them to EventDispatcher. The state field gates
 * all of this: events before onInitDeviceInfo (state -1) are stored but never posted at once, and
 * nothing is recorded once state is 0.
 */
package com.belronia.sdk.analysis;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belronia.sdk.analysis.bean.CrashParam;
import com.belronia.sdk.analysis.bean.DeviceInfo;
import com.belronia.sdk.analysis.bean.EncryptionType;
import com.belronia.sdk.analysis.bean.EventActionType;
import com.belronia.sdk.analysis.bean.EventParam;
import com.belronia.sdk.analysis.bean.EventSubType;
import com.belronia.sdk.analysis.bean.EventType;
import com.belronia.sdk.analysis.bean.CalviRaInitParam;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultAnalysis implements XJAnalysisManager.IAnalysis {
    /**
     * Set by onAppCreate; onEvent, onCashEvent and setDebugMode dereference it, so onAppCreate has
     * to run first.
     */
    public Application application;
    // -1 before onInitDeviceInfo, then 0 when tracking is off and 1 when it is on
    public int state = -1;

    @Override
    public final void onAppCreate(Application application, boolean flag) {
        this.application = application;
        // In debug mode private logging follows the debug flag. Otherwise it is restored from the
        // preference that setDebugMode persists.
        if (AnalysisConfig.debugMode) {
            LogSettings.privateLogEnabled = AnalysisConfig.debugMode;
        } else {
            LogSettings.privateLogEnabled = PreferenceStore.getInstance(application).sharedPreferences.getBoolean("XJ_ANALYSIS_LOG_PRIVATE", false);
        }
        EncryptorHolder encryptorHolder = EncryptorHolder.INSTANCE;
        Application currentApplication = this.application;
        EncryptionType encryptionType = AnalysisConfig.encryptionType;
        // Any type other than NO_ENCRYPTION, including the configured DES3, selects DesEncryptor;
        // the holder is initialised with the application only after the delegate is set.
        switch (encryptionType) {
            case NO_ENCRYPTION:
                encryptorHolder.delegate = new PlainEncryptor();
                break;
            default:
                encryptorHolder.delegate = new DesEncryptor();
                break;
        }
        encryptorHolder.init(currentApplication);
        // Device info cached as JSON under device_info is restored; an empty string, or a parse
        // that yields null, falls back to a fresh DeviceInfo.
        String deviceInfoJson = this.application.getApplicationContext().getSharedPreferences("XJ_TRACKING", 0).getString("device_info", "");
        if (TextUtils.isEmpty(deviceInfoJson)) {
            DeviceInfoManager.deviceInfo = new DeviceInfo();
        } else {
            DeviceInfoManager.deviceInfo = new Gson().fromJson(deviceInfoJson, DeviceInfo.class);
            if (DeviceInfoManager.deviceInfo == null) {
                DeviceInfoManager.deviceInfo = new DeviceInfo();
            }
        }
        // CrashReporter is created lazily and is handed this instance so it can reach the tracker.
        AnalysisHolder analysisHolder = new AnalysisHolder(this);
        if (CrashReporter.instance == null) {
            CrashReporter.instance = new CrashReporter();
        }
        CrashReporter.instance.tracker = analysisHolder;
        // Because sendNow is false, the launch event is only stored in the database, never posted
        // directly.
        EventParam eventParam = new EventParam();
        onEvent(EventSubType.EVENT_SUB_TYPE_INIT, EventActionType.EVENT_ACTION_TYPE_API, "应用启动", "onAppCreate", eventParam, false);
    }

    @Override
    public final void onInitDeviceInfo(Context context, CalviRaInitParam initParam) {
        // A null init param disables tracking: state 0 drops every later event, and the cleanup
        // thread deletes both record tables.
        if (initParam == null) {
            this.state = 0;
            new DatabaseCleanupThread(context).start();
            if (AnalysisConfig.debugMode) {
                Log.w("XJ_ANALYSIS_LOG", "[未开启数仓埋点功能]:");
                return;
            }
            return;
        }
        if (AnalysisConfig.debugMode) {
            Log.w("XJ_ANALYSIS_LOG", "[已开启数仓埋点功能]:");
        }
        this.state = 1;
        DeviceInfoManager.init(context, initParam);
        if (GeoLocator.instance == null) {
            GeoLocator.instance = new GeoLocator(context);
        }
        GeoLocator.instance.requestLocation();
        final Application application = this.application;
        // The server time reply goes to TrackingIntervalCallback. The tracking_interval that the
        // event methods add to timestamps is read from the same XJ_TRACKING preferences.
        TrackingIntervalCallback callback = new TrackingIntervalCallback(application);
        HashMap trackingParams = DeviceInfoManager.buildTrackingParams();
        String url = AnalysisConfig.baseUrl + "/publicLogController/getTime";
        HttpUtil.post(trackingParams, url, "", callback);
    }

    /**
     * Sets the debug flag. When it differs from the private-log flag, this flips private logging,
     * copies the result back into debugMode and persists it for onAppCreate. Example: with
     * privateLogEnabled false, setDebugMode(true) leaves both flags true and stores true, and
     * calling it again changes nothing.
     */
    @Override
    public final void setDebugMode(boolean debug) {
        AnalysisConfig.debugMode = debug;
        if (LogSettings.privateLogEnabled != debug) {
            Context applicationContext = this.application.getApplicationContext();
            if (AnalysisConfig.debugMode) {
                Log.d("XJ_ANALYSIS_LOG", "[切换私有日志状态]:");
            }
            PreferenceStore instance = PreferenceStore.getInstance(applicationContext);
            boolean enabled = !LogSettings.privateLogEnabled;
            LogSettings.privateLogEnabled = enabled;
            Log.d("XJ_ANALYSIS_LOG_PRIVATE", enabled ? "日志开启" : "日志关闭！");
            AnalysisConfig.debugMode = LogSettings.privateLogEnabled;
            enabled = LogSettings.privateLogEnabled;
            instance.editor.putBoolean("XJ_ANALYSIS_LOG_PRIVATE", enabled);
            instance.editor.commit();
        }
    }

    /**
     * Overwrites the user identity held in DeviceInfoManager statics.
     */
    @Override
    public final void setUserInfo(String userNo, String loginName) {
        DeviceInfoManager.loginName = loginName;
        DeviceInfoManager.userNo = userNo;
    }

    /**
     * Builds the log type as subType_actionType, adding _suffix when suffix is non-empty. Example:
     * types A and B with suffix onAppCreate give A_B_onAppCreate, which the next overload stores
     * as a_b_onappcreate.
     */
    @Override
    public final void onEvent(EventSubType eventSubType, EventActionType eventActionType, String typeName, String suffix, EventParam eventParam, boolean sendNow) {
        String subType = eventSubType.getType();
        String actionType = eventActionType.getType();
        StringBuilder stringBuilder = new StringBuilder(subType);
        stringBuilder.append("_").append(actionType);
        if (!TextUtils.isEmpty(suffix)) {
            stringBuilder.append("_").append(suffix);
        }
        onEvent(stringBuilder.toString(), typeName, eventParam, sendNow);
    }

    /**
     * Only state 0 suppresses the event, so state -1 still records it. Immediate sending needs
     * both sendNow and state 1.
     */
    @Override
    public final void onEvent(String logType, String logTypeName, EventParam eventParam, boolean sendNow) {
        if (this.state != 0) {
            JSONObject object = new JSONObject();
            try {
                // Locale.ROOT keeps the lowercasing independent of the device language.
                object.put("logType", logType.toLowerCase(Locale.ROOT));
                object.put("logTypeName", logTypeName);
                long currentTimeMillis = System.currentTimeMillis();
                // The interval defaults to 0. For example, local time 1000 with an interval of 250
                // is sent as 1250.
                long interval = this.application != null ? this.application.getSharedPreferences("XJ_TRACKING", 0).getLong("tracking_interval", 0) : 0;
                object.put("timeStamp", currentTimeMillis + interval);
                if (eventParam != null) {
                    object.put("serverId", eventParam.serverId);
                    object.put("playerId", eventParam.playerId);
                    object.put("remark", eventParam.remark);
                    object.put("ext", eventParam.ext);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            EventDispatcher.dispatch(this.application.getApplicationContext(), EventType.EVENT_TYPE_LOG, object, sendNow && this.state == 1);
        }
    }

    /**
     * Needs a non-null crashParam. Crash records always go out with immediate false, so
     * EventDispatcher stores them without posting.
     */
    @Override
    public final void onCashEvent(CrashParam crashParam) {
        if (this.state != 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("errorCode", crashParam.errorCode);
                object.put("errorMessage", crashParam.errorMessage);
                object.put("errorTrace", crashParam.errorTrace);
                object.put("crashType", crashParam.crashType);
                object.put("serverId", crashParam.serverId);
                object.put("playerId", crashParam.playerId);
                long currentTimeMillis = System.currentTimeMillis();
                long interval = this.application != null ? this.application.getSharedPreferences("XJ_TRACKING", 0).getLong("tracking_interval", 0) : 0;
                object.put("timeStamp", currentTimeMillis + interval);
                object.put("remark", crashParam.remark);
                object.put("ext", crashParam.ext);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            EventDispatcher.dispatch(this.application.getApplicationContext(), EventType.EVENT_TYPE_CASH, object, false);
        }
    }

    /**
     * Shutdown runs 500 ms later. It runs on the shared looper thread, or on a DelayedTask that
     * sleeps the same 500 ms when the handler is not ready yet.
     */
    @Override
    public final void onDestroy() {
        HandlerHolder instance = HandlerHolder.getInstance();
        ShutdownTask shutdownTask = new ShutdownTask();
        Handler handler = instance.handler;
        if (handler == null) {
            new DelayedTask(shutdownTask).start();
        } else {
            handler.postDelayed(shutdownTask, 500);
        }
    }
}
