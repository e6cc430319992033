/*
 * Listener for auth results, logout, account cancellation and name-value tracking events.
 */
package com.calvira.sdk.callback;

public interface AuthCallBack {
    void onLogout();

    void onTrackEvents(String eventName, String eventValue);

    void onAuthFailed(String message);

    void onAuthSuccess();

    void onCancellationAccount();
}
