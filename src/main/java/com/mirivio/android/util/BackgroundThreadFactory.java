/*
 * Thread factory that wraps each job so the new thread sets its own process priority to 19, the
 * lowest Android level, before running it; the threads themselves come from the default factory.
 */
package com.mirivio.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackgroundThreadFactory implements ThreadFactory {

    int priority = 19;

    @Override
    public Thread newThread(final Runnable job) {
        Thread t = Executors.defaultThreadFactory().newThread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(priority);
                job.run();
            }
        });
        return t;
    }

}
