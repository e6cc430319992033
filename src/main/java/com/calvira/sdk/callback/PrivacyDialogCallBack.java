/*
 * Single-method listener for the user agreeing to the privacy dialog.
 */
package com.calvira.sdk.callback;

public interface PrivacyDialogCallBack {
    void onPrivacyDialogAgree();
}
