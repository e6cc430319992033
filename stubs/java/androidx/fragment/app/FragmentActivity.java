// Stand-in for androidx fragment's FragmentActivity: an Activity with one FragmentManager that follows its lifecycle (results are not passed to fragments).
package androidx.fragment.app;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Unlike androidx, this keeps no fragment state across recreation: nothing is saved or restored.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatchState(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatchState(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatchState(FragmentManager.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFragments.dispatchConfigurationChanged(newConfig);
    }
}
