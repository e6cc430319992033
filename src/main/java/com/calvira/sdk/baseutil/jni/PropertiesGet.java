/*
 * Loads the native property_get library when the class initializes, then forwards key lookups,
 * with or without a default value, to native functions.
 */
package com.calvira.sdk.baseutil.jni;

public class  PropertiesGet{

    static {
        System.loadLibrary("property_get");
    }

    public static String getString(String key){
        return native_get(key);
    }

    public static String getString(String key, String default_value){
        return native_get(key, default_value);
    }

    private static native String native_get(String key);

    private static native String native_get(String key, String default_value);

}
