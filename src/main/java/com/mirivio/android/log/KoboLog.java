/*
 * Declares level-based logging with a tag and a message, plus reporting of non-fatal errors from a
 * message or a throwable.
 */
package com.mirivio.android.log;

public interface KoboLog {

    void debug(String LOG_TAG, String msg);

    void info(String LOG_TAG, String msg);

    void error(String LOG_TAG, String msg);

    void warning(String LOG_TAG, String msg);

    void verbose(String LOG_TAG, String msg);

    void nonFatalException(String msg);

    void nonFatalException(Throwable t);

}
