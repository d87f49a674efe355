/*
 * Analytics request that adds one TestKey field to the shared identity fields.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;

public class GetTestsRequest extends AnalyticsRequest
{

	@SerializedName("TestKey")
	private String mTestKey;

	public GetTestsRequest()
	{
		super();
	}

	public String getTestKey()
	{
		return mTestKey;
	}

	public void setTestKey(String mTestKey)
	{
		this.mTestKey = mTestKey;
	}

}
