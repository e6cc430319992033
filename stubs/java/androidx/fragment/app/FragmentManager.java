// Stand-in for androidx fragment's FragmentManager: one per activity; puts fragment views into containers and runs their lifecycle with the host's.
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    static final int NONE = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    private final FragmentActivity mHost;
    private final List<Fragment> mAdded = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mHostState = CREATED;
    private boolean mExecuting;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Unlike androidx, where commit always schedules the transaction for later, a commit made on
     * the main thread here runs before commit returns.
     */
    void enqueue(final FragmentTransaction transaction) {
        // A commit made from another thread, or from inside a running transaction, waits for the main looper.
        if (Looper.myLooper() != Looper.getMainLooper() || mExecuting) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    enqueue(transaction);
                }
            });
            return;
        }
        mExecuting = true;
        try {
            for (Object[] op : transaction.mOps) {
                int containerId = (Integer) op[0];
                if ((Boolean) op[2]) {
                    for (Fragment old : new ArrayList<>(mAdded)) {
                        if (old.mContainerId == containerId) {
                            removeFragment(old);
                        }
                    }
                }
                addFragment(containerId, (Fragment) op[1]);
            }
        } finally {
            mExecuting = false;
        }
    }

    private void addFragment(int containerId, Fragment fragment) {
        // Host first: the page skips its setup while getActivity() is null.
        fragment.mHost = mHost;
        fragment.mContainerId = containerId;
        mAdded.add(fragment);
        fragment.onCreate(null);
        ViewGroup container = mHost.findViewById(containerId);
        fragment.mView = fragment.onCreateView(LayoutInflater.from(mHost), container, null);
        if (fragment.mView != null && container != null) {
            container.addView(fragment.mView);
        }
        fragment.onActivityCreated(null);
        fragment.mState = CREATED;
        moveToState(fragment, mHostState);
    }

    /**
     * The instance may be added again later; its view is built anew then.
     */
    private void removeFragment(Fragment fragment) {
        // Removal runs only onPause and onDestroyView; androidx also calls onStop, onDestroy and
        // onDetach.
        moveToState(fragment, CREATED);
        fragment.onDestroyView();
        if (fragment.mView != null && fragment.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
        }
        fragment.mView = null;
        fragment.mState = NONE;
        mAdded.remove(fragment);
    }

    private void moveToState(Fragment fragment, int state) {
        if (state >= STARTED && fragment.mState < STARTED) {
            fragment.mState = STARTED;
            fragment.onStart();
        }
        if (state >= RESUMED && fragment.mState < RESUMED) {
            fragment.mState = RESUMED;
            fragment.onResume();
        }
        if (state < RESUMED && fragment.mState == RESUMED) {
            fragment.mState = STARTED;
            fragment.onPause();
        }
        // Leaving STARTED calls no onStop here, while androidx calls Fragment.onStop.
        if (state < STARTED && fragment.mState == STARTED) {
            fragment.mState = CREATED;
        }
    }

    void dispatchState(int state) {
        mHostState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            moveToState(fragment, state);
        }
    }

    void dispatchDestroy() {
        mHostState = NONE;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            removeFragment(fragment);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.onConfigurationChanged(newConfig);
        }
    }
}
