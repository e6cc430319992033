/*
 * Base for the SDK's frameless DialogFragment screens. It fades the view in on start and out on
 * dismiss, keeps the window dimmed and in sticky immersive mode, and swallows the back key.
 * onCreate takes the current activity from XJActivityManager. onStart styles the window and starts
 * the fade-in, and the end of that fade calls initListener, so subclasses get key and system-UI
 * events only after the animation. customDismiss calls removeListener first, then fades out and
 * dismisses allowing state loss. mNetWorkHelper is shared with subclasses for requests and is
 * stopped and set to null in onDestroyView.
 */
package com.calvira.sdk.dialog.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.common.LogUtil;

import java.lang.reflect.Method;

public abstract class BaseAnimationDialog extends DialogFragment implements
        DialogInterface.OnKeyListener, View.OnSystemUiVisibilityChangeListener {

    protected View contentView;

    protected NetWorkHelper mNetWorkHelper = new NetWorkHelper();

    public Activity mActivity;

    protected ActionCallBack mCallBack;

    public String objectName = getClass().getSimpleName();

    /**
     * Follows ContextWrapper base contexts until it reaches an Activity, and returns null if the
     * context is null or the chain ends without one.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Stores the callback that subclasses report results to, and returns this so the call can be
     * chained with customShow.
     */
    public BaseAnimationDialog addActionCallBack(ActionCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void customDismiss() {
        // Listeners are detached before the fade starts, so clicks and key presses during the 300
        // ms fade-out no longer reach the subclass.
        removeListener();
        if (getDialog() != null && getDialog().isShowing()) {
            try {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dismissAllowingStateLoss();
                    }
                });
                // With no view there is nothing to animate, so the dialog is dismissed at once;
                // otherwise dismissal waits for onAnimationEnd.
                if (this.getView() != null) {
                    this.getView().startAnimation(alphaAnimation);
                } else {
                    dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getMessage());
            }

        }

    }

    public void customShow(FragmentManager manager) {
        try {
            // The tag is the runtime class's simple name; if show throws (for example after the
            // activity has saved its state), the code falls back to showAllowingStateLoss.
            show(manager, getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            showAllowingStateLoss();
        }
    }

    public String getObjectName() {
        return objectName;
    }

    /**
     * Hides both the Dialog window and the fragment through a transaction on mActivity's fragment
     * manager; it does nothing while mActivity is null.
     */
    public void hideDialog() {
        if (mActivity != null) {
            getDialog().hide();
            FragmentTransaction fragmentTransaction = mActivity
                    .getFragmentManager().beginTransaction();
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    protected void hideSystemUI() {
        // Hide the status and navigation bars in sticky immersive mode.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void initListener() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
        if (contentView != null) {
            contentView.setOnSystemUiVisibilityChangeListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 drops the default dialog frame and keeps the default theme,
        // so the subclass layout draws its own background.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        // mActivity comes from XJActivityManager, not getActivity(), and hideDialog, showDialog
        // and toast all rely on it.
        mActivity = XJActivityManager.getInstance().getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping pending tasks keeps network results from arriving for a view that is gone; the
        // null check makes a second call skip this block.
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the dialog fully opaque and dims what lies behind it by 0.3; the FLAG_DIM_BEHIND
        // added next is what makes dimAmount take effect.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(lp);
        getDialog()
                .getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing these two flags lets the dialog window take focus and the input method, which
        // SOFT_INPUT_STATE_VISIBLE then asks to show.
        getDialog().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // 隐藏系统虚拟按键
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The fade-in lasts 300 ms, and listeners are attached only in onAnimationEnd, so the
        // subclass sees no clicks or keys until it finishes.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setStartTime(300);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                initListener();
            }
        });

        // With no view no animation runs, so initListener is not reached from here.
        if (getView() != null) {
            getView().startAnimation(alphaAnimation);
        }
    }

    /**
     * 用于监听当虚拟按键出现并重新执行隐藏虚拟按键
     *
     * @param visibility
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-applies the immersive flags each time the system bars change visibility, for example
        // after a swipe reveals them.
        hideSystemUI();
    }

    /**
     * Counterpart of initListener; subclasses override both and call super so the key and
     * system-UI listeners are detached as well.
     */
    public void removeListener() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
        if (contentView != null) {
            contentView.setOnSystemUiVisibilityChangeListener(null);
        }
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Looks up a public showAllowingStateLoss(FragmentManager, String) on the runtime class by
     * reflection. While mActivity is unset, the current activity from XJActivityManager is used.
     * Any failure is only printed, and the dialog stays unshown.
     */
    public void showAllowingStateLoss() {
        String classSimpleName = getClass().getSimpleName();
        try {
            Method showAllowingStateLoss = getClass().getMethod("showAllowingStateLoss", FragmentManager.class, String.class);
            Activity activity = mActivity != null ? mActivity : XJActivityManager.getInstance().getActivity();
            showAllowingStateLoss.invoke(this, activity.getFragmentManager(), classSimpleName);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        // Reverse of hideDialog: shows the window and the fragment again, but only when mActivity
        // is set.
        if (mActivity != null) {
            getDialog().show();

            FragmentTransaction fragmentTransaction = mActivity
                    .getFragmentManager().beginTransaction();
            fragmentTransaction.show(this);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only the back key so it cannot close the dialog; every other key returns false
        // and keeps its default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }

    public void toast(String msg) {
        // mActivity is set in onCreate, so a call made before that passes null.
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_SHORT);
    }
}
