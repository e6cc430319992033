// Stand-in for the cmic quick-login SDK's LoginAuthActivity: a plain Activity (only its type is used).
package com.cmic.sso.wy.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
