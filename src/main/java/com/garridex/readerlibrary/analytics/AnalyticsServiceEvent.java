/*
 * Carries one analytics event and is turned to and from JSON by Gson under the SerializedName
 * keys. Id, timestamp and type are plain strings; attributes, metrics and test groups are maps
 * that the getters create empty on first access, so callers can add entries without null checks.
 * Setters keep the map passed in, not a copy. toString prints the type and any non-null maps for
 * logging, without the id or timestamp, and does not create missing maps.
 */
package com.garridex.readerlibrary.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsServiceEvent implements IJSonObject {
    @SerializedName("EventType")
    private String mEventType;
    @SerializedName("Id")
    private String mId;
    @SerializedName("Timestamp")
    private String mTimestamp;
    @SerializedName("Attributes")
    private Map<String, String> mAttributes;
    @SerializedName("Metrics")
    private Map<String, Integer> mMetrics;
    @SerializedName("TestGroups")
    private Map<String, Integer> mTestGroups;
    
    public String getEventType() {
        return mEventType;
    }
    public void setEventType(String eventType) {
        mEventType = eventType;
    }
    public String getId() {
        return mId;
    }
    public void setId(String id) {
        mId = id;
    }
    public String getTimestamp() {
        return mTimestamp;
    }
    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }
    /**
     * The created map is kept in the field, so entries added through the returned map stay on the
     * event and are serialized with it.
     */
    public Map<String, String> getAttributes() {
    	if (mAttributes == null) {
    		mAttributes = new HashMap<String, String>();
    	}
        return mAttributes;
    }
    public void setAttributes(Map<String, String> attributes) {
        mAttributes = attributes;
    }
    public Map<String, Integer> getMetrics() {
    	if(mMetrics == null) {
    		mMetrics = new HashMap<String, Integer>();
    	}
        return mMetrics;
    }
    public void setMetrics(Map<String, Integer> metrics) {
        mMetrics = metrics;
    }
    public Map<String, Integer> getTestGroups() {
        if (mTestGroups == null) {
            mTestGroups = new HashMap<String, Integer>();
        }
        return mTestGroups;
    }
    public void setTestGroups(Map<String, Integer> testGroups) {
        mTestGroups = testGroups;
    }

    /**
     * For type "open" with one attribute k=v and null metrics and test groups this yields
     * "EventType [open] \n", "Attribute [ \n", "    [k]-->[v] \n", " ] \n". Entry order follows
     * the map's own iteration order.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("EventType [" + mEventType + "] \n");

        if (mAttributes != null) {
            builder.append("Attribute [ \n");
            for (String key : mAttributes.keySet()) {
                builder.append("    [" + key + "]-->[" + mAttributes.get(key) + "] \n");
            }
            builder.append(" ] \n");
        }

        if (mMetrics != null) {
            builder.append("Metrics [ \n");
            for (String key : mMetrics.keySet()) {
                builder.append("    [" + key + "]-->[" + mMetrics.get(key) + "] \n");
            }
            builder.append(" ] \n");
        }

        if (mTestGroups != null) {
            builder.append("TestGroups [ \n");
            for (String key : mTestGroups.keySet()) {
                builder.append("    [" + key + "]-->[" + mTestGroups.get(key) + "] \n");
            }
            builder.append(" ] \n");
        }

        return builder.toString();
    }
}
