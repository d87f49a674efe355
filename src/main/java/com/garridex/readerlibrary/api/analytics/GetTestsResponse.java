/*
 * Gson target for the get-tests reply, which carries a result status, a test key and a map from
 * string keys to TestConfiguration. getTests never returns null.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.analytics.TestConfiguration;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.HashMap;
import java.util.Map;

public class GetTestsResponse implements IJSonObject
{

	/**
	 * Default Gson maps this enum by constant name, such as "Success", not by the numeric codes;
	 * the codes are used only by getValue and valueOf(int).
	 */
	public enum GetTestsRequestResult
	{
		Undefined(0),
		Success(1),
		Error(2),
		InvalidPlatformId(3),
		MissingAffiliateOrSerialNumber(4),
		InvalidAffiliateInfo(5),
		MissingApplicationVersion(6);

		private int mValue;

		GetTestsRequestResult(int value)
		{
			mValue = value;
		}

		public int getValue()
		{
			return mValue;
		}

		/**
		 * Linear search over the constants that returns null for an unknown code, so valueOf(7)
		 * gives null. It overloads the built-in valueOf(String) rather than replacing it.
		 */
		public static GetTestsRequestResult valueOf(int value)
		{
			GetTestsRequestResult[] values = GetTestsRequestResult.values();
			for (GetTestsRequestResult result : values)
			{
				if (result.mValue == value)
				{
					return result;
				}
			}

			return null;
		}
	}

	@SerializedName("Result")
	private GetTestsRequestResult mResult;

	@SerializedName("TestKey")
	private String mTestKey;

	@SerializedName("Tests")
	Map<String, TestConfiguration> mTests;

	public GetTestsResponse()
	{

	}

	public GetTestsRequestResult getResult()
	{
		return mResult;
	}

	public void setResult(GetTestsRequestResult mResult)
	{
		this.mResult = mResult;
	}

	public String getTestKey()
	{
		return mTestKey;
	}

	public void setTestKey(String mTestKey)
	{
		this.mTestKey = mTestKey;
	}

	public Map<String, TestConfiguration> getTests()
	{
		// Lazily stores an empty map when the reply had no Tests, so later calls return the same
		// instance.
		if (mTests == null)
		{
			mTests = new HashMap<>();
		}

		return mTests;
	}

	public void setTests(Map<String, TestConfiguration> mTests)
	{
		this.mTests = mTests;
	}
}
