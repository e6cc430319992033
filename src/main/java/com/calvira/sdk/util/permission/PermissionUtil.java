/*
 * Requests Android runtime permissions for an activity and reports a single boolean through
 * PermissionCallback. request answers at once when the activity is gone or every permission is
 * already granted. Otherwise it adds a headless PermissionFragment holding the permissions and the
 * callback; the fragment asks in onCreate, and on the result it removes itself and calls back.
 */
package com.calvira.sdk.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * @desc 运行时权限申请：已授予直接回调，否则用一个无界面的Fragment申请并接收结果
 */
public class PermissionUtil {

    /**
     * Tag under which the fragment is added to the activity's FragmentManager.
     */
    private static final String TAG = "XJPermissionFragment";
    /**
     * Checked in onRequestPermissionsResult so results of other requests are ignored.
     */
    private static final int REQUEST_CODE = 0x1101;

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            // A missing or finishing activity cannot host the fragment, so the callback reports
            // failure at once.
            callback.onGrant(false);
            return;
        }
        if (isGranted(activity, permissions)) {
            callback.onGrant(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty array counts as fully
            // granted.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionFragment extends Fragment {

        /**
         * Set by request before the fragment is added; onCreate reads them to start the request.
         */
        String[] mPermissions;
        PermissionCallback mCallback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // 被系统重建时没有请求信息
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Starts false for an empty result array, which Android delivers when the request is
            // interrupted, then ANDs in each result; for example, [granted, denied] ends false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before calling back, so a completed request leaves no
            // fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mCallback != null) {
                mCallback.onGrant(granted);
            }
        }
    }
}
