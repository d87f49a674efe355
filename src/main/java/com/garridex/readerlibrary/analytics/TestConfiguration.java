/*
 * Holds one A/B test as Gson reads and writes it: id, name, description, assigned group id, string
 * variables and an expiration timestamp string. isValid parses the expiration with the
 * thread-local formatter from AbstractAnalyticsEventFactory, so it must be in that same pattern.
 * AnalyticsManager treats a configuration as usable only while isValid is true.
 */
package com.garridex.readerlibrary.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TestConfiguration implements IJSonObject {
	@SerializedName("Id")
	private String mId;
	@SerializedName("Name")
	private String mName;
    @SerializedName("Description")
    private String mDescription;
	/**
	 * Stays 0 when the JSON has no GroupId.
	 */
	@SerializedName("GroupId")
	private int mGroupId;
	@SerializedName("Variables")
	private Map<String, String> mVariables;
	@SerializedName("Expiration")
	private String mExpiration;

	public String getExpiration() {
		return mExpiration;
	}

	public void setExpiration(String expiration) {
		mExpiration = expiration;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getGroupId() {
		return mGroupId;
	}

	public void setGroupId(int groupId) {
		mGroupId = groupId;
	}

	/**
	 * Like the event maps, created empty on first access and kept in the field.
	 */
	public Map<String, String> getVariables() {
		if (mVariables == null)
			mVariables = new HashMap<String, String>();
		return mVariables;
	}

	public void setVariables(Map<String, String> variables) {
		mVariables = variables;
	}

	/**
	 * False when the expiration is missing or cannot be parsed; true only while the current time
	 * is strictly before it, so a configuration expiring now is already invalid.
	 */
	public boolean isValid() {
		boolean isValid = false;
		Date expiration;
		if (mExpiration == null)
			return false;
		try {
			SimpleDateFormat format = AbstractAnalyticsEventFactory.ISO_8601_TIMESTAMP_LOCAL.get();
			expiration = format.parse(mExpiration);
			isValid = new Date().before(expiration);
		} catch (ParseException pe) {
			isValid = false;
		}
		return isValid;
	}

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

}
