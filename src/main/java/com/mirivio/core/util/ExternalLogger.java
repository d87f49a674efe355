/*
 * Logging contract with two calls: tagged informational messages and untagged reports of non-fatal
 * problems.
 */
package com.mirivio.core.util;

public interface ExternalLogger {
    void i(String tag, String message);
    void nonFatal(String message);
}
