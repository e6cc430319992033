// Stand-in for androidx fragment's FragmentTransaction: add/replace into a container id, run by commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager mManager;
    /**
     * Each op: {containerId, fragment, replace?}.
     */
    final List<Object[]> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(new Object[]{containerViewId, fragment, false});
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mOps.add(new Object[]{containerViewId, fragment, true});
        return this;
    }

    /**
     * Runs at once on the main thread, else posted to it. No back stack, so no id.
     */
    public int commit() {
        mManager.enqueue(this);
        return -1;
    }
}
