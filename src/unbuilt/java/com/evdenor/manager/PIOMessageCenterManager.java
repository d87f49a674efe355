/*
 * Keeps a local inbox of message-center messages in step with a server, as one shared instance.
 * Tracked app-open events call fetchMessages. It checks a persisted enabled flag, deletes expired
 * rows, and consults the persisted last-retrieval and next-request timestamps before asking the
 * request manager for messages. The result comes back through onSuccess or onFailure. A JSON
 * success body is stored row by row in the InboxMessage and FormLink tables and updates both
 * timestamps; a body that is not JSON is treated as rich content for one message. The class also
 * offers an in-memory hourly request cap and deletion of one user's messages.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PIOMessageCenterManager implements PIORequestCompletionListener, PIOEventManager.PIOEventListener {


    /**
     * Created lazily by getInstance; the Context of the first caller is kept for the life of the
     * process.
     */
    private static PIOMessageCenterManager INSTANCE = null;
    private final Context mContext;
    private EvdeNorPersistenceManager mPersistenceManager;
    private PIOMessageCenterRequestManager messageCenterRequestManager;
    private AtomicInteger mRetryCount;
    /**
     * Keyed by message ID; notifyRichContentListener looks it up with the response's extra value.
     */
    private HashMap mPIOMCRichContentListenerMap;
    private List mMessageCenterUpdateListeners;
    /**
     * Rate-limit state for isRateLimitApplicable: at most 20 counted requests per window, where
     * the window starts at mFirstAPIRequestDate. It is held only in memory, so a new process
     * starts with a fresh window.
     */
    private int API_REQUEST_MAX_COUNT = 20;
    private Date mFirstAPIRequestDate = new Date();
    private int mCurrentCountOfAPIRequest = 0;
    private Map trackMessageIdMap;
    private boolean isSessionOpen;

    /**
     * Registers itself as the request manager's completion listener and as an event listener, so
     * both fetch results and tracked events come back to this instance.
     */
    private PIOMessageCenterManager(Context context) {
        this.mContext = context;
        mPersistenceManager = new EvdeNorPersistenceManager(context);
        mRetryCount = new AtomicInteger();
        mRetryCount.set(0);
        messageCenterRequestManager = new PIOMessageCenterRequestManager();
        messageCenterRequestManager.init(context);
        messageCenterRequestManager.registerCompletionListener(this);
        mPIOMCRichContentListenerMap = new HashMap<>();
        mMessageCenterUpdateListeners = new CopyOnWriteArrayList();
        trackMessageIdMap = new HashMap();
        isSessionOpen = false;
        PIOEventManager.INSTANCE.registerEventListener(this);
    }

    public static PIOMessageCenterManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PIOMessageCenterManager(context);
        }
        return INSTANCE;
    }

    void fetchMessages(){
        PIOLogger.v("PIOMCM fM fetching messages ");
        PIOLogger.d("[PIOMessageCenter] Fetch messages for MessageCenter: ORCL_RI_ALL");
        // While the persisted flag is false, nothing happens, not even the expiry purge.
        if (!isMessageCenterEnabled()) {
            PIOLogger.v("PIOMCM fM Message Center feature is disabled");
            PIOLogger.d("[PIOMessageCenter] Fetch  MessageCenter messages failed. Error: Message Center not enabled. Call setMessageCenterEnabled to fetch the messages.");
            return;
        }

        // Expired rows are purged on every enabled call, even when the fetch itself is then
        // skipped.
        removeExpiredMessages();
        if (!isTimeForFetch()) {
            PIOLogger.v("PIOMCM fM Skipping fetch...");
            PIOLogger.d("[PIOMessageCenter] Not making messages fetch request. Error: Nextfetch time is not reached.");
            return;
        }

        messageCenterRequestManager.fetchMessagesForMessageCenter("ORCL_RI_ALL");
    }

    /**
     * If more than 24 hours have passed since the last retrieval, any stored next-request time is
     * cleared and the fetch goes ahead. Otherwise the fetch is blocked only when a next-request
     * time is stored and compareTimestamp(next, now) is zero or positive. For example, a retrieval
     * 25 hours ago always fetches; one exactly 24 hours ago falls through to the next-request
     * check.
     */
    private boolean isTimeForFetch() {
        final Date modifiedSince = getLastRetrievalTS();

        final Date currentDate = new Date();
        PIOLogger.v("PIOMCM iTFF modifiedSince: " + modifiedSince + " | currentDT: " + currentDate);

        PIOLogger.v("PIOMCM iTFF nextRequestTS: " + getNextRequestTS() + " | currentDT: " + currentDate);

        long diffInHrs = PIOCommonUtils.getDateInterval(modifiedSince, currentDate, TimeUnit.HOURS);

        boolean canFetch = true;
        if (diffInHrs > 24) {
            setNextRequestTS(null);
            return true;
        } else {
            Date nextRetrievalTS = getNextRequestTS();
            if (nextRetrievalTS != null) {
                if (PIOCommonUtils.compareTimestamp(nextRetrievalTS, currentDate) >= 0) {
                    canFetch = false;
                }
            }
        }


        return canFetch;
    }

    /**
     * The timestamp is stored as text in the offset pattern below; a missing or unparseable value
     * yields null.
     */
    Date getLastRetrievalTS() {
        final String lastRetrievalStamp = mPersistenceManager.getString("modifiedSince");
        PIOLogger.v("PIOMCM gLRTS modifiedSince: " + lastRetrievalStamp);

        if (TextUtils.isEmpty(lastRetrievalStamp)) {
            return null;
        } else {
            try {
                return PIOCommonUtils.getDate(lastRetrievalStamp, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                PIOLogger.v("PIOMCM gLRTS " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * resetMessageCenterFetchContext passes null here to clear the stored value.
     */
    protected void setLastRetrievalTS(String currentDate) {
        mPersistenceManager.putString("modifiedSince", currentDate);
    }

    private Date getNextRequestTS() {
        final String nextRequestStamp = mPersistenceManager.getString("next_req_time");
        PIOLogger.v("PIOMCM gNRTS nextRequestTS: " + nextRequestStamp);

        if (TextUtils.isEmpty(nextRequestStamp)) {
            return null;
        } else {
            try {
                return PIOCommonUtils.getDate(nextRequestStamp, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                PIOLogger.v("PIOMCM gNRTS " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * saveMessages passes the server's next_req_time here, with a trailing Z already rewritten;
     * isTimeForFetch and resetMessageCenterFetchContext pass null.
     */
    private void setNextRequestTS(String nextRequestTS) {
        PIOLogger.v("PIOMCM sNRTS nextRequestTS: " + nextRequestTS);
        StringBuilder sb = new StringBuilder().append("[PIOMessageCenter] Current date : ")
                .append(PIOCommonUtils.getCurrentDateAsISO8601Str())
                .append(" MessageCenter messages will be next fetched on date: ")
                .append(nextRequestTS);
        PIOLogger.v(sb.toString());
        mPersistenceManager.putString("next_req_time", nextRequestTS);
    }

    boolean isMessageCenterEnabled() {
        return this.mPersistenceManager.getBoolean("messageCenterEnabled");
    }

    /**
     * Clears the fetch timestamps before deleting both tables, so the next fetch is not held back
     * by an old next-request time.
     */
    void resetMessageCenter(){
        PIOLogger.v("PIOMCM rMC Clearing db related to messages");
        PIOLogger.d("[PIOMessageCenter] Removed all MessageCenter messages.");
        resetMessageCenterFetchContext();
        PIODBStore.getInstance(mContext).delete("InboxMessage");
        PIODBStore.getInstance(mContext).delete("FormLink");
    }

    void resetMessageCenterFetchContext() {
        setNextRequestTS(null);
        setLastRetrievalTS(null);
    }

    /**
     * Uses SQLite's datetime() on both sides. expiry_datetime is set by computeExpiryDate to 15
     * days after the fetch for InboxMessage and 30 days for FormLink.
     */
    private void removeExpiredMessages() {
        PIODBStore.getInstance(mContext).delete("InboxMessage", "DELETE FROM InboxMessage WHERE datetime('now') > datetime(expiry_datetime)");
        PIODBStore.getInstance(mContext).delete("FormLink", "DELETE FROM FormLink WHERE datetime('now') > datetime(expiry_datetime)");
    }

    /**
     * The parse only tells the two kinds of body apart and its result is thrown away; a JSON body
     * is a message list and is parsed again in saveMessages. The extra value is compared with the
     * API key on that path and used as a message ID on the rich-content path.
     */
    @Override
    public void onSuccess(PIOInternalResponse response) {
        PIOLogger.v("PIOMCM oS response: " + response);
        PIOLogger.d("[PIOMessageCenter] Fetch MessageCenter messages succeeded.");

        try {
            //check if the response body has json or html
            new JSONObject(response.getResponse());

            PIOLogger.v("PIOMCM oS Message Inbox messages received successfully");
            PIOLogger.d("[PIOMessageCenter] Response received for fetching messages, response: " + response.getResponse());
            // One timestamp serves both as the last-retrieval time and as the base for every row's
            // expiry, so all rows from one fetch expire together.
            String dateStr = PIOCommonUtils.getCurrentDateStr("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            // Set before saving; if saveMessages then hits a JSON or SQLite error, it clears this
            // value again.
            setLastRetrievalTS(dateStr);
            saveMessages(response.getResponse(), dateStr, response.getExtra());
        } catch (JSONException j) {
            PIOLogger.d("[PIOMessageCenter] Fetch rich content for inbox message succeeded.");
            notifyRichContentListener(true, response.getExtra(), response.getResponse(), null);
        }
    }

    @Override
    public void onFailure(PIOInternalResponse response) {
        PIOLogger.v("PIOMCM oF Error while getting messages");

        // Null when the body is empty or not JSON, or when it has no "status" field.
        final String reason = parseErrorMessageFromResponse(response.getResponse());
        PIOLogger.v("PIOMCM oF Reason: " + reason + response.getExtra());

        PIOMCMessageError pioError = PIOMCMessageError.ERROR_INVALID_RESPONSE_STATUS;
        pioError.setErrorDescription(reason);

        notifyRichContentListener(false, response.getExtra(), null, pioError);

        // This failure is logged only when the response carries an extra value.
        if (!TextUtils.isEmpty(response.getExtra())) {
            PIOLogger.d("[PIOMessageCenter] Fetch MessageCenter messages failed, Error: " + pioError);
        }
    }

    /**
     * Processes the body only when extra and the configured API key are both non-empty and equal
     * ignoring case: "abc" against "ABC" is saved, while a null key ignores the response.
     */
    private void saveMessages(String response, String dateStr, String extra) {
        PIOLogger.v("PIOMCM sM request apiKey: " + extra);
        String apiKey = PIOConfigurationManager.INSTANCE.getApiKey();
        PIOLogger.v("PIOMCM sM local apiKey: " + apiKey);

        if (!(TextUtils.isEmpty(extra) || TextUtils.isEmpty(apiKey) ||
            !extra.equalsIgnoreCase(apiKey))) {
            PIOLogger.v("PIOMCM sM Parse json");
            if (!TextUtils.isEmpty(response)) {
                String resp = response;
                printToLog(resp);
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String next_req_time = PIOCommonUtils.optString(jsonObject, "next_req_time");
                    if (!TextUtils.isEmpty(next_req_time)) {
                        // A value ending in Z has the Z replaced by +00:00, so the stored value
                        // ends in a numeric offset like the other timestamps here.
                        next_req_time = next_req_time.replaceAll("Z$", "+00:00");
                    }
                    // Written even when empty, which replaces any earlier next-request time.
                    setNextRequestTS(next_req_time);

                    JSONArray messageArray = jsonObject.optJSONArray("messages");
                    // Collects each distinct message_center_name once, in the order first seen,
                    // for the update notification.
                    List messageCenterNameList = new CopyOnWriteArrayList();

                    if (messageArray != null) {
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject jsonObj = messageArray.optJSONObject(i);

                            String message_remoteurl = PIOCommonUtils.optString(jsonObj, "icon_url");
                            String icon_url = PIOCommonUtils.optString(jsonObj, "richmessage_url");
                            String subject = PIOCommonUtils.optString(jsonObj, "subject");
                            String deeplink_url = PIOCommonUtils.optString(jsonObj, "deeplink_url");
                            String richmessage_html = PIOCommonUtils.optString(jsonObj, "richmessage_html");
                            String messageId = PIOCommonUtils.optString(jsonObj, "id");
                            String message = PIOCommonUtils.optString(jsonObj, "message");
                            String message_center_name = PIOCommonUtils.optString(jsonObj, "message_center_name");
                            String device_id = PIOCommonUtils.optString(jsonObj, "device_id");
                            String user_id = PIOCommonUtils.optString(jsonObj, "user_id");
                            String form_link = PIOCommonUtils.optString(jsonObj, "form_link");

                            String sent_ts = PIOCommonUtils.optString(jsonObj, "sent_ts");
                            if(!TextUtils.isEmpty(sent_ts)){
                                sent_ts = sent_ts.replaceAll("Z$", "+00:00");
                            }

                            String expiry_ts = PIOCommonUtils.optString(jsonObj, "expiry_ts");
                            if(!TextUtils.isEmpty(expiry_ts)){
                                expiry_ts = expiry_ts.replaceAll("Z$", "+00:00");
                            }

                            // Custom pairs are stored as JSON text, or as null when absent.
                            JSONObject jsonCustomKeyPairsObject = jsonObj.optJSONObject("custom_key_value_pairs");
                            String customKeyValuePairs = null;
                            if(jsonCustomKeyPairsObject !=  null) {
                                customKeyValuePairs = jsonCustomKeyPairsObject.toString();
                            }

                            ContentValues record = new ContentValues();
                            record.put("icon_url", message_remoteurl);
                            record.put("richmessage_url", icon_url);
                            record.put("subject", subject);
                            record.put("expiry_ts", expiry_ts);
                            record.put("deeplink_url", deeplink_url);
                            record.put("richmessage_html", richmessage_html);
                            record.put("id", messageId);
                            record.put("sent_ts",sent_ts);
                            record.put("message", message);
                            record.put("message_center_name", message_center_name);
                            record.put("device_id", device_id);
                            record.put("user_id", user_id);
                            record.put("expiry_datetime", computeExpiryDate(dateStr, 15));
                            record.put("fetch_datetime", dateStr);
                            record.put("custom_key_value_pairs",customKeyValuePairs);
                            // Each message writes one InboxMessage row and one FormLink row
                            // through insertOrReplace, even when form_link is empty.
                            PIODBStore.getInstance(mContext).insertOrReplace("InboxMessage", record);

                            ContentValues record1 = new ContentValues();
                            record1.put("messageID", messageId);
                            record1.put("form_link", form_link);
                            record1.put("expiry_datetime", computeExpiryDate(dateStr, 30));
                            PIODBStore.getInstance(mContext).insertOrReplace("FormLink", record1);

                            if (!messageCenterNameList.contains(message_center_name)) {
                                messageCenterNameList.add(message_center_name);
                            }
                        }
                        // Listeners are notified only when at least one message arrived.
                        if (!messageCenterNameList.isEmpty()) {
                            notifyMessageCenterUpdated(messageCenterNameList);
                        }
                    }
                } catch (JSONException | SQLiteException e) {
                    // Clears both timestamps so the next app open fetches again. Rows inserted
                    // before the error stay in place.
                    PIOLogger.v("PIOMCM sM " + e.getMessage());
                    resetMessageCenterFetchContext();
                }
            }
        } else {
            PIOLogger.v("PIOMCM sM Message received for different apiKey.. ignoring this message");
        }
    }

    /**
     * Adds i days to fetchDate and formats the result in the same pattern; for example, i = 15
     * gives the same clock time 15 days later. If parsing fails, the calendar keeps the current
     * time, so the days are counted from now instead.
     */
    private String computeExpiryDate(String fetchDate, int i) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(PIOCommonUtils.getDate(fetchDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, i);
        return PIOCommonUtils.getDateAsString(cal.getTime(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    /**
     * Returns the body's "status" field, or null for an empty body or one that is not JSON.
     */
    private String parseErrorMessageFromResponse(String response) {
        String errorMsg = null;

        if (!TextUtils.isEmpty(response)) {
            printToLog(response);

            try {
                final JSONObject jsonObject = new JSONObject(response);
                errorMsg = PIOCommonUtils.optString(jsonObject, "status");
            } catch (Exception e) {
                // not a JSON body; no status available
            }
        }

        return errorMsg;
    }

    private void notifyRichContentListener(boolean success, String messageID, String resposne, PIOMCMessageError err) {
        if (mPIOMCRichContentListenerMap != null) {
            if (mPIOMCRichContentListenerMap.size() > 0) {
                PIOMessageCenterListener listener = (PIOMessageCenterListener) mPIOMCRichContentListenerMap.get(messageID);
            }
        }
    }

    // Logs the string in chunks of 1000 characters.
    private void printToLog(String resp) {
        if (!TextUtils.isEmpty(resp)) {
            // For example, a 2500-character response is logged as chunks of 1000, 1000 and 500
            // characters.
            for (int i = 0; i < resp.length(); i += 1000) {
                PIOLogger.v(resp.substring(i, Math.min(resp.length(), i + 1000)));
            }
        }
    }

    @Override
    public void onEventTracked(PIOEvent event) {
        PIOLogger.v("PIOMCM oET " + event);
        // Events are ignored until configuration is done. Only the three app-open event names
        // trigger a fetch; all other events fall through the switch.
        if (PIOConfigurationManager.INSTANCE.isConfigured() && event != null) {
            String eventName = event.getEventName();
            switch (eventName) {
                case "$ExplicitAppOpen":
                case "$DeepLinkAppOpen":
                case "$PushAppOpen":
                    fetchMessages();
                    break;
            }

        }
    }


   private void notifyMessageCenterUpdated(List messageCenterName) {
        if (!mMessageCenterUpdateListeners.isEmpty()) {
            Iterator<PIOMessageCenterUpdateListener> it = mMessageCenterUpdateListeners.iterator();
            while (it.hasNext()) {
                it.next();
            }
        }
    }

    /**
     * Returns true when the cap has been reached. Otherwise it counts this call as a request and
     * returns false. With a cap of 20, the 21st call within the hour returns true. Once an hour or
     * more has passed since the window started, the counter resets and that call is counted as the
     * first of a new window.
     */
    boolean isRateLimitApplicable() {
        Date appSessionDate = new Date();
        long diffInHrs = PIOCommonUtils.getDateInterval(mFirstAPIRequestDate,
            appSessionDate, TimeUnit.HOURS);

        if (diffInHrs >= 1) {
            mCurrentCountOfAPIRequest = 0;
            mFirstAPIRequestDate = appSessionDate;
        }

        if (mCurrentCountOfAPIRequest >= API_REQUEST_MAX_COUNT) {
            return true;
        }
        mCurrentCountOfAPIRequest++;
        return false;
    }

    void clearMessagesForUser(String userID) {

        // escape single quotes so the user id cannot break out of the SQL literal
        String escapedUserID = userID == null ? null : userID.replace("'", "''");
        // Selects the user's messages that have no expiry_ts or whose expiry_ts is still in the
        // future; the OR is bracketed so the user_id test applies to both branches.
        String selection = "SELECT * FROM " + "InboxMessage" +
            " WHERE ((expiry_ts IS NULL OR expiry_ts = '')" +
            " OR " + "datetime('now')" + " < " + "datetime(expiry_ts)" + ")" +
            " AND " + "user_id" + " = '" + escapedUserID+"'";
        List<ContentValues> messagesList = PIODBStore.getInstance(mContext).get(selection);

        if (messagesList != null) {
            List messageIds = new ArrayList();
            for (ContentValues contentValues : messagesList) {
                messageIds.add(contentValues.getAsString("id"));
            }

            // FormLink rows are removed only for the message IDs that the query returned.
            PIODBStore.getInstance(mContext).delete("FormLink", "messageID",
                (String[]) messageIds.toArray(new String[0]));
        }
        // Deletes every InboxMessage row for the user, whether expired or not, passing the raw
        // userID as a selection argument.
        PIODBStore.getInstance(mContext).delete("InboxMessage", "user_id", new String[]{userID});

    }
}
