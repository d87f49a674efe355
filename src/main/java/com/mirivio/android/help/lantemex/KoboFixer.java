/*
 * Dispatches LanteMex support messages by type. Fix messages are parsed into semicolon-separated
 * key=value actions and applied locally: clearing data, removing or downloading volumes, or
 * syncing the library. Reprofile and log messages do their network work on a background task.
 * Apart from TEXT, each path either reports back to LanteMexService and then runs onProceed, or
 * runs onCancel on failure. Fixes report COMPLETE, while reprofile and log mark the message
 * deleted. When handleKoboFix returns true, a dialog owns the COMPLETE report, so handleFix skips
 * sending it; unknown types or keys raise UpgradeNeededException after onCancel runs.
 */
package com.mirivio.android.help.lantemex;

import android.widget.Toast;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns LanteMex messages into local fixes. The callers' onProceed/onCancel runnables run either
 * here, or later from a dialog or a background task. TEXT messages run neither.
 */
public class KoboFixer {
    private static final String TAG = KoboFixer.class.getSimpleName();

    /**
     * The runnables are passed on so each handler can run them once it knows the outcome. The
     * default branch catches any type this class does not know: onCancel runs before the throw, so
     * the caller still sees the message end.
     */
    public static void handleMessage(KoboActivity activity, LanteMexAPI.MessageType type, int id, String action,
            String ref, Runnable onProceed, Runnable onCancel) throws UpgradeNeededException {
        switch (type) {
            case FIX:
            case CUS_REC_FIX:
            case SYS_REC_FIX:
            case REC_FIX:
                handleFix(activity, id, action, onProceed, onCancel);
                break;
            case REPROFILE:
                handleReprofile(id, action, onProceed, onCancel);
                break;
            case LOG:
                handleLogRequest(id, ref, onProceed, onCancel);
                break;
            // TEXT needs no local action, so neither runnable runs here.
            case TEXT:
                break;
            default:
                if (onCancel != null) {
                    onCancel.run();
                }
                throw new UpgradeNeededException();
        }
    }

    private static void handleFix(KoboActivity activity, int id, String action, Runnable onProceed, Runnable onCancel) throws UpgradeNeededException {
        // result is assigned only after handleKoboFix returns, so if it throws, result is still
        // false and every catch below runs onCancel.
        boolean result = false;
        try {
            if (isKoboFix(action)) {
                result = handleKoboFix(activity, id, action, onProceed, onCancel);
            } else {
                // handleLanteMexFix always throws, so an action without a Kobo prefix always ends
                // in onCancel and no COMPLETE is sent.
                handleLanteMexFix(action);
            }
            // False means no dialog took over the report, so COMPLETE and onProceed happen here
            // straight away; true leaves both to the clear-data or remove dialogs.
            if (!result) {
                LanteMexService.getInstance().sendFixUpdateASync(id, LanteMexAPI.MessageActionStatus.COMPLETE, "");
                if (onProceed != null) {
                    onProceed.run();
                }
            }
        } catch (UpgradeNeededException e) {
            // This is the one failure rethrown, so the caller learns the app cannot handle this
            // fix; the other catches only log and run onCancel.
            Log.e(TAG, "Fixer upgrade required ", e);
            if (onCancel != null && !result) {
                onCancel.run();
            }
            throw e;
        } catch (KoboFixerException e) {
            Log.e(TAG, "Fix failed ", e);
            if (onCancel != null && !result) {
                onCancel.run();
            }
        } catch (UnsupportedFixException e) {
            Log.e(TAG, "Fix failed ", e);
            if (onCancel != null && !result) {
                onCancel.run();
            }
        } catch (Exception e) {
            // Also catches runtime failures, for example an action entry with no '=', where
            // parseActions reads past the end of the split array.
            Log.e(TAG, "Fix failed ", e);
            if (onCancel != null && !result) {
                onCancel.run();
            }
        }
    }

    /**
     * Applies the parsed actions in order and returns whether a dialog now owns the COMPLETE
     * report. An action that throws stops the loop. Example: "removeVolume=a|b;perform_sync=true"
     * shows remove dialogs for whichever of a and b exist locally, then syncs if online, and
     * returns true if either volume is present.
     */
    private static boolean handleKoboFix(final KoboActivity activity, final int id, String action, final Runnable onProceed, final Runnable onCancel) throws UpgradeNeededException, KoboFixerException, UnsupportedFixException {
        List<FixAction> fixes = parseActions(action);
        boolean removeActionFound = false;
        for (FixAction fixAction : fixes) {
            switch (fixAction.getKey()) {
                case CLEAR_CACHE:
                case CLEAR_DATA:
                    // Only this app's own package name is cleared locally. Any other package goes
                    // to handleLanteMexFix, which throws and aborts the remaining actions.
                    if (fixAction.getValue().equals(activity.getPackageName())) {
                        clearLocalData(activity, id, onProceed, onCancel);
                        removeActionFound = true;
                    } else {
                        handleLanteMexFix(fixAction.getOriginalValue());
                    }
                    break;
                case REMOVE_VOLUME:
                    // Checked before removeBook, which only shows dialogs for local volumes; if
                    // none is local, no dialog will ever report, so false leaves COMPLETE to
                    // handleFix.
                    removeActionFound |= hasLocalVolume(fixAction.getValue());
                    removeBook(activity, id, fixAction.getValue(), onProceed, onCancel);
                    break;
                case DOWNLOAD_VOLUME:
                    final String contentId = fixAction.getValue();
                    // The library lookup runs in the background and the download is queued in
                    // onPostExecute; an unknown content id is ignored. The return value is
                    // unaffected, so COMPLETE does not wait for the download.
                    new AsyncResultTask<LibraryItem>() {
                        @Override
                        protected LibraryItem createResult() {
                            return Application.getAppComponent().contentProvider().getLibraryItem(contentId);
                        }

                        @Override
                        protected void onPostExecute(LibraryItem result) {
                            if (result != null) {
                                Application.getAppComponent().newDownloadManager().queue(result, activity);
                            }
                        }
                    }.submit();
                    break;
                case SYNC:
                    performSync(fixAction.getValue());
                    break;
                default:
                    // Reached only by a KoboFix constant that has no case above.
                    throw new UpgradeNeededException();
            }
        }
        return removeActionFound;
    }

    public static void performSync(String noPopuleVal) throws KoboFixerException {
        // Only a value Boolean.parseBoolean reads as true ("true" in any letter case) triggers a
        // sync; anything else does nothing. Offline, the failure carries the localized offline
        // text and handleFix turns it into onCancel.
        if (Boolean.parseBoolean(noPopuleVal)) {
            if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                throw new KoboFixerException(new Throwable(Application.getContext().getString(R.string.ota_fix_offline_sync)));
            } else {
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible();
            }
        }
    }

    public static void handleLanteMexFix(String action) throws UnsupportedFixException {
        // Throws on every call; callers use it to turn an action this app cannot apply into a
        // failure that names the action text.
        throw new UnsupportedFixException(new Throwable("Unsupported Action " + action));
    }

    public static boolean isKoboFix(String action) {
        // Tests only whether the whole string starts with a known key, case-sensitively, so only
        // the first action is checked here. "perform_sync=true" matches but "Perform_sync=true"
        // does not, although KoboFix.fromString would accept it.
        for (KoboFix koboFix : KoboFix.values()) {
            if (action.startsWith(koboFix.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static List<FixAction> parseActions(String action) throws UpgradeNeededException {
        // String.split drops trailing empty strings, so "perform_sync=true;" gives one entry. Each
        // entry is split on '=' and keyVal[1] taken, so text after a second '=' is lost. One
        // unknown key rejects the whole message.
        String[] actions = action.split(";");
        List<FixAction> result = new LinkedList<FixAction>();

        for (String tempAction : actions) {
            String[] keyVal = tempAction.split("=");
            KoboFix actionKey = KoboFix.fromString(keyVal[0]);
            if (actionKey == null) {
                throw new UpgradeNeededException();
            }
            // The raw "key=value" text is kept so it can be passed on unchanged to
            // handleLanteMexFix.
            result.add(new FixAction(actionKey, keyVal[1], tempAction));
        }
        return result;
    }

    /**
     * COMPLETE is sent only from the dialog's confirm action.
     */
    private static void clearLocalData(final KoboActivity activity, final int id, final Runnable onProceed, final Runnable onCancel) {
        // Confirming sends COMPLETE and runs onProceed; declining is handed onCancel directly.
        BaseDialog dialog = DialogFactory.getLogoutDialog(activity, new Runnable() {
            @Override
            public void run() {
                LanteMexService.getInstance().sendFixUpdateASync(id, LanteMexAPI.MessageActionStatus.COMPLETE, "");
                if (onProceed != null) {
                    onProceed.run();
                }
            }
        }, onCancel);
        // Posted through runOnUiThread so the dialog is shown on the UI thread whichever thread
        // this method runs on.
        activity.runOnUiThread(() -> dialog.show(activity));

    }

    private static void removeBook(final KoboActivity activity, final int id, String volume, final Runnable onProceed, final Runnable onCancel) {
        // Values are '|'-separated content ids; "a|b" gives [a, b].
        String[] volumesList = volume.split("\\|");
        ArrayList<String> volumes = new ArrayList<String>(volumesList.length);

        for (String temp : volumesList) {
            volumes.add(temp);
        }

        // Several remove dialogs can be open at once; compareAndSet lets only the first confirmed
        // removal send COMPLETE and run onProceed, and later confirmations return early.
        final AtomicBoolean reported = new AtomicBoolean(false);
        Runnable onRemoved =
            new Runnable() {

                @Override
                public void run() {
                    if (!reported.compareAndSet(false, true)) {
                        return;
                    }
                    LanteMexService.getInstance().sendFixUpdateASync(id, LanteMexAPI.MessageActionStatus.COMPLETE, "");
                    if (onProceed != null) {
                        onProceed.run();
                    }
                }

            };
        // Each known volume gets the remove dialog; the first removal confirmed reports the fix.
        for (String contentId : volumes) {
            LibraryItem item = Application.getAppComponent().contentProvider().getLibraryItem(contentId);
            // Ids with no library item get no dialog; each shown dialog receives the same
            // onCancel.
            if (item != null) {
                Application.getAppComponent().storageManagementHelper().showRemoveDialog(activity, item, onRemoved, onCancel, false);
            }
        }
    }

    private static boolean hasLocalVolume(String volume) {
        // Same split and lookup as removeBook, stopping at the first id with a library item;
        // handleKoboFix uses it to know whether any remove dialog will appear.
        for (String contentId : volume.split("\\|")) {
            if (Application.getAppComponent().contentProvider().getLibraryItem(contentId) != null) {
                return true;
            }
        }
        return false;
    }

    private static void handleReprofile(final int id, final String action, final Runnable onProceed, final Runnable onCancel) {
        // The action text is a JSON object with a "pin" field. The profiler is created on the
        // calling thread, the pin query and profile upload run in doTask, and onPostExecute acts
        // on the outcome.
        final KoboProfiler koboProfiler = LanteMexService.createProfiler();
        new StatelessAsyncTask() {
            // Starts true and is cleared only after sendProfile returns, so any caught exception
            // leaves the task marked as failed.
            private boolean mFailure = true;
            private boolean mInvalidPin = false;

            @Override
            protected void doTask() {
                try {
                    JSONObject json = actionToJSON(action);
                    String pin = json.getString("pin");
                    LanteMexService service = LanteMexService.getInstance();
                    LanteMexAPI.QueryPinResponse response = service.queryPin(pin);
                    service.sendProfile(koboProfiler, response.getCategories(), pin, response.getReference(), true);
                    mFailure = false;
                } catch (LanteMexService.LanteMexServiceException e) {
                    // Error code 472 is the only one this code reports to the user, as an invalid
                    // pin; other service errors just end in onCancel.
                    if (e.getErrorCode() == 472) {
                        mInvalidPin = true;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Reprofile json error", e);
                } catch (KoboFixerException e) {
                    Log.e(TAG, "Fixer error", e);
                }
            }

            @Override
            protected void onPostExecute() {
                if (mFailure) {
                    if (mInvalidPin) {
                        Toast.makeText(Application.getContext(), R.string.cc_error_invalid_pin, Toast.LENGTH_SHORT).show();
                    }

                    if (onCancel != null) {
                        onCancel.run();
                    }
                } else {
                    // On success the message is marked deleted rather than reported as COMPLETE.
                    LanteMexService.getInstance().markMessageDeletedASync(new int[]{id});
                    if (onProceed != null) {
                        onProceed.run();
                    }
                }
            }
        }.submit();
    }

    private static void handleLogRequest(final int id, final String reference, final Runnable onProceed, final Runnable onCancel) {
        new StatelessAsyncTask() {
            // Starts true and is cleared only once sendLogs returns without throwing.
            private boolean mFailure = true;
            @Override
            protected void doTask() {
                try {
                    // logcat options: -d dumps the current log and exits, -v time adds timestamps,
                    // and -s *:E silences everything below error level.
                    LanteMexService.getInstance().sendLogs(reference, "logcat -d -v time -s *:E");
                    mFailure = false;
                } catch (LanteMexService.LanteMexServiceException e) {
                    Log.e(TAG, "Handle Log Request failed", e);
                }
            }

            @Override
            protected void onPostExecute() {
                if (mFailure) {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                } else {
                    LanteMexService.getInstance().markMessageDeletedASync(new int[]{id});
                    if (onProceed != null) {
                        onProceed.run();
                    }
                }
            }
        }.submit();
    }

    private static JSONObject actionToJSON(String action) throws KoboFixerException {
        // Parse errors become KoboFixerException, which doTask catches and logs; a missing "pin"
        // field instead raises JSONException from getString.
        try {
            return new JSONObject(action);
        } catch (JSONException e) {
            throw new KoboFixerException(e);
        }
    }

    /**
     * Signals a message type or fix key this app does not know; it is the only exception
     * handleMessage declares.
     */
    public static class UpgradeNeededException extends Exception {
    }

    public static class UnsupportedFixException extends Exception {
        public UnsupportedFixException(Throwable e) {
            super(e);
        }
    }
    
    public static class KoboFixerException extends Exception {
        public KoboFixerException(Throwable e) {
            super(e);
        }
    }

    /**
     * Maps each fix key to its wire text. fromString ignores letter case and returns null for
     * unknown text, which parseActions turns into UpgradeNeededException.
     */
    private enum KoboFix {
        CLEAR_CACHE  ("clear_cache_app"),
        CLEAR_DATA   ("clear_data_app"),
        REMOVE_VOLUME("removeVolume"),
        DOWNLOAD_VOLUME ("downloadVolume"),
        SYNC         ("perform_sync");

        private String mAction;

        private KoboFix(String action) {
            mAction = action;
        }

        public String getAction() {
            return mAction;
        }

        public static KoboFix fromString(String value) {
            for (KoboFix entry : values()) {
                if (entry.getAction().equalsIgnoreCase(value)) {
                    return entry;
                }
            }
            return null;
        }
    }

    /**
     * One parsed action: the key, the text after '=', and the raw "key=value" entry kept for
     * handleLanteMexFix.
     */
    private static class FixAction {
        private KoboFix mKey;
        private String mValue;
        private String mOriginal;

        public FixAction(KoboFix key, String value, String original) {
            mKey = key;
            mValue = value;
            mOriginal = original;
        }

        public KoboFix getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        public String getOriginalValue() {
            return mOriginal;
        }
    }
}
