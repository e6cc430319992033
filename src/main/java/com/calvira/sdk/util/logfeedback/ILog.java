/*
 * Contract for a switchable logger: implementations are set up from a Context, report through
 * isOpen whether they are active, and offer tag-based debug, error and info calls plus variants
 * taking format arguments.
 */
package com.calvira.sdk.util.logfeedback;

import android.content.Context;

public interface ILog {
    void changeLogState(Context context);
    void d(String msg);
    void d(String tag, String msg);
    void dformat(String tag, String msg, Object... vargs);
    void e(String tag);
    void e(String tag, String msg);
    void e(Throwable e);
    void eformat(String tag, String msg, Object... vargs);
    void i(String tag);
    void i(String tag, String msg);
    void iformat(String tag, String msg, Object... vargs);
    void init(Context context);
    boolean isOpen();
    void log(String msg);
}
