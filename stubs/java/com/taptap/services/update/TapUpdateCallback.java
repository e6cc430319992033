// Stand-in for TapTap's TapUpdateCallback: told when the player declines the update.
package com.taptap.services.update;

public interface TapUpdateCallback {

    void onCancel();
}
