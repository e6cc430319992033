// Stand-in for the QQ SDK's DefaultUiListener: the listener a share call answers through.
package com.tencent.tauth;

public class DefaultUiListener {

    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }

    public void onCancel() {
    }

    public void onWarning(int code) {
    }
}
