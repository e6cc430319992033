/*
 * Keys the HandlerHolder instances; only the default work type exists.
 */
package com.belronia.sdk.analysis;

public enum WorkType {
    WORK_TYPE_DEFAULT;

    private WorkType() {
    }
}
