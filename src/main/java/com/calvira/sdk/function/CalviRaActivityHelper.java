/*
 * Keeps a static registry of open activities keyed by page type and launches CalviRaActivity with
 * the page information as intent extras. Activities register through onCreate and leave through
 * onDestroy, and closeAllActivity finishes every registered one. Each page type holds at most one
 * activity. Registering another under the same type replaces the entry without finishing the
 * earlier one.
 */
package com.calvira.sdk.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.function.base.CalviRaActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CalviRaActivityHelper {

    private static Map<Integer, Activity> mActivityList = new HashMap<>();

    public static void closeAllActivity(){
        if(mActivityList.isEmpty()){
            return;
        }
        Set<Integer> keys = mActivityList.keySet();
        // Entries are not removed inside the loop, which would break iteration over the key set;
        // the map is cleared once afterwards.
        for (Integer key : keys) {
            Activity cn = mActivityList.get(key);
            if (cn != null) {
                cn.finish();
            }
        }
        mActivityList.clear();
    }

    public static void onCreate(Activity activity, int pageType){
        mActivityList.put(pageType, activity);
    }

    /**
     * Only removes the entry; unlike removeActivityFromMap it does not call finish.
     */
    public static void onDestroy(int pageType){
        if(mActivityList.containsKey(pageType)){
            mActivityList.remove(pageType);
        }
    }

    private static void removeActivityFromMap(int pageType) {
        if (mActivityList.containsKey(pageType)) {
            Activity cn = mActivityList.get(pageType);
            if (cn != null) {
                cn.finish();
            }
            mActivityList.remove(pageType);
        }
    }

    public static void startActivity(Context context, int pageType,  boolean clearStatus){
        // Overloads that take a single page type send it as page_type and -1 as to_page_type;
        // startUserCenter, for example, sends page_type 10 and to_page_type -1 with clearStatus
        // and closeCurrentPage both true.
        startActivity(context, pageType, -1, "", clearStatus, true);
    }

    public static void startUserCenter(Context context){
        CalviRaActivityHelper.startActivity(context, 10, true);
    }


    public static void startActivity(Context context, int pageType,  boolean clearStatus, boolean closeCurrentPage){
        startActivity(context, pageType, -1, "", clearStatus, closeCurrentPage);
    }

    public static void startActivity(Context context, int fromPageType, int pageType, boolean clearStatus){
        startActivity(context, fromPageType, pageType, "", clearStatus, true);
    }

    public static void startActivity(Context context, int fromPageType, int pageType, boolean clearStatus, boolean closeCurrentPage){
        startActivity(context, fromPageType, pageType, "", clearStatus, closeCurrentPage);
    }

    public static void startActivity(Context context, int fromPageType, int pageType, String param, boolean clearStatus, boolean closeCurrentPage){
        // With clearStatus, any activity already registered under fromPageType is finished and
        // unregistered before the new one starts.
        if(clearStatus){
            removeActivityFromMap(fromPageType);
        }
        Intent intent = new Intent(context, CalviRaActivity.class);
        intent.putExtra("page_type", fromPageType);
        intent.putExtra("to_page_type", pageType);
        intent.putExtra("param_string", param);
        intent.putExtra("param_boolean", closeCurrentPage);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int pageType) {
        startActivity(context, pageType, true);
    }
}
