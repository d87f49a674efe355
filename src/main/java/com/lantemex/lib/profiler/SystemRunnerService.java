/*
 * Bound service that keeps one long-lived shell process and runs commands sent by message,
 * replying with their text output. Messages with what 1 carry one command string, and messages
 * with what 2 carry an array joined with spaces. Both go through exec, which writes the command
 * and then an echo of an end marker to the shell. getOutput reads lines into a shared builder
 * until the marker line, and exec strips the marker, clears the builder and sends the text back to
 * replyTo. Unbinding sends exit to the shell.
 */
package com.lantemex.lib.profiler;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lantemex.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemRunnerService extends Service {
    final Messenger messenger = new Messenger(new IncomingHandler());
    private BufferedReader reader;
    private Process proc;
    private DataOutputStream writer;
    private StringBuilder strBuilder = new StringBuilder();

    @Override
    public void onCreate() {
        LogUtils.d("SystemRunnerService", "onCreated");
        try {
            // Error output is merged into stdout, so one reader sees both streams and the marker
            // still ends the output.
            proc = new ProcessBuilder().command("/system/bin/sh").redirectErrorStream(true).start();
            writer = new DataOutputStream(proc.getOutputStream());
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        } catch (IOException e) {
            LogUtils.e("SystemRunnerService", e);
        }
    }

    /**
     * Each part is followed by a space, so {"ls","-l"} becomes "ls -l " with a trailing space.
     */
    public void exec(String[] strs, Messenger messenger) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            builder.append(str);
            builder.append(" ");
        }
        exec(builder.toString(), messenger);
    }

    public void exec(String cmd, Messenger messenger) throws IOException {
        LogUtils.d("SystemRunnerService", "Got cmd: " + cmd);
        try {
            writer.writeBytes(cmd);
            writer.writeByte('\n');
            writer.flush();
            // Echo a lone 0xFD byte, read back as U+FFFD, to mark the end of the output
            writer.writeBytes("echo ");
            writer.writeByte(((char) 0xFFFD));
            writer.writeByte('\n');
            writer.flush();
        } catch (Exception e) {
            LogUtils.e("SystemRunnerService", e);
        }
        // Blocks until the marker line or the end of the stream; the handler processes messages
        // one at a time, so the shared builder holds only one command's output.
        getOutput();
        // Drop the end marker
        if (strBuilder.length() > 0) strBuilder.deleteCharAt(strBuilder.length() - 1);

        // For output lines a and b, the builder holds "a\nb\n" plus the marker, so the result is
        // "a\nb\n"; with no output, the marker alone is read and the result is empty.
        String out = strBuilder.toString();
        strBuilder.setLength(0);

        Bundle b = new Bundle();
        b.putString("str", out);
        // Replies always use what 1, whichever kind of request arrived, with the text under "str".
        Message msg = Message.obtain(null, 1, 0, 0, b);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("SystemRunnerService", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.d("SystemRunnerService", "onUnbind()");
        try {
            // Tells the shell to end once clients unbind; failures here are logged as fatal but
            // not rethrown.
            writer.writeBytes("exit");
            writer.writeByte('\n');
            writer.flush();
        } catch (Exception e) {
            LogUtils.wtf("SystemRunnerService", "Unable to close process. Fatal error.", e);
        }
        return super.onUnbind(intent);
    }

    class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        exec(((Bundle) msg.obj).getString("str"), msg.replyTo);
                    } catch (IOException e) {
                        LogUtils.e("SystemRunnerService", e);
                    }
                    break;
                }
                case 2: {
                    try {
                        exec(((Bundle) msg.obj).getStringArray("str"), msg.replyTo);
                    } catch (IOException e) {
                        LogUtils.e("SystemRunnerService", e);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * The first line is appended without a separator and each later one after a newline, which
     * rejoins lines as the shell printed them. A null line means the shell's output has closed,
     * and whatever was read is kept.
     */
    private void getOutput() {
        try {
            String str = reader.readLine();
            if (str != null) {
                strBuilder.append(str);
                // Only a line made up of the single replacement character counts as the marker.
                if (str.length() == 1 && str.charAt(0) == 0xFFFD) {
                    LogUtils.d("SystemRunnerService", "EOF read");
                    return;
                }
            }

            while ((str = reader.readLine()) != null) {
                strBuilder.append("\n").append(str);
                if (str.length() == 1 && str.charAt(0) == 0xFFFD) {
                    LogUtils.d("SystemRunnerService", "EOF read");
                    return;
                }
            }
        } catch (IOException e) {
            LogUtils.e("SystemRunnerService", e);
        }
    }
}
