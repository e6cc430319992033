/*
 * Lazily created singleton with no state or behavior beyond getInstance, which returns the same
 * instance after the first call.
 */
package com.calvira.sdk.manager;

public class DialogManager {

    private static DialogManager mDialogManager;

    private DialogManager() {

    }

    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }


}
