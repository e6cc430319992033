// Stand-in for the Ali number-auth SDK's ActivityResultListener: results of activities started from the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
