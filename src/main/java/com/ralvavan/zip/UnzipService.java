package com.ralvavan.zip;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.ralvavan.utils.FileUtils;
import com.ralvavan.zip.UnzipService.UnzipServiceListener.UnzipListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Queues zip extractions from start intents and runs them one after another on a single background
 * thread.
 */
public class UnzipService extends Service {

    private static UnzipService _instance = null;
    private static boolean isRunning = false;
    /**
     * Static, so it outlives one service instance; onCreate resets it to false.
     */
    private static boolean cancelled = false;
    private static boolean DEBUG = true;
    private UnzipPool _myPool;
    /**
     * Filled by onStartCommand on the main thread and drained by the worker, so it is a
     * synchronized list.
     */
    private List _toRun;
    /**
     * Static and shared by all instances. Cleared in onDestroy and when the last queued job stops
     * the service.
     */
    private static ArrayList<UnzipListener> _listeners = new ArrayList<UnzipServiceListener.UnzipListener>();
    private int _nOfFileToExtract = 0;

    /**
     * the interface to be implemented by the object listener
     */
    public interface UnzipServiceListener {

        public interface UnzipListener {

            /**
             * called every 5% progress
             *
             * @param position
             */
            public void onFileUpdate(int position, String zipPath);

            /**
             * called when task is completed
             *
             * @param zipPath the zip to extract
             * @param targetPath the optional target path
             * @param ZavePartFolder the optional ZavePartFolder path
             */
            public void onTaskDone(String zipPath, String targetPath, String ZavePartFolder);
            /**
             * called when task is cancelled
             *
             * @param zipPath the zip to extract
             * @param targetPath the optional target path
             * @param ZavePartFolder the optional ZavePartFolder path
             */
            public void onTaskCancelled(String zipPath, String targetPath, String ZavePartFolder);
        }
    }
    private final IBinder binder = new UnzipServiceBinder();
    /**
     * Fraction (0..1) of entries last reported to listeners; -1 means nothing has been reported
     * yet for this job.
     */
    float lastPercent = -1;

    public class UnzipServiceBinder extends Binder {
    }

    public UnzipService() {
        super();
    }

    @Override
    public void onCreate() {
        _toRun = Collections.synchronizedList(new ArrayList());

        _myPool = new UnzipPool();
        // Runs just below normal priority so extraction yields to foreground work.
        _myPool.setPriority(Thread.NORM_PRIORITY - 1);
        cancelled = false;
        _instance = this;
        if (DEBUG) {
            Log.i("UnzipService", " service created");
        }
    }

    @Override
    public void onDestroy() {
        _listeners.clear();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;

        String zipPathToUnzip = null;
        if ((intent != null) && (intent.getExtras() != null)) {
            zipPathToUnzip =  intent.getExtras().getString("toUnzipPath");
        }
        // Without "toUnzipPath" nothing is queued, but the service still asks to be restarted.
        if (zipPathToUnzip == null) {
            return START_STICKY;
        } else {
            // The startId travels with the job so the worker can call stopSelfResult with it.
            intent.putExtra("startID", startId);
            synchronized (_toRun) {
                _toRun.add(intent.getExtras());
                // A Thread can be started only once, so start() is called only while it is still
                // NEW; a worker that found the queue empty left a NEW one in its place.
                if (_myPool.getState() == Thread.State.NEW) {
                    if (DEBUG) {
                        Log.i("UnzipService", " service stating new Thread");
                    }
                    _myPool.start();
                }
            }
        }
        return START_STICKY;

    }

    private class UnzipPool extends Thread {

        @Override
        public void run() {
            super.run();
            while (!cancelled && hasNextJob()) {
                // Jobs are taken in FIFO order.
                Bundle bundle = (Bundle) _toRun.remove(0);
                String zipPath = bundle.getString("toUnzipPath");
                String targetPath = bundle.getString("targetPath");
                String ZavePartFolder = bundle.getString("ZavePartFolder");
                boolean failed = false;
                try {
                    String ret = unzip(zipPath, targetPath, false);
                    if (ret.contentEquals("CANCELLED")) {
                    } else if (ret.contentEquals("Close Stream Error.")) {
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                    if (e.toString().toLowerCase().contains("no space left on device")) {
                    }
                }

                // When cancelled, or after an IOException caught above, listeners get
                // onTaskCancelled; otherwise onTaskDone.
                if (cancelled || failed) {
                    for (UnzipListener listener : _listeners) {
                        listener.onTaskCancelled(zipPath, targetPath, ZavePartFolder);
                    }
                } else {
                    for (UnzipListener listener : _listeners) {
                        listener.onTaskDone(zipPath, targetPath, ZavePartFolder);
                    }

                }

                // stopSelfResult is true only when this job's startId is the most recent one. In
                // that case the static state is reset.
                if (stopSelfResult(bundle.getInt("startID"))) {
                    _listeners.clear();
                    isRunning = false;
                    _instance = null;
                    if (DEBUG) {
                        Log.i("UnzipService", " service STOP");
                    }
                } else {
                    // Reset so the next job's first non-zero position is always reported.
                    lastPercent = -1;
                    if (DEBUG) {
                        Log.i("UnzipService", " service task done, " + _toRun.size() + " left.");
                    }
                }
            }
            // Jobs still queued at cancellation are reported cancelled with null target and part
            // folder.
            if (cancelled && !_toRun.isEmpty()) {
                for (Iterator<Bundle> iterator = _toRun.iterator(); iterator.hasNext(); ) {
                    Bundle b = iterator.next();
                    if (DEBUG) {
                        Log.i("UnzipService", " service task cancelled.");
                    }
                    for (UnzipListener listener : _listeners) {
                        listener.onTaskCancelled(b.getString("toUnzipPath"), null, null);
                    }
                }
                _toRun.clear();
                stopSelf();
                if (DEBUG) {
                    Log.i("UnzipService", " service CANCELLED => STOP");
                }
            }
        }
    }

    /**
     * Checked under the queue's lock: when the queue is empty the worker ends and a NEW worker
     * takes its place, so a job queued after that is started by onStartCommand.
     */
    private boolean hasNextJob() {
        synchronized (_toRun) {
            if (!_toRun.isEmpty()) {
                return true;
            }
            _myPool = new UnzipPool();
            _myPool.setPriority(Thread.NORM_PRIORITY - 1);
            return false;
        }
    }

    /**
     * Position 0 is always sent. After that, an update is sent only when the entry fraction
     * exceeds the last one by more than 0.05. With 200 entries, after position 1 (0.005) the next
     * report is position 12 (0.06 > 0.055).
     */
    protected void onProgressUpdate(int position, String zipPath) {

        if (DEBUG) {
            Log.i("UnzipService", " progress : " + position);
        }

        // build progress message
        if (_listeners.isEmpty()) {
            return;
        }
        if (position == 0) {
            // UI
            for (UnzipListener listener : _listeners) {
                listener.onFileUpdate(0, zipPath);
            }
        } else {
            // update UI on foreground
            if (lastPercent <= 0 || (float) position * 1f / _nOfFileToExtract > (lastPercent + 0.05)) {
                // UI
                for (UnzipListener listener : _listeners) {
                    listener.onFileUpdate(position, zipPath);
                }
                lastPercent = (float) position * 1f / _nOfFileToExtract;
            }
        }
    }

    public String unzip(String zipPath, String targetPath, boolean deleteZip) throws IOException {

        String folder = null;
        _nOfFileToExtract = 0;

        // ZipFile is opened only to count entries for the progress denominator; extraction below
        // streams the file.
        ZipFile zip = new ZipFile(zipPath);
        _nOfFileToExtract = zip.size();
        zip.close();

        ZipInputStream in1 = new ZipInputStream(new FileInputStream(zipPath));

        // A null target drops the last extension: "a/b.zip" becomes "a/b"; a name with no dot
        // becomes "name_extr".
        if (targetPath == null) {
            // Remove ".zip" extension for target path
            if (zipPath.lastIndexOf(".") != -1) {
                targetPath = zipPath.substring(0, zipPath.lastIndexOf("."));
            } else {
                targetPath = zipPath + "_extr";
            }
        }
        File targetFolder = new File(targetPath);

        if (!targetFolder.exists()) {
            targetFolder.mkdir();
        }
        folder = targetPath;

        // Create .nomedia file in extraction folder
        File noMediaFile = new File(targetFolder.getAbsolutePath(), ".nomedia");
        try {
            // .nomedia keeps the media scanner from indexing extracted files. A failure is only
            // logged.
            noMediaFile.createNewFile();
        } catch (IOException e) {
            Log.w("UnzipActivity", "Failed creating .nomedia file");
        }

        ZipEntry z = null;
        int i = 0;
        onProgressUpdate(i, zipPath);

        while ((!cancelled) && (z = in1.getNextEntry()) != null) {

            File unzipped = new File(targetFolder.getAbsolutePath(), z.getName());
            // skip entries resolving outside the target folder
            if (!unzipped.getCanonicalPath().startsWith(targetFolder.getCanonicalPath() + File.separator)) {
                continue;
            }
            // Create parents both for file and dir
            File fileParent = unzipped.getParentFile();
            fileParent.mkdirs();
            if (z.isDirectory()) {
                unzipped.mkdirs();
            } else {
                // if no dir create the file, also when empty or of unknown size (-1, which streaming reads may report)
                if (unzipped.createNewFile()) {

                    FileOutputStream fos = new FileOutputStream(unzipped, true);
                    byte[] buffer = new byte[1024 * 16];
                    BufferedOutputStream bos1 = new BufferedOutputStream(fos, 1024 * 16);
                    int len = 0;
                    while ((len = in1.read(buffer, 0, buffer.length)) != -1) {
                        bos1.write(buffer, 0, len);
                    }
                    bos1.flush();
                    bos1.close();
                }
            }
            // Post-increment means the first entry reports position 0 again; each report is the
            // count before that entry.
            onProgressUpdate(i++, zipPath);
        }
        // end of while construct
        try {
            in1.close();
        } catch (Exception e) {
            e.printStackTrace();
            // This sentinel replaces the folder path; run() compares against it.
            return "Close Stream Error.";
        }
        if (cancelled) {
            _nOfFileToExtract = 0;
            if (DEBUG) {
                Log.v("UnzipService", " cancelled");
            }
            // On cancel the whole target folder is deleted, including anything that was there
            // before.
            FileUtils.deleteDirectory(folder);
            folder = "CANCELLED";
        } else {
            if (deleteZip) {
                File zipfile = new File(zipPath);
                zipfile.delete();
            }
        }
        // When cancelled, the total was zeroed above, so this final report sends 0.
        onProgressUpdate(_nOfFileToExtract, zipPath);
        // Returns the target path, or the sentinel "CANCELLED".
        return folder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
