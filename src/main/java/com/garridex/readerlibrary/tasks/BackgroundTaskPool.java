/*
 * Runs BackgroundTask jobs on a fixed-size thread pool that takes queued tasks in priority order,
 * then posts each result to the thread that built the pool. The constructor must run on the main
 * thread, so results come back there. submit gives each task the pool's Handler before queueing
 * it.
 */
package com.garridex.readerlibrary.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundTaskPool {

    /**
     * doInBackground runs on a pool thread, and onPostExecute later runs with the same result on
     * the handler's thread. If setHandler was never called, the result is dropped.
     */
    public static abstract class BackgroundTask<T> implements Runnable {

        private Handler mHandler = null;

        protected abstract int getPriority();
        protected abstract T doInBackground();
        protected abstract void onPostExecute(T result);

        public void setHandler(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void run() {
            final T result = doInBackground();
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }

    }

    private ExecutorService executor;
    private Handler handler;

    /**
     * new Handler() binds to the looper of the current thread, and this check makes that thread
     * the main thread.
     */
    public BackgroundTaskPool(int numThreads) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            throw new IllegalThreadStateException("Cannot instantiate BackgroundTaskPool on non-main thread.");

        // Equal core and maximum sizes give a fixed pool. Tasks wait in the priority queue only
        // while every thread is busy.
        executor = new ThreadPoolExecutor(numThreads, numThreads, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(numThreads, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable lhs, Runnable rhs) {
                if (lhs instanceof BackgroundTask && rhs instanceof BackgroundTask) {
                    // Lower getPriority values leave the queue first. For example, priorities 1
                    // and 5 compare as -4, so the priority-1 task runs first. Any other Runnable
                    // compares equal.
                    return ((BackgroundTask) lhs).getPriority() - ((BackgroundTask) rhs).getPriority();
                } else {
                    return 0;
                }
            }
        }));
        handler = new Handler();
    }

    public <T> void submit(BackgroundTask<T> task) {
        // Set before execute so that run sees the handler.
        task.setHandler(handler);
        executor.execute(task);
    }

    @Override
    protected void finalize() throws Throwable {
        executor.shutdown();
        super.finalize();
    }

}
