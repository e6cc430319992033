/*
 * Shows a toast reading "test game package" on the given context whenever reflection finds any
 * declared field or method on MyTest; releaseTest is the public entry and only forwards to
 * testData.
 */
package com.calvira.sdk.util.common.demo;

import android.content.Context;

import com.calvira.sdk.base.toast.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TestUtils {

    public TestUtils() {
    }

    public static String TAG = "TestUtils";


    /**
     * 发版本前测试方法
     */
    public static void releaseTest(Context mContext) {
        testData(mContext);
    }


    private static void testData(Context mContext) {
        new MyTest();

        Field[] fields = MyTest.class.getDeclaredFields();//获得属性
        Method[] methods = MyTest.class.getDeclaredMethods();


        // getDeclaredFields and getDeclaredMethods give an empty array, not null, when nothing is
        // declared, so the length checks decide the result.
        if ((fields != null && fields.length > 0) || (methods != null && methods.length > 0)) {
            ToastUtil.showToast("测试的游戏包", mContext);
        }
    }
}
