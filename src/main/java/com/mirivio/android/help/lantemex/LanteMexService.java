/*
 * Keeps one process-wide client to the LanteMex support service, built lazily by getInstance over
 * the application context. Each call that talks to the service first runs ensureSession.
 * ensureSession registers the device once, keeping the returned token in private
 * SharedPreferences, and logs in once per process. Messages are cached in the same preferences as
 * one JSON array. syncMessages replaces that array from the server, while the mark calls change
 * the server first and only then patch the local copy, so a failed request leaves local state as
 * it was. The ASync methods queue work on one background thread, so they run in the order
 * submitted.
 */
package com.mirivio.android.help.lantemex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirivio.android.Application;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;

/**
 * The app's link to the LanteMex support service: registers this device, keeps the support
 * messages sent to the user (stored locally between syncs), reports fixes and sends diagnostic
 * profiles and logs. Calls without ASync block and throw LanteMexServiceException; the ASync ones
 * run on a background thread.
 */
public class LanteMexService {
    private static final String TAG = "LanteMexService";

    /** The support service's address; the tree holds none, so this one never resolves. */
    private static final String SERVER_URL = "https://lantemex.invalid";
    private static final String PUSH_TYPE = "GCM";
    private static final String OS_TYPE = "Android";
    /**
     * Passed with start index 0 to getMessagesByIndex in syncMessages. The local list is rebuilt
     * only from that one response, so messages it does not return are dropped on each sync.
     */
    private static final int MAX_MESSAGES = 50;

    /**
     * One preferences file holds both the device token and the message cache, so both survive app
     * restarts, unlike mLoggedIn.
     */
    private static final String PREFS = "com.mirivio.android.help.lantemex";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";
    private static final String KEY_MESSAGES = "messages";

    public static class LanteMexServiceException extends Exception {
        private final int mErrorCode;

        public LanteMexServiceException(String message, int errorCode, Throwable cause) {
            super(message, cause);
            mErrorCode = errorCode;
        }

        /** The HTTP status the service answered with, or 0 when there was no answer. */
        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Created by getInstance under the class lock and never reset, so one instance and its token
     * live for the whole process.
     */
    private static LanteMexService sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    /**
     * Built once in the constructor with requestGson. The plain mGson is used only for the local
     * message cache.
     */
    private final LanteMexAPI.LanteMexAPIInterface mApi;
    /**
     * A single worker thread, so ASync tasks run one at a time in the order queued, and a slow
     * request delays all later ones.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used only to deliver requestPinAndSendASync's callbacks on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Loaded from preferences at construction, so once a registration succeeds the device is not
     * registered again after a restart; null means no registration has succeeded yet.
     */
    private String mDeviceToken;
    /**
     * Kept in memory only, so after a restart the next service call logs in again with the stored
     * token.
     */
    private boolean mLoggedIn;

    /**
     * Synchronized on the class so that two concurrent first calls cannot create two instances.
     */
    public static synchronized LanteMexService getInstance() {
        if (sInstance == null) {
            sInstance = new LanteMexService(Application.getContext());
        }
        return sInstance;
    }

    /**
     * Each call makes a new profiler; nothing here keeps it.
     */
    public static KoboProfiler createProfiler() {
        return new KoboProfiler(Application.getContext());
    }

    private LanteMexService(Context context) {
        // Stored as the application context, since this object lives as long as the process.
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mDeviceToken = mPrefs.getString(KEY_DEVICE_TOKEN, null);
        // A separate Gson for requests, so the PreParsedJSON parts of a profile are written by
        // their own serializer; mGson has no such adapter.
        Gson requestGson = new GsonBuilder()
                .registerTypeAdapter(KoboProfiler.PreParsedJSON.class, new KoboProfiler.PreParsedJSONSerializer())
                .create();
        mApi = new RestAdapter.Builder()
                .setEndpoint(SERVER_URL)
                .setConverter(new GsonConverter(requestGson))
                .build()
                .create(LanteMexAPI.LanteMexAPIInterface.class);
    }

    /**
     * Fetched from the app component on every call instead of being stored in a field.
     */
    private String getDeviceId() {
        return Application.getAppComponent().uniqueIdProvider().getDeviceId(true);
    }

    /**
     * Maps a RetrofitError to the checked exception, using the HTTP status when a response exists
     * and 0 otherwise. A 404 answer gives code 404, while a network failure with no response gives
     * 0.
     */
    private static LanteMexServiceException toServiceException(RetrofitError e) {
        int code = e.getResponse() != null ? e.getResponse().getStatus() : 0;
        return new LanteMexServiceException(e.getMessage(), code, e);
    }

    /**
     * Registers the device on first use (keeping the token it gets) and logs in once per run.
     */
    private synchronized void ensureSession() throws LanteMexServiceException {
        // The method holds the instance lock across the network calls, so concurrent callers wait
        // and registration and login each run at most once. While a request is in flight this also
        // blocks the local-message methods, which share the lock.
        try {
            if (mDeviceToken == null) {
                LanteMexAPI.RegistrationRequest request = new LanteMexAPI.RegistrationRequest(Build.MANUFACTURER, Build.MODEL,
                        getDeviceId(), OS_TYPE, null, null, PUSH_TYPE, LanteMexAPI.Options.NO.toString(), null);
                // The token is saved only after register returns; if register throws, mDeviceToken
                // stays null and the next call registers again.
                mDeviceToken = mApi.register(request).getToken();
                mPrefs.edit().putString(KEY_DEVICE_TOKEN, mDeviceToken).apply();
            }
            if (!mLoggedIn) {
                mApi.login(new LanteMexAPI.LoginRequest(getDeviceId(), mDeviceToken));
                // Set only after login returns, so a failed login is tried again by the next call.
                mLoggedIn = true;
            }
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
    }

    public void updatePushTokens(String pushToken) throws LanteMexServiceException {
        ensureSession();
        try {
            // Runs only after ensureSession has returned without throwing, so the push token is
            // sent inside a registered, logged-in session.
            mApi.updatePushTokens(new LanteMexAPI.PushTokenRequest(PUSH_TYPE, pushToken));
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
    }

    // ---- messages

    private synchronized List<LanteMexAPI.Message> loadMessages() {
        String json = mPrefs.getString(KEY_MESSAGES, null);
        if (json == null) {
            return new ArrayList<LanteMexAPI.Message>();
        }
        // Returns a fresh ArrayList on each call, so callers can sort or change it without
        // touching the stored JSON; changes persist only through storeMessages.
        return new ArrayList<LanteMexAPI.Message>(Arrays.asList(mGson.fromJson(json, LanteMexAPI.Message[].class)));
    }

    private synchronized void storeMessages(List<LanteMexAPI.Message> messages) {
        // Replaces the whole stored array. apply() writes to disk in the background, but later
        // reads through mPrefs see the new value at once.
        mPrefs.edit().putString(KEY_MESSAGES, mGson.toJson(messages.toArray(new LanteMexAPI.Message[0]))).apply();
    }

    /**
     * Fetches the latest messages and replaces the local ones with those the user has not deleted.
     */
    public void syncMessages() throws LanteMexServiceException {
        ensureSession();
        LanteMexAPI.Message[] messages;
        try {
            messages = mApi.getMessagesByIndex(0, MAX_MESSAGES);
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
        // Messages the user deleted are dropped, and a null response counts as an empty list, so
        // the cache is cleared rather than kept.
        List<LanteMexAPI.Message> kept = new ArrayList<LanteMexAPI.Message>();
        if (messages != null) {
            for (LanteMexAPI.Message message : messages) {
                if (message.getUserDelete() != LanteMexAPI.Message.DeletedStatus.DELETED) {
                    kept.add(message);
                }
            }
        }
        // Any local read or action status not yet reflected by the server is overwritten by the
        // server's values.
        storeMessages(kept);
    }

    /** The stored messages, newest first. */
    public List<LanteMexAPI.Message> getLocalMessages() {
        List<LanteMexAPI.Message> messages = loadMessages();
        // Sorts by createdDate, newest first: for dates 100 and 200, the message dated 200 comes
        // first. Long.compare avoids the overflow that subtracting two longs can give.
        Collections.sort(messages, (a, b) -> Long.compare(b.getCreatedDate(), a.getCreatedDate()));
        return messages;
    }

    public LanteMexAPI.Message getLocalMessage(String id) {
        for (LanteMexAPI.Message message : loadMessages()) {
            // Ids are ints and the argument is a string, so "7" matches message 7, while "07" or a
            // null id matches nothing.
            if (Integer.toString(message.getId()).equals(id)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Counts from the stored list, so the result reflects the last sync plus local marks, not the
     * server's current state.
     */
    public int getUnreadLocalMessageCount() {
        int count = 0;
        for (LanteMexAPI.Message message : loadMessages()) {
            if (message.getStatus() == LanteMexAPI.Message.ReadStatus.UNREAD) {
                count++;
            }
        }
        return count;
    }

    /**
     * A linear scan instead of a sort. Only a strictly newer date replaces the current pick, so on
     * equal createdDate the message earlier in the stored list wins.
     */
    public LanteMexAPI.Message getLatestUnreadMessage() {
        LanteMexAPI.Message latest = null;
        for (LanteMexAPI.Message message : loadMessages()) {
            if (message.getStatus() == LanteMexAPI.Message.ReadStatus.UNREAD
                    && (latest == null || message.getCreatedDate() > latest.getCreatedDate())) {
                latest = message;
            }
        }
        return latest;
    }

    /**
     * Each message is checked against every id, and ids with no local message are ignored.
     */
    private synchronized void setLocalReadStatus(int[] ids, LanteMexAPI.Message.ReadStatus status) {
        List<LanteMexAPI.Message> messages = loadMessages();
        for (LanteMexAPI.Message message : messages) {
            for (int id : ids) {
                if (message.getId() == id) {
                    message.setStatus(status.toString());
                }
            }
        }
        storeMessages(messages);
    }

    public void markMessagesRead(int id) throws LanteMexServiceException {
        ensureSession();
        // The single id is wrapped in an array because the request takes a list of ids; the same
        // array then drives the local update.
        int[] ids = new int[]{id};
        try {
            mApi.markMessageRead(new LanteMexAPI.MarkReadRequest(ids));
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
        setLocalReadStatus(ids, LanteMexAPI.Message.ReadStatus.READ);
    }

    public void markMessageUnread(int[] ids) throws LanteMexServiceException {
        ensureSession();
        try {
            mApi.markMessageUnread(new LanteMexAPI.MarkReadRequest(ids));
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
        setLocalReadStatus(ids, LanteMexAPI.Message.ReadStatus.UNREAD);
    }

    public void markMessageDeleted(int[] ids) throws LanteMexServiceException {
        ensureSession();
        try {
            mApi.markMessageDeleted(new LanteMexAPI.MarkDeletedRequest(ids));
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
        // The lock covers load, filter and store, so no other synchronized change to the cache can
        // come between the read and the write.
        synchronized (this) {
            List<LanteMexAPI.Message> messages = loadMessages();
            List<LanteMexAPI.Message> kept = new ArrayList<LanteMexAPI.Message>();
            for (LanteMexAPI.Message message : messages) {
                boolean deleted = false;
                for (int id : ids) {
                    // An id listed twice still removes the message only once, and ids with no
                    // local message remove nothing.
                    deleted |= message.getId() == id;
                }
                if (!deleted) {
                    kept.add(message);
                }
            }
            storeMessages(kept);
        }
    }

    /**
     * Failures are only logged and the caller gets no result; if the server call fails, the local
     * messages stay unchanged.
     */
    public void markMessageDeletedASync(final int[] ids) {
        mExecutor.execute(() -> {
            try {
                markMessageDeleted(ids);
            } catch (LanteMexServiceException e) {
                Log.e(TAG, "Unable to delete messages", e);
            }
        });
    }

    /**
     * Reports how a fix the support team sent went, and records the status on the local message.
     */
    public void sendFixUpdateASync(final int id, final LanteMexAPI.MessageActionStatus status, final String result) {
        mExecutor.execute(() -> {
            try {
                ensureSession();
                mApi.sendFixUpdate(new LanteMexAPI.FixUpdateRequest(id, status, result));
                // Locks the service instance, so this read-modify-write is serialized with the
                // other cache methods.
                synchronized (LanteMexService.this) {
                    List<LanteMexAPI.Message> messages = loadMessages();
                    for (LanteMexAPI.Message message : messages) {
                        if (message.getId() == id) {
                            message.setActionStatus(status.toString());
                        }
                    }
                    storeMessages(messages);
                }
            } catch (LanteMexServiceException e) {
                Log.e(TAG, "Unable to send fix update", e);
            } catch (RetrofitError e) {
                Log.e(TAG, "Unable to send fix update", e);
            }
        });
    }

    // ---- profiles and logs

    public LanteMexAPI.QueryPinResponse queryPin(String pin) throws LanteMexServiceException {
        ensureSession();
        try {
            // Unlike the other calls, this one sends the device id and token explicitly along with
            // the pin.
            return mApi.queryPIN(getDeviceId(), mDeviceToken, pin);
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
    }

    /**
     * Sends the device profile for a support case (pin and reference). Categories the service
     * marks mandatory are always sent; optional ones only with includeOptional, as a second part.
     */
    public void sendProfile(KoboProfiler profiler, LanteMexAPI.Categories categories, String pin, String ref,
                            boolean includeOptional) throws LanteMexServiceException {
        ensureSession();
        String deviceId = getDeviceId();
        List<LanteMexAPI.Category> mandatory = new ArrayList<LanteMexAPI.Category>();
        List<LanteMexAPI.Category> optional = new ArrayList<LanteMexAPI.Category>();
        // Each Category value is checked against the service's answer and sorted into the two
        // lists used by the two request shapes below.
        for (LanteMexAPI.Category category : LanteMexAPI.Category.values()) {
            LanteMexAPI.CategoryAction action;
            try {
                action = categories.getActionForCategory(category);
            } catch (NumberFormatException e) {
                // the service named no action for this category
                continue;
            }
            if (action == LanteMexAPI.CategoryAction.MANDATORY_PROFILE) {
                mandatory.add(category);
            } else if (action == LanteMexAPI.CategoryAction.PROFILE_OPTIONAL && includeOptional) {
                optional.add(category);
            }
        }
        try {
            // With no optional categories, one CompleteProfileRequest is sent; otherwise the
            // mandatory part goes first and the optional part second. If the first send throws,
            // the second is not attempted.
            if (optional.isEmpty()) {
                LanteMexAPI.ProfileRequest request = new LanteMexAPI.CompleteProfileRequest(deviceId, pin, ref);
                addCategories(request, profiler, mandatory);
                mApi.sendProfile(request);
            } else {
                LanteMexAPI.ProfileRequest first = new LanteMexAPI.FirstProfileRequest(deviceId, pin, ref);
                addCategories(first, profiler, mandatory);
                mApi.sendProfile(first);
                LanteMexAPI.ProfileRequest second = new LanteMexAPI.SecondProfileRequest(deviceId, pin, ref);
                addCategories(second, profiler, optional);
                mApi.sendProfile(second);
            }
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
    }

    private static void addCategories(LanteMexAPI.ProfileRequest request, KoboProfiler profiler,
                                      List<LanteMexAPI.Category> categories) {
        // A category whose profile is null is left out of the request rather than sent empty.
        for (LanteMexAPI.Category category : categories) {
            KoboProfiler.PreParsedJSON profile = profiler.getCategoryProfile(category);
            if (profile != null) {
                request.addCategorySettings(category, profile);
            }
        }
    }

    /**
     * Asks the service for a new support case and sends the full profile with it. onSuccess or
     * onFailure then runs on the main thread.
     */
    public void requestPinAndSendASync(final KoboProfiler profiler, final Runnable onSuccess, final Runnable onFailure) {
        mExecutor.execute(() -> {
            // Set to true only after sendProfile returns, so any error caught below leads to
            // onFailure.
            boolean sent = false;
            try {
                ensureSession();
                LanteMexAPI.NewPinResponse response = mApi.requestNewPIN(new LanteMexAPI.NewPinRequest());
                // includeOptional is true, so the optional categories the service names are sent
                // as well as the mandatory ones.
                sendProfile(profiler, response.getCategories(), response.getPin(), response.getReference(), true);
                sent = true;
            } catch (LanteMexServiceException e) {
                Log.e(TAG, "Unable to send the profile", e);
            } catch (RetrofitError e) {
                Log.e(TAG, "Unable to send the profile", e);
            }
            // Posted to the main thread instead of run here, so the callbacks never run on the
            // worker thread.
            mMainHandler.post(sent ? onSuccess : onFailure);
        });
    }

    /**
     * Runs the given log command (for instance a logcat dump) and sends its output for the support
     * case ref.
     */
    public void sendLogs(String ref, String logCommand) throws LanteMexServiceException {
        ensureSession();
        StringBuilder log = new StringBuilder();
        try {
            // Runtime.exec with a single string splits the command on whitespace, so an argument
            // cannot contain quoted spaces.
            Process process = Runtime.getRuntime().exec(logCommand);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                // Only standard output is read, and each line is appended with a trailing newline.
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            } finally {
                // Closing the three streams and destroying the process releases the child process
                // even when reading throws.
                reader.close();
                process.getErrorStream().close();
                process.getOutputStream().close();
                process.destroy();
            }
            // Built as a JSON string and sent as a TypedString, so this body bypasses the Gson
            // converter used for the other requests.
            String body = new LanteMexAPI.SendLogRequest(getDeviceId(), ref, log.toString()).toJSON();
            mApi.sendLogs(new TypedString(body));
        } catch (IOException e) {
            // Read and JSON failures carry code 0, the same as a network failure with no answer,
            // so getErrorCode alone cannot tell them apart.
            throw new LanteMexServiceException("Unable to read the log", 0, e);
        } catch (JSONException e) {
            throw new LanteMexServiceException("Unable to build the log request", 0, e);
        } catch (RetrofitError e) {
            throw toServiceException(e);
        }
    }
}
