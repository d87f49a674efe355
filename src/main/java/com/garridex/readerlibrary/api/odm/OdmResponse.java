/*
 * Model of one message decoded by Gson, split into a screens object and a metadata object. The
 * screens object holds the display text, legal text and home-screen images; the metadata object
 * holds priority, expiry, target platforms, mailing id and message type. The nested inner classes
 * mirror the JSON objects, and SerializedName maps each key onto a field. isExpired and
 * getMessageTitle derive values from the parsed fields, and the toString methods build a
 * multi-line dump that shortens long screen strings.
 */
package com.garridex.readerlibrary.api.odm;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;
import com.garridex.readerlibrary.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OdmResponse implements IJSonObject {
    public static final String MESSAGE_TYPE_RELEASE = "release";
    public static final String MESSAGE_TYPE_RECO = "reco";
    public static final String MESSAGE_TYPE_SERVICE = "service";
    public static final String MESSAGE_TYPE_OFFER = "offer";
    public static final String MESSAGE_TYPE_PROMO = "promo";
    /**
     * Finds a title element case-insensitively, and DOTALL lets the title span lines. The .* is
     * greedy, so with two title pairs the captured group runs from the first opening tag to the
     * last closing tag. For example, "x<TITLE>Sale</TITLE>y" yields "Sale".
     */
    public static final Pattern TITLE_PATTERN = Pattern.compile("[\\u003c<]title[\\u003e>](.*)[\\u003c<]/title[\\u003e>]", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @SerializedName("screens")
    private Screen mScreens;
    @SerializedName("metadata")
    private MetaData mMetadata;

    public Screen getScreens() {
        return mScreens;
    }

    public MetaData getMetaData() {
        return mMetadata;
    }

    /**
     * Reports the message as expired when the metadata or its expires string is missing. Otherwise
     * it compares now against the parsed expiry. At the exact expiry instant after() is false, so
     * the message still counts as current.
     */
    public boolean isExpired() {
        boolean isExpired = true;
        if (mMetadata != null && mMetadata.mExpires != null) {
            Calendar currentDate = DateUtil.getCalendar();
            long expiryDate = DateUtil.parseDateStringToLong(mMetadata.mExpires);
            GregorianCalendar expiryCalendar = DateUtil.getCalendar(expiryDate);
            isExpired = currentDate.after(expiryCalendar);
        }
        return isExpired;
    }

    public class MetaData {
        @SerializedName("priority")
        private int mPriority;
        @SerializedName("expires")
        private String mExpires;
        @SerializedName("displayon")
        private Set<String> mDisplayOn;
        @SerializedName("mailingid")
        private String mMailingId;
        @SerializedName("messagetype")
        private String mMessageType;

        public int getPriority() {
            return mPriority;
        }

        public String getExpiresDate() {
            return mExpires;
        }

        /**
         * False when the payload had no displayon set; otherwise an exact, case-sensitive
         * membership test.
         */
        public boolean shouldDisplayOn(String platformId) {
            return mDisplayOn != null && mDisplayOn.contains(platformId);
        }

        public String getMailingId() {
            return mMailingId;
        }

        public String getMessageType() {
            return mMessageType;
        }

        @Override
        public String toString() {
            return "priority: " + mPriority + "\n" +
                    "expires: " + mExpires + "\n" +
                    "displayOn: " + mDisplayOn + "\n" +
                    "mailingId: " + mMailingId + "\n" +
                    "messageType: " + mMessageType;
        }
    }

    public class Screen {
        @SerializedName("sleepScreen")
        private String mSleepScreen;
        @SerializedName("messageBody")
        private String mMessageBody;
        @SerializedName("homeScreen")
        private HomeScreen mHomeScreen;
        @SerializedName("Legal")
        private String mLegal;

        public String getSleepScreen() {
            return mSleepScreen;
        }

        public String getMessageBody() {
            return mMessageBody;
        }

        public HomeScreen getHomeScreen() {
            return mHomeScreen;
        }

        public String getLegal() {
            return mLegal;
        }

        /**
         * Null becomes the text "null", and strings under 20 characters pass through unchanged.
         * Longer strings keep their first and last 10 characters plus the length, so a
         * 25-character string becomes its first 10, "...", its last 10 and " [25]".
         */
        private String getTruncatedString(String longString) {
            if (longString == null) {
                return "null";
            }
            if (longString.length() < 20) {
                return longString;
            } else {
                return longString.substring(0, 10) + "..." + longString.substring(longString.length() - 10) + " [" + longString.length() + "]";
            }
        }

        @Override
        public String toString() {
            return "sleepScreen: " + getTruncatedString(mSleepScreen) + "\n" +
                    "messageBody: " + getTruncatedString(mMessageBody) + "\n" +
                    "homeScreen: {" + "\n" + mHomeScreen +
                     "}\nlegal: " + getTruncatedString(mLegal);
        }
    }

    public class HomeScreen {
        @SerializedName("homescreen_text")
        private String mText;
        @SerializedName("homescreen_images")
        private List<String> mImages;

        public String getText() {
            return mText;
        }

        public List<String> getImages() {
            // Returns a fresh list each call, empty when no images were sent, so callers can
            // change it without touching the parsed message.
            return mImages == null ? new ArrayList<String>() : new ArrayList<String>(mImages);
        }

        @Override
        public String toString() {
            return "homescreen_text: " + mText + "\n" +
                    "homescreen_images: " + (mImages == null ? "null" : "<" + mImages.size() + " items>") + "\n";
        }
    }

    /**
     * Null when there is no message body or no title tag; only the first match of the pattern is
     * used.
     */
    public String getMessageTitle() {
        String title = null;
        if (mScreens != null && mScreens.mMessageBody != null) {
            Matcher matcher = TITLE_PATTERN.matcher(mScreens.mMessageBody);
            if (matcher.find()) {
                title = matcher.group(1);
            }
        }
        return title;
    }

    @Override
    public String toString() {
        return "screens {" + "\n" + mScreens +
                "\n}\nmetadata {\n" + mMetadata + "\n}\n";
    }
}
