/*
 * Keeps one shared registry of open SDK activities keyed by name, along with weak references to
 * the current SDK activity and to the game's main and current activities. Screens are added with
 * putActivity and later looked up, finished or dropped by the key it returns, and the close
 * methods finish many at once. The map holds strong references until an entry is removed or
 * cleared. size() prunes entries that are null or already finishing.
 */
package com.calvira.sdk.manager;

import android.app.Activity;

import com.calvira.sdk.activity.YXWebGameCenterActivity;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * @Description: sdk管理页面管理类
 */
public class XJActivityManager {

    /**
     * Web game center counter that only ever grows, so each such instance gets a distinct key
     * suffix.
     */
    private int YXWebGameCenterActivityPosition = 0;

    private static XJActivityManager activityTaskManager;

    private HashMap<String, Activity> activityMap = null;

    /**
     * Weak references let these activities be collected after they are destroyed, and the getters
     * treat a cleared reference as unset.
     */
    private WeakReference<Activity> mCurrentActivity;

    private WeakReference<Activity> mGameCurrentActivity;

    // 游戏的主界面
    private WeakReference<Activity> mGameMainActivity;

    private XJActivityManager() {
        activityMap = new HashMap<String, Activity>();
    }

    /**
     * Skips null and already-finishing activities, so callers can pass map lookups straight in.
     */
    private final void finisActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static synchronized XJActivityManager getInstance() {
        if (activityTaskManager == null) {
            activityTaskManager = new XJActivityManager();
        }
        return activityTaskManager;
    }

    /**
     * 关闭所有执行的activity
     */
    public void closeAllActivity() {
        // Finishes every entry without changing the map, then clears the map only after the loop
        // ends.
        Iterator<String> keys = activityMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            finisActivity(activityMap.get(key));
        }
        activityMap.clear();
    }

    /**
     * 关闭其它界面，只保留当前的界面
     */
    public void closeAllActivityExceptOne(String activityKey) {
        Set<String> keys = activityMap.keySet();
        // Fetched before the clear so it can be put back. If the key was never registered, the map
        // ends up holding that key with a null value, which size() later drops.
        Activity currentActivity = activityMap.get(activityKey);
        for (String key : keys) {
            if (key.equals(activityKey)) {
                continue;
            }
            finisActivity(activityMap.get(key));
        }
        activityMap.clear();
        activityMap.put(activityKey, currentActivity);
    }

    /**
     * 是否包含已存在的activity
     */
    public boolean containsActivity(Activity activity) {
        return activityMap.containsValue(activity);
    }

    public boolean containsName(String name) {
        return activityMap.containsKey(name);
    }

    /**
     * Prefers the current SDK activity, then the game main activity, then the game current
     * activity. It returns null only when all three are unset or collected.
     */
    public Activity getActivity() {
        if (mCurrentActivity != null && mCurrentActivity.get() != null) {
            return mCurrentActivity.get();
        }
        if (mGameMainActivity != null && mGameMainActivity.get() != null) {
            return mGameMainActivity.get();

        }
        if (mGameCurrentActivity != null && mGameCurrentActivity.get() != null) {
            return mGameCurrentActivity.get();
        }
        return null;
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivity != null && mCurrentActivity.get() != null) {
            return mCurrentActivity.get();
        }

        return null;
    }

    public Activity getGameActivity() {
        if (mGameMainActivity != null && mGameMainActivity.get() != null) {
            return mGameMainActivity.get();
        }
        if (mGameCurrentActivity != null && mGameCurrentActivity.get() != null) {
            return mGameCurrentActivity.get();
        }
        return null;
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        return activityMap.isEmpty();
    }

    /**
     * 将已执行的activity放入内存中
     */
    public String putActivity(String activityName, Activity activity) {
        // Each web game center activity gets a counter suffix: the first "Name" becomes "Name_1"
        // and the next "Name_2". Callers must keep the returned key to look up or remove that
        // instance.
        if (activity instanceof YXWebGameCenterActivity) {
            YXWebGameCenterActivityPosition++;
            activityName = activityName + "_" + YXWebGameCenterActivityPosition;
        }
        activityMap.put(activityName, activity);

        return activityName;
    }


    public void removeActivity(String activityName) {
        // Finishes the removed activity, whereas removeActivityName drops the entry without
        // finishing it.
        Activity activity = activityMap.remove(activityName);
        finisActivity(activity);
    }

    public void removeActivityName(String activityName) {
        activityMap.remove(activityName);
    }

    public void removeCurrentActivity(Activity mCurActivity) {
        if (mCurActivity == null) {
            return;
        }
        if (mCurrentActivity != null && mCurrentActivity.get() != null) {
            // Clears only when the given activity is the recorded one, so an older activity
            // leaving does not erase a newer current reference.
            if (mCurrentActivity.get().equals(mCurActivity)) {
                mCurrentActivity.clear();
                mCurrentActivity = null;
            }
        }
    }

    public void setCurrentActivity(Activity mCurActivity) {
        if (mCurActivity == null) {
            return;
        }
        mCurrentActivity = new WeakReference<Activity>(mCurActivity);

        LogNewUtil.getInstall().d("当前activity页面:" + mCurActivity.getClass().getName());
    }

    public void setGameCurrentActivity(Activity mGameCurrentActivity) {
        if (mGameCurrentActivity == null) {
            return;
        }
        this.mGameCurrentActivity = new WeakReference<Activity>(mGameCurrentActivity);
    }

    public void setGameMainActivity(Activity mGameMainActivity) {
        if (mGameMainActivity == null) {
            return;
        }
        this.mGameMainActivity = new WeakReference<Activity>(mGameMainActivity);
    }

    /**
     * 所有存在界面的个数
     */
    public int size() {
        // Removes through the iterator, which avoids ConcurrentModificationException while walking
        // the key set.
        Iterator<String> keys = activityMap.keySet().iterator();
        while (keys.hasNext()) {
            Activity activity = activityMap.get(keys.next());
            if (activity == null || activity.isFinishing()) {
                keys.remove();
            }
        }
        return activityMap.size();
    }


    public Activity getActivity(String activityName) {
        return activityMap.get(activityName);
    }


}
