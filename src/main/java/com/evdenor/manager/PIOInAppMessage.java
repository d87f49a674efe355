/*
 * Holds the details of one in-app message as plain mutable fields: an engagement id, start and
 * expiry timestamps kept as strings, an action Uri and an event type. Every field except the
 * engagement id has a getter and a setter; the engagement id can be set, and is read back only
 * through toString.
 */
package com.evdenor.manager;

import android.net.Uri;

public class PIOInAppMessage {
    private String engagementID;
    private String iamStartTS;
    private String iamExpiryTS;
    private Uri iamActionUri;
    private String iamEventType;

    public void setEngagementID(String engagementID) {
        this.engagementID = engagementID;
    }

    public String getIamStartTS() {
        return iamStartTS;
    }

    public void setIamStartTS(String iamStartTS) {
        this.iamStartTS = iamStartTS;
    }

    public String getIamExpiryTS() {
        return iamExpiryTS;
    }

    public void setIamExpiryTS(String iamExpiryTS) {
        this.iamExpiryTS = iamExpiryTS;
    }

    public Uri getIamActionUri() {
        return iamActionUri;
    }

    public void setIamActionUri(Uri iamActionUri) {
        this.iamActionUri = iamActionUri;
    }

    public String getIamEventType() {
        return iamEventType;
    }

    public void setIamEventType(String iamEventType) {
        this.iamEventType = iamEventType;
    }

    /**
     * Strings are single-quoted in the output and the Uri is not, so a null string field prints as
     * 'null' and a null Uri prints as null.
     */
    @Override
    public String toString() {
        return "PIOInAppMessage{" +
                "engagementID='" + engagementID + '\'' +
                ", iamStartTS='" + iamStartTS + '\'' +
                ", iamExpiryTS='" + iamExpiryTS + '\'' +
                ", iamActionUri=" + iamActionUri +
                ", iamEventType='" + iamEventType + '\'' +
                '}';
    }
}
