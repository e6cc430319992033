// Stand-in for androidx appcompat's AppCompatActivity: a FragmentActivity with nothing of its own (no AppCompat theme needed).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
