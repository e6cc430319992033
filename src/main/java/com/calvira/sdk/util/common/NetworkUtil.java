/*
 * Detects whether traffic may go through a VPN or an HTTP proxy. hasStartVpn first asks
 * isWifiProxy, which reads the JVM proxy system properties. It then asks checkVPN, which gets the
 * ConnectivityManager and hands it to checkVPNNew to look for a network with VPN transport.
 * networkCheck returns the active network's capabilities as text, and VPNInfo is a plain holder
 * whose toString summarises its state.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtil {
    public static boolean checkVPN(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        return checkVPNNew(manager);
    }

    /**
     * Uses the older NetworkInfo API and returns true only if a TYPE_VPN entry exists and is
     * connected or connecting; any exception during the query gives false.
     */
    private static boolean checkVPNLegacy(final ConnectivityManager manager) {
        boolean result = false;
        try {
            final NetworkInfo activeInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_VPN);
            result = activeInfo != null && activeInfo.isConnectedOrConnecting();
        } catch (final Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns true at the first known network whose capabilities include TRANSPORT_VPN. If none
     * has it, or the list is null, it falls back to the active network's capabilities, and it
     * returns false when those are missing too.
     */
    private static boolean checkVPNNew(final ConnectivityManager manager) {
        final Network[] allNetworks = manager.getAllNetworks();
        if (allNetworks != null) {
            for (final Network item : allNetworks) {
                final NetworkCapabilities capabilities = manager
                        .getNetworkCapabilities(item);
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }

        final Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork != null) {
            final NetworkCapabilities capabilities = manager
                    .getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        }
        return false;
    }

    public static class VPNInfo {
        public Network network;
        public NetworkInfo.State state;
        public boolean isConnected;
        public String subtypeName;
        public String typeName;
        public NetworkCapabilities capabilities;

        @Override
        public String toString() {
            // Leaves out network and subtypeName; hasInternet is computed on each call and is
            // false when capabilities is null.
            return "VPNInfo{" +
                    "state=" + state +
                    ", isConnected=" + isConnected +
                    ", typeName='" + typeName + '\'' +
                    ", hasInternet=" + (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) +
                    '}';
        }
    }

    /**
     * 是否启动了VPN
     *
     * @param context Context
     * @return boolean
     */
    public static boolean hasStartVpn(final Context context) {
        // 代理是否启动

        if (isWifiProxy(context)) {
            // The proxy check comes first, so a proxied device returns true without querying
            // connectivity.
            return true;
        }
        // VPN是否启动
        if (checkVPN(context)) {
            return true;
        }

        return false;
    }

    /***
     * 网络检查并返回结果
     */
    public static String networkCheck(final Context context) {
        try {
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // Any exception, for example from calling toString on null capabilities, is printed
            // and turned into an empty string.
            return manager.getNetworkCapabilities(manager.getActiveNetwork()).toString();
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断网络是不是代理
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isWifiProxy(final Context context) {
        final String proxyAddress = System.getProperty("http.proxyHost");
        final String proxyPortInfo = System.getProperty("http.proxyPort");
        // A missing port property becomes -1; a value that is not an integer makes parseInt throw
        // to the caller.
        final int proxyPort = Integer.parseInt(null == proxyPortInfo ? "-1" : proxyPortInfo);
        // Both parts are needed: a host with port 8888 gives true, a host with no port gives -1
        // and false, and an empty host gives false whatever the port.
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            return true;
        }
        return false;
    }
}
