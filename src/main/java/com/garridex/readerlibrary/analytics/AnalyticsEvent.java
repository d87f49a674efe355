/*
 * Holds one analytics event whose fields Gson maps to the JSON keys given in each @SerializedName.
 * It plugs into the api layer through IJSonObject. The three scalar fields are plain get/set
 * pairs. The three maps stay null until a getter or setter fills them, so callers may add entries
 * straight into the map the getter returns. toString builds a readable multi-line dump for
 * logging.
 */
package com.garridex.readerlibrary.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalyticsEvent implements IJSonObject {

    @SerializedName("EventType")
    private String mEventType;

    @SerializedName("Id")
    private String mId;

    @SerializedName("Timestamp")
    private String mTimestamp;

    /**
     * Attributes, Metrics and TestGroups may each be null. Gson skips null fields by default, so
     * an untouched map is left out of the JSON rather than written as {}.
     */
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
        this.mEventType = eventType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    /**
     * The empty map is created on first use and stored in the field, so puts into the returned map
     * stick to this event. Even a read-only call makes the field non-null, and it then serializes
     * as an empty object. getMetrics and getTestGroups below follow the same pattern.
     */
    public Map<String, String> getAttributes() {
        if (mAttributes == null) {
            mAttributes = new HashMap<String, String>();
        }
        return mAttributes;
    }

    /**
     * The given reference is stored as is, and changes the caller makes later show through.
     * Passing null resets the field, and the next getter call creates a fresh empty map.
     */
    public void setAttributes(Map<String, String> attributes) {
        this.mAttributes = attributes;
    }

    public Map<String, Integer> getMetrics() {
        if (mMetrics == null) {
            mMetrics = new HashMap<String, Integer>();
        }
        return mMetrics;
    }

    public void setMetrics(Map<String, Integer> metrics) {
        this.mMetrics = metrics;
    }

    public Map<String, Integer> getTestGroups() {
        if (mTestGroups == null) {
            mTestGroups = new HashMap<String, Integer>();
        }
        return mTestGroups;
    }

    public void setTestGroups(Map<String, Integer> testGroups) {
        this.mTestGroups = testGroups;
    }


    @Override
    public String toString() {
        // Id and Timestamp are not printed. A map section appears only when its field is non-null.
        // Entries follow HashMap key order, not insertion order.
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("EventType ["+mEventType+"] \n");


        if(mAttributes != null){
            strBuilder.append("Attribute [ \n");
            Iterator<String> attrIter = mAttributes.keySet().iterator();
            while(attrIter.hasNext()){
                String key = attrIter.next();
                strBuilder.append( "    ["+ key + "]-->["+mAttributes.get(key)+"] \n");
            }
            strBuilder.append(" ] \n");
        }

        if(mMetrics != null){
            strBuilder.append("Metrics [ \n");
            Iterator<String> metIter = mMetrics.keySet().iterator();
            while(metIter.hasNext()){
                String key = metIter.next();
                strBuilder.append( "    ["+ key + "]-->["+mMetrics.get(key)+"] \n");
            }
            strBuilder.append(" ] \n");
        }

        if(mTestGroups != null){
            strBuilder.append("TestGroups [ \n");
            Iterator<String> tgIter = mTestGroups.keySet().iterator();
            while(tgIter.hasNext()){
                String key = tgIter.next();
                strBuilder.append( "    ["+ key + "]-->["+mTestGroups.get(key)+"] \n");
            }
            strBuilder.append(" ] \n");
        }


        return strBuilder.toString();
    }
}
