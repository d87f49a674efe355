/*
 * Records exceptions as JSON crash files and uploads them together in one batch when the app is
 * opened. handleException gathers device context from the registered providers, adds the stack
 * trace and versions, and writes one .piotrace file per crash through the persistence manager. An
 * app-open event from the event manager triggers sendCrashLog, which reads every such file, wraps
 * them with device details and hands the payload to the crash request manager. When that manager
 * reports success, onSuccess deletes exactly the files that were read for the upload, using the
 * list getStackTraces stored just before sending.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PIOCrashLogManager implements PIOCompletionListener, PIOEventManager.PIOEventListener {
    /**
     * Matches crash files by suffix alone, and both the file-count limit and the upload use it, so
     * any file ending in .piotrace in the searched location is counted and sent.
     */
    private static final FilenameFilter STACK_TRACE_FILE_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".piotrace");
        }
    };
    private static PIOCrashLogManager INSTANCE;
    /**
     * Static and weakly held, so the manager does not keep the context from being collected; a
     * null here means no instance has been constructed yet.
     */
    private static WeakReference weakContext;
    private EvdeNorPersistenceManager mPersistenceManager;
    private List mContextProviders;
    private PIOCrashLogRequestManager mCrashLogRequestManager;
    private Map mDeviceContext;
    /**
     * Overwritten on every getStackTraces call, so a second upload started before the first
     * response replaces the list that the first success will delete.
     */
    private String[] mSentCrashLogFiles;

    /**
     * Order matters: the request manager must be initialised before this is registered as a
     * completion listener, because registration is refused while its listener list is null.
     */
    private PIOCrashLogManager(Context context) {
        mPersistenceManager = new EvdeNorPersistenceManager(context);
        weakContext = new WeakReference(context);
        mContextProviders = new CopyOnWriteArrayList();
        registerContextProviders();
        mCrashLogRequestManager = PIOCrashLogRequestManager.getInstance();
        mCrashLogRequestManager.init(context);
        mCrashLogRequestManager.registerCompletionListener(this);
        PIOEventManager.INSTANCE.registerEventListener(this);
    }

    /**
     * The context passed after the first call is not used.
     */
    static PIOCrashLogManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PIOCrashLogManager(context);
        }
        return INSTANCE;
    }

    private void registerContextProviders() {
        if (weakContext == null) {
            PIOLogger.w("PIOCLM rCP Context missing.. call init");
            return;
        }

        // The device profiler is the only provider added, so its CRASH_REPORT map supplies every
        // value later read from mDeviceContext.
        mContextProviders.add(PIODeviceProfiler.INSTANCE);
    }

    /**
     * Defaults to true, so crash logging stays on unless the stored flag has been set to false.
     */
    boolean isCrashLoggingEnabled() {
        return mPersistenceManager.getBoolean("crashLoggingEnabled", true);
    }

    void handleException(Exception exception, Thread thread) {
        if (!isCrashLoggingEnabled()) {
            PIOLogger.v("PIOCLM hE Crash logging feature disabled.");
            PIOLogger.v("PIOCLM hE Exception: " + exception.getMessage());
            return;
        }

        if (weakContext == null) {
            PIOLogger.v("PIOCLM hE Call init first.");
            return;
        }

        // Caps stored crashes at 10: with 10 files on disk the eleventh exception is only printed,
        // not saved, until an upload succeeds and deletes files.
        int fileCount = getCrashLogFileCount();
        if (fileCount >= 10) {
            PIOLogger.v("PIOCLM hE Max file limit reached. Ignoring the exception.");
            exception.printStackTrace();
            return;
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        // The random UUID is both the crashId inside the log and the file name, so each crash gets
        // its own file.
        String crashId = UUID.randomUUID().toString();
        String stackTrace = stringWriter.toString();
        JSONObject crashLog = new JSONObject();
        // Refreshes mDeviceContext so the versions and disk figures describe the device at the
        // time of this crash.
        populateCrashLogData();
        try {
            crashLog.put("crashId", crashId);
            crashLog.put("stackTrace", stackTrace);
            crashLog.put("sdkVer", EvdeNorManager.getLibVersion());
            if (mDeviceContext != null) {
                if (mDeviceContext.containsKey("appVer")) {
                    crashLog.put("appVer", mDeviceContext.get("appVer"));
                }
                if (mDeviceContext.containsKey("osVer")) {
                    crashLog.put("osVer", mDeviceContext.get("osVer"));
                }
                if (mDeviceContext.containsKey("freeDiskSpace")) {
                    // Disk figures arrive as strings and are stored as JSON integers, e.g. "2048"
                    // becomes 2048.
                    crashLog.put("freeDiskSpace", Integer.parseInt((String) mDeviceContext.get("freeDiskSpace")));
                }
                if (mDeviceContext.containsKey("availableDiskSpace")) {
                    crashLog.put("availableDiskSpace", Integer.parseInt((String) mDeviceContext.get("availableDiskSpace")));
                }
            }
        } catch (JSONException e) {
            // A failed put keeps the fields added so far, and the partial log is still written
            // below.
            PIOLogger.v("PIOCLM hE " + e.getMessage());
        }
        // The JSON text is stored as is; sendCrashLog parses each file back into an object.
        boolean result = mPersistenceManager.writeToFile(weakContext, crashId + ".piotrace", crashLog.toString());
        PIOLogger.v("PIOCLM hE result: " + result);
    }

    private void populateCrashLogData() {
        PIOLogger.v("PIOCLM pCLD");

        // The map is reused and cleared rather than replaced, so keys from an earlier call never
        // carry into the next report.
        if (mDeviceContext != null) {
            mDeviceContext.clear();
        } else {
            mDeviceContext = new HashMap<>();
        }

        PIOLogger.v("PIOCLM pCD dumping contexts..");

        Iterator iterator = mContextProviders.iterator();
        while (iterator.hasNext()) {
            PIOContextProviderListener provider = (PIOContextProviderListener) iterator.next();
            Map contextProvidedByDataProvider = provider.provideContext(PIOContextType.CRASH_REPORT);
            // A provider returning null adds nothing, and a later provider can overwrite keys an
            // earlier one supplied.
            if (contextProvidedByDataProvider != null) {
                PIOCommonUtils.dumpMap(contextProvidedByDataProvider);
                mDeviceContext.putAll(contextProvidedByDataProvider);
            }
        }
    }

    private void deleteCrashLogs() {
        // Deletes only the files listed when sendCrashLog read the directory. Traces written
        // later stay for the next upload.
        String[] files = mSentCrashLogFiles;
        if (files == null || files.length <= 0) {
            return; // no crash logs found
        }

        PIOLogger.v("PIOCLM dCL Found " + files.length + " stacktrace(s)");
        for (String logFile : files) {
            try {
                if (weakContext != null) {
                    PIOLogger.v("PIOCLM dCL Delete file: " + logFile);
                    boolean deleteSuccess = mPersistenceManager.deleteFile(weakContext, logFile);
                    if (deleteSuccess) {
                        PIOLogger.v("PIOCLM dCL " + logFile + " deleted successfully");
                    } else {
                        PIOLogger.v("PIOCLM dCL Failed to delete file: " + logFile);
                    }
                }
            } catch (Exception e) {
                PIOLogger.v("PIOCLM dCL Failed to delete file: " + e.getMessage());
            }
        }
    }

    private List getStackTraces() {
        List stackTraces = new ArrayList();
        // Empty files are left out of the payload but stay in the stored list, so they are deleted
        // with the rest on success.
        String[] files = mPersistenceManager.findFilesWithExtension(weakContext, STACK_TRACE_FILE_FILTER);
        mSentCrashLogFiles = files;
        if (files != null && files.length > 0) {
            for (String logFile : files) {
                String fileContents = mPersistenceManager.readFromFile(weakContext, logFile);
                if (!TextUtils.isEmpty(fileContents)) {
                    stackTraces.add(fileContents);
                } else {
                    PIOLogger.v("PIOCLM gST file: " + logFile + " is empty");
                }
            }
        }
        return stackTraces;
    }

    private void sendCrashLog() {
        if (!isCrashLoggingEnabled()) {
            PIOLogger.v("PIOCLM sCL Crash logging feature disabled");
            return;
        }

        JSONObject crashLogPayload = new JSONObject();
        populateCrashLogData();

        if (mDeviceContext == null) {
            PIOLogger.v("PIOCLM sCL no context provided");
            return;
        }

        try {
            // A missing rooted flag becomes false, since Boolean.parseBoolean returns false for
            // null; putOpt skips a null deviceId or model.
            crashLogPayload.putOpt("jailbroken-rooted",
                    Boolean.parseBoolean((String) mDeviceContext.get("jailbroken-rooted")));
            crashLogPayload.putOpt("deviceId", mDeviceContext.get("deviceId"));
            crashLogPayload.putOpt("model", mDeviceContext.get("model"));

            List stackTraces = getStackTraces();
            JSONArray stackTraceJsonArray = new JSONArray();
            if (stackTraces != null && !stackTraces.isEmpty()) {
                // Each file is parsed back into a JSONObject. A file that is not valid JSON
                // is skipped and the remaining traces are still sent.
                for (Iterator iterator = stackTraces.iterator(); iterator.hasNext();) {
                    try {
                        stackTraceJsonArray.put(new JSONObject((String) iterator.next()));
                    } catch (JSONException e) {
                        PIOLogger.v("PIOCLM sCL Skipping invalid stacktrace: " + e.getMessage());
                    }
                }
            } else {
                PIOLogger.v("PIOCLM sCL No stacktraces found.");
                // With no trace files nothing is sent, so no success callback and no deletion
                // follow.
                return;
            }
            crashLogPayload.put("crashLogs", stackTraceJsonArray);
        } catch (JSONException e) {
            // On a JSON error the payload built so far is still sent.
            PIOLogger.v("PIOCLM sCL Error building JSON: " + e.getMessage());
        }

        // The result comes back through onSuccess or onFailure on this object.
        mCrashLogRequestManager.sendCrashLog(crashLogPayload.toString());
    }

    private int getCrashLogFileCount() {
        String[] stackTraceFiles = mPersistenceManager.findFilesWithExtension(weakContext, STACK_TRACE_FILE_FILTER);
        return stackTraceFiles != null ? stackTraceFiles.length : 0;
    }

    @Override
    public void onSuccess(String response) {
        PIOLogger.v("PIOCLM oS " + response);
        // Deletion happens only on success; after a failure the files remain and are sent again on
        // the next app open.
        deleteCrashLogs();
    }

    @Override
    public void onFailure(String response) {
        PIOLogger.v("PIOCLM oF " + response);
    }

    @Override
    public void onEventTracked(PIOEvent event) {
        PIOLogger.v("PIOCLM oET " + event);

        // Nothing is uploaded before configuration, since the upload URL is read from the
        // configuration manager.
        if (!PIOConfigurationManager.INSTANCE.isConfigured() || event == null) {
            return;
        }

        String eventName = event.getEventName();

        // Only these three app-open events trigger an upload; every other tracked event is
        // ignored.
        switch (eventName) {
            case "$ExplicitAppOpen":
            case "$PushAppOpen":
            case "$DeepLinkAppOpen":
                sendCrashLog();
                break;
            default:
                break;
        }
    }
}
