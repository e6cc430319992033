/*
 * Fetches the device OAID through the MSA identifier SDK, which it reaches only by reflection, and
 * hands the result to a listener. getOAID may load a named native library, resolves the SDK's
 * listener interface under one of two package names and passes certificate text from an asset to
 * InitCert when that method exists. It then calls InitSdk with a dynamic proxy and reads the
 * returned code. Most codes report an empty OAID at once; the success and async codes leave the
 * result to mInvocationHandler. mOAIDType is set during getOAID and read later in the callback to
 * find the supplier argument.
 */
package com.calvira.sdk.tracking.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvira.sdk.tracking.AssetReader;
import com.calvira.sdk.tracking.LogHelper;
import com.calvira.sdk.tracking.OaidVersion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GetOAIDHelperNew {
    /**
     * Replaced on every getOAID call, and both setOaid variants read it only at delivery time, so
     * a second call made before an async callback sends the earlier result to the newer listener.
     */
    public OnGetOAIResultListener mListener;
    /**
     * Set to TYPE_1_0_0 when only the older listener interface exists, or TYPE_1_0_26 once
     * InitCert succeeds; it is not reset at the start of getOAID.
     */
    public OaidVersion mOAIDType = OaidVersion.TYPE_1_0_25;
    public String mAssetFileName;
    public String mOaidLibraryString;

    public GetOAIDHelperNew(String assetFileName, String oaidLibraryString) {
        mAssetFileName = assetFileName;
        mOaidLibraryString = oaidLibraryString;
    }

    public void getOAID(Context context, OnGetOAIResultListener listener) {
        mListener = listener;

        LogHelper.getInstance().debug("start MSA!!-101627");

        if (context == null) {
            LogHelper.getInstance().debug("context is null! app may be destroyed");
            setOaid("");
            return;
        }

        // The native library is only attempted when a name is given; with a name on an API level
        // below 29 the call ends with an empty result and the SDK is never tried.
        if (!TextUtils.isEmpty(mOaidLibraryString)) {
            if (Build.VERSION.SDK_INT >= 29) {

                try {
                    System.loadLibrary(mOaidLibraryString);
                } catch (Throwable e) {
                    LogHelper.getInstance().error("OaidLibrary字段异常，请检测");
                    setOaid("");
                    return;
                }

            } else {
                LogHelper.getInstance().error("is not emui and android int < 29");
                setOaid("");
                return;
            }
        }

        // Stays null when neither interface name resolves; the certificate step still runs before
        // the null check below ends the call.
        Class iIdentifierListenerClass = null;
        try {

            iIdentifierListenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        } catch (Exception e) {

            try {
                iIdentifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
                mOAIDType = OaidVersion.TYPE_1_0_0;
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogHelper.getInstance().error(e1.getMessage() + " MdidSdkHelper构建失败，检测oaid aar包是否引用");
            }
        }

        Class mdidHelperClass = null;
        try {
            mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogHelper.getInstance().error(e.getMessage() + " MdidSdkHelper构建失败，检测oaid aar包是否引用");
            setOaid("");
            return;
        }

        // A missing InitCert is skipped silently, and a failed call is only logged, so the SDK is
        // still initialised without a certificate.
        try {
            Method initCertMethod = mdidHelperClass.getMethod("InitCert", Context.class, String.class);
            if (initCertMethod != null) {

                initCertMethod.invoke(null, context, AssetReader.read(context, mAssetFileName));
                mOAIDType = OaidVersion.TYPE_1_0_26;
            }
        } catch (NoSuchMethodException ignored) {
            // older SDK versions have no certificate initialization
        } catch (IllegalAccessException e) {
            LogHelper.getInstance().error(e.getMessage() + " oaid读取证书失败");
        } catch (InvocationTargetException e) {
            LogHelper.getInstance().error(e.getMessage() + " oaid读取证书失败");
        }

        if (iIdentifierListenerClass == null || mdidHelperClass == null) {
            setOaid("");
            return;
        }

        try {
            // Every call the SDK makes on this proxy is routed to mInvocationHandler, which is how
            // the asynchronous OAID comes back.
            Object obj = Proxy.newProxyInstance(iIdentifierListenerClass.getClassLoader(), new Class[]{iIdentifierListenerClass}, mInvocationHandler);

            long beforeTime = System.currentTimeMillis();

            int errCode;
            // The three-argument InitSdk is tried first; any failure falls back to the
            // six-argument form with all four flags true, and if that also throws, the outer catch
            // reports an empty result.
            try {
                Method initSdkMethod = mdidHelperClass.getMethod("InitSdk", Context.class, boolean.class, iIdentifierListenerClass);
                errCode = (Integer) initSdkMethod.invoke(null, context, true, obj);
            } catch (Exception e) {

                Method initSdkFullMethod = mdidHelperClass.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, iIdentifierListenerClass);
                errCode = (Integer) initSdkFullMethod.invoke(null, context, true, true, true, true, obj);
            }
            // The elapsed time is only logged and does not affect the outcome.
            long afterTime = System.currentTimeMillis();
            long consumeTime = afterTime - beforeTime;
            // 1008614 and 1008610 leave the result to the callback. Every other code
            // reports an empty string straight away.
            if (errCode == 1008612) {
                LogHelper.getInstance().debug("不支持的设备");
                setOaid("");
            } else if (errCode == 1008613) {
                LogHelper.getInstance().debug("加载配置文件出错");
                setOaid("");
            } else if (errCode == 1008611) {
                LogHelper.getInstance().debug("不支持的设备厂商");
                setOaid("");
            } else if (errCode == 1008615) {
                LogHelper.getInstance().debug("反射调用出错");
                setOaid("");
            } else if (errCode == 1008616) {
                LogHelper.getInstance().debug("oaid证书异常");
                setOaid("");
            } else if (errCode == 1008614) {
                LogHelper.getInstance().debug("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程!!!");
            } else if (errCode == 1008610) {
                LogHelper.getInstance().debug("oaid INIT_INFO_RESULT_OK");
            } else {
                LogHelper.getInstance().debug("unknown code of msa init:" + errCode);
                setOaid("");
            }

            LogHelper.getInstance().debug("consume time:" + consumeTime + "ms");
            LogHelper.getInstance().debug("return value: " + errCode);
        } catch (Throwable e) {
            LogHelper.getInstance().error(e.getMessage());
            e.printStackTrace();
            setOaid("");
        }
    }

    /**
     * Delivers synchronously on the current thread with isLimited false; all failure paths use it,
     * including the callback's own catch.
     */
    private void setOaid(String mad) {
        if (mListener != null) {
            mListener.onGetODIDResult(mad, false);
        }
    }

    /**
     * Posts to the main looper, so the listener runs on the main thread even though the SDK
     * callback may come from a worker thread.
     */
    private void setOaid(final String mad, final boolean isLimited) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetODIDResult(mad, isLimited);
                }
            }
        });
    }

    /**
     * Answers every interface method the same way and always returns null.
     */
    public InvocationHandler mInvocationHandler = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            LogHelper.getInstance().debug("msa回调成功" + mOaidLibraryString);

            Object supplierObj;
            String oaid = "";
            boolean isLimited = false;
            try {
                // The supplier is the first callback argument after InitCert succeeded
                // (TYPE_1_0_26) and the second otherwise.
                if (mOAIDType == OaidVersion.TYPE_1_0_26) {
                    supplierObj = args[0];
                } else {
                    supplierObj = args[1];
                }
                Method getOaid = supplierObj.getClass().getMethod("getOAID");
                oaid = (String) getOaid.invoke(supplierObj);

                // A supplier without isLimited still delivers its OAID, with isLimited left false.
                try {

                    Method isLimitMethod = supplierObj.getClass().getMethod("isLimited");

                    isLimited = (Boolean) isLimitMethod.invoke(supplierObj);

                } catch (Exception e1) {
                    // isLimited is optional; default to false
                }

                setOaid(oaid, isLimited);

                LogHelper.getInstance().debug("获取oaid:" + oaid);
            } catch (Exception e) {
                // Any failure here, such as too few arguments or a null supplier, reports an empty
                // OAID synchronously on the callback's thread.
                setOaid("");
            }

            return null;
        }
    };
}
