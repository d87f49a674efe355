package com.lantemex.lib.profiler;

/**
 * Callback used to notify caller when the profiler has
 * gathered all necessary data and is ready to use.
 */
public interface OnProfilerReady {
    void onProfilerReady();
}
