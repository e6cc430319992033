/*
 * Global flag that enables logging under the private tag, including request bodies.
 */
package com.belronia.sdk.analysis;

public abstract class LogSettings {
    public static boolean privateLogEnabled = true;
}
