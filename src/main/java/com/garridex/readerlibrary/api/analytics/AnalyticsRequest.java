/*
 * Holds the identity fields shared by every analytics request body. Gson writes each field under
 * the name in its SerializedName annotation, so mPlatfomId becomes PlatformId. Subclasses add
 * payload fields that serialize alongside these, and fields left null are omitted from the JSON by
 * default Gson.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

public class AnalyticsRequest implements IJSonObject
{
	@SerializedName("AffiliateName")
	private String mAffilitateName;

	@SerializedName("ApplicationVersion")
	private String mApplicationVersion;

	@SerializedName("PlatformId")
	private String mPlatfomId;

	/**
	 * AnalyticsService fills this from the configuration's device id.
	 */
	@SerializedName("SerialNumber")
	private String mSerialNumber;

	public String getAffilitateName()
	{
		return mAffilitateName;
	}

	public void setAffilitateName(String mAffilitateName)
	{
		this.mAffilitateName = mAffilitateName;
	}

	public String getApplicationVersion()
	{
		return mApplicationVersion;
	}

	public void setApplicationVersion(String mApplicationVersion)
	{
		this.mApplicationVersion = mApplicationVersion;
	}

	public String getPlatfomId()
	{
		return mPlatfomId;
	}

	public void setPlatfomId(String mPlatfomId)
	{
		this.mPlatfomId = mPlatfomId;
	}

	public String getSerialNumber()
	{
		return mSerialNumber;
	}

	public void setSerialNumber(String mSerialNumber)
	{
		this.mSerialNumber = mSerialNumber;
	}
}
