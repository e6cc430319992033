// Stand-in for the cmic quick-login SDK's GenLoginAuthActivity: a plain Activity (only its type is used).
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
