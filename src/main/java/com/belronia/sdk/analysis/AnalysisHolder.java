/*
 * Wraps a DefaultAnalysis so that CrashReporter can hold it as its tracker.
 */
package com.belronia.sdk.analysis;

public final class AnalysisHolder {
    public final DefaultAnalysis analysis;

    public AnalysisHolder(DefaultAnalysis defaultAnalysis) {
        this.analysis = defaultAnalysis;
    }
}
