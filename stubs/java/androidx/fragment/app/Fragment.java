// Stand-in for androidx fragment's Fragment: a page whose view and lifecycle its host's FragmentManager drives.
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /**
     * Kept for the fragment's lifetime, also after it was removed (late callbacks still use it).
     */
    FragmentActivity mHost;
    int mContainerId;
    View mView;
    int mState;
    private Bundle mArguments;

    public Fragment() {
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Resources getResources() {
        return mHost.getResources();
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    /**
     * Goes through the host with the request code unchanged; the host hands the result back by hand.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
