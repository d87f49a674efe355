/*
 * Stores and reads message records in the "Crowd_Care_Messages" SQLite table on top of the
 * DbProviderImpl base. Each read or write is wrapped in a DbQuery and run through a Querier, which
 * hands the query a CursorContainer to hold its cursor. Rows become Message objects through
 * createLanteMexMessage, and Messages become rows through getMessageValues, so the two must list
 * the same columns. Status changes go through one shared helper that writes a ContentValues to
 * each listed id inside a transaction, while saveMessages writes whole messages with replace
 * semantics.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.help.lantemex.LanteMexAPI;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Declares no fields of its own; all database access goes through getDb() and the getInt, getLong
 * and getString cursor helpers inherited from DbProviderImpl.
 */
public class LanteMexDBProvider extends DbProviderImpl {

    public LanteMexDBProvider(Context ctx) {
        super(ctx);
    }

    /**
     * Retrieve a single message from the DB
     *
     * @param messageId The id of the message to return
     */
    public LanteMexAPI.Message getMessage(final String messageId) {
        LanteMexAPI.Message message = new Querier<LanteMexAPI.Message>().tryQuery(new DbProviderImpl.DbQuery<LanteMexAPI.Message>() {
            @Override
            public LanteMexAPI.Message run(CursorContainer outCursor) {
                // The cursor is stored in the container Querier passed in rather than only in a
                // local, so it stays reachable outside run; the id is bound as a selection
                // argument, not pasted into the SQL.
                outCursor.cursor = getDb().query("Crowd_Care_Messages",
                        null, "id = ? ",
                        new String[]{messageId}, null, null, null);
                Cursor c = outCursor.cursor;
                // On a fresh cursor moveToNext moves to the first row; only that row is used, and
                // null is returned when no message has this id.
                if (c.moveToNext()) {
                    return createLanteMexMessage(c);
                }
                return null;
            }
        });
        return message;
    }

    /**
     * Return the id of the latest message ordered by created date
     */
    public int getLatestMessageId() {
        // DESC with LIMIT 1 keeps only the newest row by createdDate; among rows that share the
        // newest createdDate, SQLite does not promise which one comes back.
        String query = String.format(Locale.US,
                "SELECT %s FROM %s ORDER BY createdDate DESC LIMIT 1",
                "id", "Crowd_Care_Messages");
        return getIntValue(query, null);
    }

    /**
     * Return the id of the earliest message ordered by created date
     */
    public int getEarliestMessageId() {
        String query = String.format(Locale.US,
                "SELECT %s FROM %s ORDER BY createdDate ASC LIMIT 1",
                "id", "Crowd_Care_Messages");
        return getIntValue(query, null);
    }

    /**
     * Return the total number of messages
     */
    public int getMessageCount() {
        String query = String.format(Locale.US,
                "SELECT COUNT(*) FROM %s", "Crowd_Care_Messages");
        return getIntValue(query, null);
    }

    /**
     * Return the number of unread messages
     */
    public int getUnreadMessageCount() {
        // Counts rows whose msgUsrDelete equals the NOT_DELETED text and whose msgStatus equals
        // the UNREAD text; string concatenation uses toString, the same text the update methods
        // below write.
        String query = String.format(Locale.US,
                "SELECT COUNT(*) FROM %s WHERE "
                        + "msgUsrDelete" + " = '"
                        + LanteMexAPI.Message.DeletedStatus.NOT_DELETED
                        + "' AND " + "msgStatus"
                        + " = '" + LanteMexAPI.Message.ReadStatus.UNREAD + "'",
                "Crowd_Care_Messages");
        return getIntValue(query, null);
    }

    /**
     * Return the first unread message by created date
     */
    public LanteMexAPI.Message getLatestUnreadMessage() {
        return new Querier<LanteMexAPI.Message>().tryQuery(new DbProviderImpl.DbQuery<LanteMexAPI.Message>() {
            @Override
            public LanteMexAPI.Message run(CursorContainer outCursor) {
                // An ORDER BY of createdDate with no direction sorts ascending, so the row
                // returned is the earliest-created unread message that neither the user nor the
                // CSR deleted, or null when there is none.
                outCursor.cursor = getDb().query("Crowd_Care_Messages",
                        null, "msgUsrDelete" +
                                " = '" + LanteMexAPI.Options.NO + "' AND "
                                + "msgCsrDelete" + " = '"
                                + LanteMexAPI.Options.NO + "' AND "
                                + "msgStatus" + " ='" +
                                LanteMexAPI.Message.ReadStatus.UNREAD + "' ",
                        null, null, null, "createdDate");
                Cursor c = outCursor.cursor;
                if (c.moveToNext()) {
                    return createLanteMexMessage(c);
                }
                return null;
            }
        });
    }

    /**
     * Retrieve all messages not deleted by the user or the CSR
     */
    public List<LanteMexAPI.Message> getMessages() {
        // Returns each message whose msgUsrDelete and msgCsrDelete both equal Options.NO, oldest
        // createdDate first.
        List<LanteMexAPI.Message> messages = new DbProviderImpl.Querier<List<LanteMexAPI.Message>>().tryQuery(new DbProviderImpl.DbQuery<List<LanteMexAPI.Message>>() {
            @Override
            public List<LanteMexAPI.Message> run(CursorContainer outCursor) {
                // Starts empty, so when no rows match, run returns an empty list rather than null.
                List<LanteMexAPI.Message> _messages = new LinkedList<LanteMexAPI.Message>();
                outCursor.cursor = getDb().query("Crowd_Care_Messages", null,
                        "msgUsrDelete" + " = '" +
                                LanteMexAPI.Options.NO
                                + "' AND " + "msgCsrDelete" +
                                " = '" + LanteMexAPI.Options.NO
                                + "' ", null, null, null, "createdDate");
                Cursor c = outCursor.cursor;
                // Each pass advances before reading, so every matching row is read exactly once.
                while (c.moveToNext()) {
                    _messages.add(createLanteMexMessage(c));
                }
                return _messages;
            }
        });
        return messages;
    }

    /**
     * Builds a Message from the row the cursor is on now; the caller must already have positioned
     * it with moveToNext. Columns are found by name, so table column order does not matter, but
     * each name here must match the key written for it in getMessageValues.
     */
    private LanteMexAPI.Message createLanteMexMessage(Cursor c) {
        LanteMexAPI.Message message = new LanteMexAPI.Message();
        message.setId(getInt(c, "id"));
        message.setProfileId(getInt(c, "profileId"));
        message.setCreatedDate(getLong(c, "createdDate"));
        message.setDirection(getInt(c, "msgDirection"));
        message.setResultId(getInt(c, "resultId"));
        message.setCompanyId(getInt(c, "companyId"));
        message.setRef(getString(c, "referenceNumber"));
        message.setDeviceId(getString(c, "deviceId"));
        message.setCompanyName(getString(c, "companyName"));
        message.setRecommendationClass(getString(c, "msgRecommendationClass"));
        message.setType(getString(c, "msgType"));
        message.setStatus(getString(c, "msgStatus"));
        message.setUrl(getString(c, "msgUrl"));
        message.setHeader(getString(c, "msgHeader"));
        message.setText(getString(c, "msgTxt"));
        message.setAction(getString(c, "msgAction"));
        message.setActionStatus(getString(c, "msgActionStatus"));
        message.setActionResult(getString(c, "msgActionResult"));
        message.setFormattedCreationDate(getString(c, "formattedCreatedDate"));
        message.setSourceName(getString(c, "msgSourceName"));
        message.setSourceDate(getString(c, "msgSourceDate"));
        message.setSourceUrl(getString(c, "msgSourceUrl"));
        message.setUserDelete(getString(c, "msgUsrDelete"));
        message.setUserStatus(getString(c, "msgUserStatus"));
        message.setCsrDelete(getString(c, "msgCsrDelete"));
        message.setCSR(getString(c, "msgCsr"));
        message.setCreatedBy(getString(c, "createdBy"));
        message.setTechAdvisor(getString(c, "techAdvisor"));

        return message;
    }

    /**
     * Sets msgStatus to the text of readStatus for every id given; for example,
     * updateMessagesReadStatus(UNREAD, 3, 7) updates messages 3 and 7 in one statement.
     */
    public void updateMessagesReadStatus(LanteMexAPI.Message.ReadStatus readStatus, Integer... messageIds) {
        ContentValues values = new ContentValues();
        values.put("msgStatus", readStatus.toString());
        updateContentValuesForMessages(values, messageIds);
    }

    /**
     * Writes only msgUsrDelete; msgCsrDelete keeps its value, and getMessages filters on both.
     */
    public void updateMessagesDeleteStatus(LanteMexAPI.Message.DeletedStatus deleteStatus, Integer... messageIds) {
        ContentValues values = new ContentValues();
        values.put("msgUsrDelete", deleteStatus.toString());
        updateContentValuesForMessages(values, messageIds);
    }

    /**
     * The single int is boxed into the helper's Integer varargs, so the IN list has one element.
     */
    public void updateMessageActionStatus(int id, LanteMexAPI.MessageActionStatus status) {
        ContentValues values = new ContentValues();
        values.put("msgActionStatus", status.toString());
        updateContentValuesForMessages(values, id);
    }

    /**
     * Modify all the given messages with the values in the given ContentValues
     */
    private void updateContentValuesForMessages(final ContentValues contentValues, final Integer... messageIds) {
        // Applies the values to every row whose id is listed, inside a transaction; any exception
        // is caught and logged here, so callers get no sign that the update failed.
        new DbProviderImpl.Querier<Void>().tryQuery(new DbProviderImpl.DbQuery<Void>() {
            @Override
            public Void run(CursorContainer unused) {
                try {
                    getDb().beginTransaction();
                    try {
                        // Each id is quoted and joined; for example, ids 3 and 7 become ('3','7'),
                        // giving the clause id IN ('3','7').
                        String messageIDsList = "('" + TextUtils.join("','", messageIds) + "')";
                        getDb().update("Crowd_Care_Messages", contentValues, "id IN " + messageIDsList, null);
                        // Marking success before endTransaction makes it commit; if update throws,
                        // this line is skipped and endTransaction in the finally block rolls back.
                        getDb().setTransactionSuccessful();
                    } finally {
                        getDb().endTransaction();
                    }
                } catch (Exception e) {
                    Log.e(LanteMexDBProvider.class.getName(), "Exception in saving update to message", e);
                }
                return null;
            }
        });
    }

    /**
     * Inserts or replaces every message in one transaction, so the batch is committed together or
     * not at all.
     */
    public void saveMessages(LanteMexAPI.Message[] messages) {
        new DbProviderImpl.Querier<Void>().tryQuery(new DbProviderImpl.DbQuery<Void>() {
            @Override
            public Void run(CursorContainer unused) {
                getDb().beginTransaction();
                try {
                    for (LanteMexAPI.Message message : messages) {
                        // replaceOrThrow replaces any existing row that the new one conflicts with
                        // on a unique or primary key, and throws an SQLException on failure
                        // instead of returning -1.
                        getDb().replaceOrThrow("Crowd_Care_Messages", null, getMessageValues(message));
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    // Nothing here catches exceptions: if one message fails, endTransaction rolls
                    // back the whole batch and the exception leaves run.
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Maps each Message field to its column name, the reverse of createLanteMexMessage.
     */
    private static ContentValues getMessageValues(LanteMexAPI.Message message) {
        ContentValues values = new ContentValues();

        values.put("id", message.getId());
        values.put("profileId", message.getProfileId());
        values.put("createdDate", message.getCreatedDate());
        values.put("msgDirection", message.getDirection());
        values.put("resultId", message.getResultId());
        values.put("companyId", message.getCompanyId());
        values.put("referenceNumber", message.getRef());
        values.put("deviceId", message.getDeviceId());
        values.put("companyName", message.getCompanyName());
        values.put("msgRecommendationClass", message.getRecommendationClass());
        // Type, status, action status and user-delete value are stored as their toString text, so
        // these getters must not return null; that text is what the read and filter queries
        // compare against.
        values.put("msgType", message.getType().toString());
        values.put("msgStatus", message.getStatus().toString());
        values.put("msgUrl", message.getUrl());
        values.put("msgHeader", message.getHeader());
        values.put("msgTxt", message.getText());
        values.put("msgAction", message.getAction());
        values.put("msgActionStatus", message.getActionStatus().toString());
        values.put("msgActionResult", message.getActionResult());
        values.put("formattedCreatedDate", message.getFormattedCreationDate());
        values.put("msgSourceName", message.getSourceName());
        values.put("msgSourceDate", message.getSourceDate());
        values.put("msgSourceUrl", message.getSourceUrl());
        values.put("msgUsrDelete", message.getUserDelete().toString());
        values.put("msgUserStatus", message.getUserStatus());
        values.put("msgCsrDelete", message.getCsrDelete());
        values.put("msgCsr", message.getCSR());
        values.put("createdBy", message.getCreatedBy());
        values.put("techAdvisor", message.getTechAdvisor());

        return values;
    }

}
