/*
 * Runs a command string and returns its output, or throws IOException.
 */
package com.lantemex.lib.profiler;

import java.io.IOException;

public interface SystemRunner {
    String exec(String cmd) throws IOException;
}
