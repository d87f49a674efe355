/*
 * Holds one help message as flat fields so it can be shown in a list and passed between screens
 * inside a Parcel. It can be built from a LanteMexAPI.Message, with the numeric id turned into
 * text, or from a Parcel. Both paths feed the main constructor positionally. Enum fields cross the
 * Parcel as their toString text and are turned back through each enum's own string lookup.
 */
package com.mirivio.android.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirivio.android.content.ListItem;
import com.mirivio.android.help.lantemex.LanteMexAPI;

/**
 * Parcelable form of one LanteMex message, used by the help list and the message screen.
 */
public class HelpNotification implements Parcelable, ListItem {

    /**
     * Message id kept as text. HelpNotificationFragment turns it back into an int with
     * Integer.parseInt, which round-trips because it was produced by Integer.toString.
     */
    private String mId;
    private String mMessageTitle;
    private String mMessageBody;
    private String mMessageURL;
    private LanteMexAPI.Message.ReadStatus mReadStatus;
    /**
     * Creation time in milliseconds, as HelpNotificationItemView passes it to java.util.Date.
     */
    private long mCreationDate;
    private LanteMexAPI.MessageType mType;
    private String mAction;
    private String mReference;
    private LanteMexAPI.MessageActionStatus mActionStatus;

    /**
     * The Parcelable contract needs this static field, named exactly CREATOR, to rebuild instances
     * and arrays.
     */
    public static final Parcelable.Creator<HelpNotification> CREATOR = new Parcelable.Creator<HelpNotification>() {
        @Override
        public HelpNotification createFromParcel(Parcel source) {
            return new HelpNotification(source);
        }

        @Override
        public HelpNotification[] newArray(int size) {
            return new HelpNotification[size];
        }
    };

    /**
     * Arguments are read in the order writeToParcel writes them: id, title, body, read status,
     * URL, date, type, action, reference, action status. Reordering one side without the other
     * silently swaps fields.
     */
    public HelpNotification(final Parcel in) {
        this(
                in.readString(),
                in.readString(),
                in.readString(),
                LanteMexAPI.Message.ReadStatus.getReadStatusFromString(in.readString()),
                in.readString(),
                in.readLong(),
                LanteMexAPI.MessageType.getMessageTypeFromString(in.readString()),
                in.readString(),
                in.readString(),
                LanteMexAPI.MessageActionStatus.fromString(in.readString())
        );
    }

    /**
     * The id becomes text with Integer.toString, e.g. 42 becomes "42", so later parseInt calls
     * give back 42.
     */
    public HelpNotification(LanteMexAPI.Message message) {
        this(
                Integer.toString(message.getId()),
                message.getHeader(),
                message.getText(),
                message.getStatus(),
                message.getSourceUrl(),
                message.getCreatedDate(),
                message.getType(),
                message.getAction(),
                message.getRef(),
                message.getActionStatus());
    }

    public HelpNotification(String id, String title, String message, LanteMexAPI.Message.ReadStatus readStatus, String messageURL, long creationDate, LanteMexAPI.MessageType type, String action, String reference, LanteMexAPI.MessageActionStatus status) {
        mId = id;
        mMessageTitle = title;
        mMessageBody = message;
        mReadStatus = readStatus;
        mCreationDate = creationDate;
        mMessageURL = messageURL;
        mType = type;
        mAction = action;
        mReference = reference;
        mActionStatus = status;
    }

    /**
     * Only READ counts as read; null or any other status is treated as unread.
     */
    public boolean isRead() {
        return LanteMexAPI.Message.ReadStatus.READ ==  mReadStatus;
    }

    public long getCreationDate() {
        return mCreationDate;
    }

    public String getTitle() {
        return mMessageTitle;
    }

    public String getMessage() {
        return mMessageBody;
    }

    @Override
    public String getId() {
        return mId;
    }

    public LanteMexAPI.MessageType getType() {
        return mType;
    }

    public String getAction() {
        return mAction;
    }

    public String getReference() {
        return mReference;
    }

    public String getSourceURL() {
        return mMessageURL;
    }

    public LanteMexAPI.MessageActionStatus getActionStatus() {
        return mActionStatus;
    }

    /**
     * Null because a help message has no parent item in the list.
     */
    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three enum fields must be non-null, because toString is called on them. The string
     * fields may be null, since Parcel.writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mMessageTitle);
        dest.writeString(mMessageBody);
        dest.writeString(mReadStatus.toString());
        dest.writeString(mMessageURL);
        dest.writeLong(mCreationDate);
        dest.writeString(mType.toString());
        dest.writeString(mAction);
        dest.writeString(mReference);
        dest.writeString(mActionStatus.toString());
    }

}
