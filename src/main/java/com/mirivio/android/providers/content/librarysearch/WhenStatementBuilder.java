/*
 * Writes one SQL CASE branch, " WHEN (...) THEN n ", that tests one column against every search
 * string joined by AND. The two package methods differ only in the matcher lambda they pass to
 * buildWhenStatement: LIKE through wildcardToSQLLike, or REGEXP with the string wrapped in ^.* and
 * .*$.
 */
package com.mirivio.android.providers.content.librarysearch;

import com.mirivio.android.util.Action2;
import com.mirivio.android.util.StringUtil;

final class WhenStatementBuilder {
    private final Iterable mSearchStrings;
    private final String mColumnName;
    private final int mMatchType;

    WhenStatementBuilder(final Iterable searchStrings, final String columnName, final int matchType) {
        super();
        mSearchStrings = searchStrings;
        mColumnName = columnName;
        mMatchType = matchType;
    }

    String buildLikeStatement() {
        return buildWhenStatement(getLikeMatcher());
    }

    String buildRegexStatement() {
        return buildWhenStatement(getRegexMatcher());
    }

    private String buildWhenStatement(final Action2 searchAction) {
        final StringBuilder whenCaseBuilder = new StringBuilder();
        for (String searchString : (Iterable<String>) mSearchStrings) {
            // The buffer is empty only before the first term, so AND goes between terms and never
            // before the first one. For example, terms a and b on Title give " WHEN (Title LIKE
            // '…' AND Title LIKE '…') THEN 1 ".
            if (!StringUtil.isEmpty(whenCaseBuilder.toString()))
                whenCaseBuilder.append(" AND ");
            searchAction.call(whenCaseBuilder, searchString);
        }
        // The prefix is inserted after the loop because the condition text is built in this same
        // buffer.
        whenCaseBuilder.insert(0, " WHEN (");
        whenCaseBuilder.append(")").append(" THEN ").append(mMatchType).append(' ');
        return whenCaseBuilder.toString();
    }

    private Action2 getLikeMatcher() {
        return (builder, term) -> {
            String searchString = (String) term;
            StringBuilder whenCaseBuilder = (StringBuilder) builder;
            whenCaseBuilder.append(mColumnName)
                    .append(" LIKE '")
                    .append(StringUtil.INSTANCE.wildcardToSQLLike(searchString, true))
                    .append('\'');
        };
    }

    private Action2 getRegexMatcher() {
        return (builder, term) -> {
            String searchString = (String) term;
            StringBuilder whenCaseBuilder = (StringBuilder) builder;
            // Quotes are doubled so the pattern stays inside the SQL string literal
            whenCaseBuilder.append(mColumnName).append(" REGEXP ").append("'^.*").append(searchString.replace("'", "''")).append(".*$'");
        };
    }
}
