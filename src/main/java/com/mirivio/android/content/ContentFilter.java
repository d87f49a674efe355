/*
 * Turns a ContentFilter into a SQL WHERE fragment on the ContentOrigin column, using ContentOrigin
 * ordinals as the stored values.
 */
package com.mirivio.android.content;

import java.util.Locale;

public enum ContentFilter {
	SIDE_LOADED,
	KOBO,
	INTERNET_ARCHIVE,
	IN_CLOUD_LIBRARY,
	ALL;
	/**
	 * Formatting with a fixed locale keeps %d as plain ASCII digits whatever the device locale is.
	 */
	private static final String CONTENT_ORIGIN_CLAUSE_FMT = " ContentOrigin = %d ";
	
	public static String sqlWhereClauseForContentOrigin(ContentFilter filter) {
		StringBuilder filterBuilder = new StringBuilder();
		switch(filter) {
		case SIDE_LOADED:
			filterBuilder.append(String.format(Locale.ENGLISH, CONTENT_ORIGIN_CLAUSE_FMT,ContentOrigin.SIDE_LOADED.ordinal()));
			break;
		case KOBO:
			filterBuilder.append(String.format(Locale.ENGLISH, CONTENT_ORIGIN_CLAUSE_FMT,ContentOrigin.KOBO.ordinal()));
			break;
		case IN_CLOUD_LIBRARY:
			filterBuilder.append("(");
			// With KOBO=0 and INTERNET_ARCHIVE=2, this produces "( ContentOrigin = 2  OR
			// ContentOrigin = 0 )".
			filterBuilder.append(String.format(Locale.US, CONTENT_ORIGIN_CLAUSE_FMT,ContentOrigin.INTERNET_ARCHIVE.ordinal()));
			filterBuilder.append(" OR ");
			filterBuilder.append(String.format(Locale.ENGLISH, CONTENT_ORIGIN_CLAUSE_FMT,ContentOrigin.KOBO.ordinal()));
			filterBuilder.append(")");
			break;
		case INTERNET_ARCHIVE:
		case ALL:
		default:
			//do not filter anything here
		}
		// For INTERNET_ARCHIVE and ALL the builder stays empty, so the method returns "", meaning
		// no condition.
		return filterBuilder.toString();
	}
}
