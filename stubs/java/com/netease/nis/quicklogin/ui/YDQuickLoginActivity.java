// Stand-in for the NetEase quick-login SDK's YDQuickLoginActivity: a plain Activity (only its type is used).
package com.netease.nis.quicklogin.ui;

import android.app.Activity;

public class YDQuickLoginActivity extends Activity {
}
