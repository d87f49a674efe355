/*
 * Runs shell commands synchronously: each command goes out as a Messenger message with a Bundle
 * under "str", and the caller blocks until a reply carrying the output arrives. The constructor
 * starts a private looper thread and waits for it, so replies are handled off the calling thread,
 * which stays blocked in exec. The reply handler stores the text in a shared field and wakes the
 * waiting caller through execLock.
 */
package com.lantemex.lib.profiler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lantemex.util.LogUtils;

import java.io.IOException;

public class AdvancedSystemRunner implements SystemRunner {
    /**
     * Bound to the looper thread's handler by waitUntilReady and set as replyTo on every request.
     */
    Messenger replyHandler;
    private Messenger messenger;
    /**
     * Written by the handler on the looper thread and read by exec after it wakes, both under
     * execLock.
     */
    private String output;
    private Object execLock = new Object();

    public AdvancedSystemRunner(Messenger mngr) {
        messenger = mngr;

        LooperThread thread = new LooperThread();
        thread.start();
        thread.waitUntilReady();
    }

    @Override
    public String exec(String cmd) throws IOException {
        // Serialises commands so only one request awaits a reply and output is not overwritten;
        // because the lock is held until wait releases it, the handler's notify cannot run before
        // the caller is waiting.
        synchronized (execLock) {
            Bundle b = new Bundle();
            b.putString("str", cmd);
            Message msg = Message.obtain(null, 1, 0, 0, b);
            msg.replyTo = replyHandler;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                LogUtils.e("AdvancedSystemRunner", e);
                throw new IOException(e);
            }
            try {
                execLock.wait();
            } catch (InterruptedException e) {
                LogUtils.e("AdvancedSystemRunner", e);
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            return output;
        }
    }

    class LooperThread extends Thread {
        private Looper looper;

        private Looper getLooper() {
            synchronized (this) {
                while (looper == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return looper;
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (this) {
                looper = Looper.myLooper();
                notifyAll();
            }
            Looper.loop();
        }

        public void waitUntilReady() {
            // getLooper blocks until run has published the looper, so the constructor returns only
            // once replies can be received.
            replyHandler = new Messenger(new IncomingHandler(getLooper()));
        }
    }

    class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both codes are handled alike; any other code is ignored, and no notify is sent.
                case 1:
                case 2:
                    output = ((Bundle) msg.obj).getString("str");
                    synchronized (execLock) {
                        execLock.notify();
                    }
                    break;
            }
        }
    }
}
