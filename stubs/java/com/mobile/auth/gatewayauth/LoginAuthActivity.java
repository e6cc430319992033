// Stand-in for the Ali number-auth SDK's LoginAuthActivity: a plain Activity (only its type is used).
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
