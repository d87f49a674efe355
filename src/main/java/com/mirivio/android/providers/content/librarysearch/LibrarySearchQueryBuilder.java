/*
 * Builds one SQLite SELECT over LibraryContent that scores each row with a CASE expression into
 * matchType, keeps rows that matched and sorts the lowest rank first. buildSearchQuery splits the
 * text on whitespace, gets the columns from ColumnRankPairBuilder and has WhenStatementBuilder
 * write a LIKE branch per column in which every word must match. With kana search on,
 * appendJapaneseSearchCases adds a second branch per column built by JapaneseTextVariantBuilder.
 * The variant list lives in a field shared by these calls, so buildSearchQuery resets it first,
 * and two queries built at once on one instance would share it.
 */
package com.mirivio.android.providers.content.librarysearch;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.content.LibraryViewColumns;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.japanese.JapaneseStringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LibrarySearchQueryBuilder {
    private final boolean mSearchInKana;
    private final AudiobooksFeature mAudiobooksFeature;
    private final boolean mCanUseRegex;
    /**
     * Filled on the first call that needs it and reset for each new query, so the variants are
     * built once per query.
     */
    private Collection mJapaneseSearchCases;

    public LibrarySearchQueryBuilder(final AudiobooksFeature audiobooksFeature, final boolean searchInKana, final boolean canUseRegex) {
        super();
        mSearchInKana = searchInKana;
        mAudiobooksFeature = audiobooksFeature;
        mCanUseRegex = canUseRegex;
    }

    /**
     * Builds the full query for library table text-searching.
     *
     * @param searchText
     * @return full query for library table text-searching
     */
    public String buildSearchQuery(final String searchText) {
        final String searchString;

        if (mSearchInKana) {
            searchString = JapaneseStringUtils.formalizeWord(searchText);
        } else {
            searchString = searchText;
        }
        // An integer search leaves out the kana columns, but the kana variant branches for the
        // base columns are still added when kana search is on.
        final boolean isIntegerSearch = StringUtil.isInteger(searchString);
        // For example, "cat dog" becomes ["cat", "dog"], and each WHEN then needs both words in
        // the same column.
        final List searchStrings = Arrays.asList(searchString.split("\\s+"));
        final StringBuilder fullQuery = new StringBuilder();
        // Cleared before the column loop so variants from the previous query are not reused.
        mJapaneseSearchCases = null;
        fullQuery.append("SELECT ");
        fullQuery.append(new LibraryViewColumns(mSearchInKana).print());
        fullQuery.append(",  (CASE ");

        final Iterable columnRankPairs = new ColumnRankPairBuilder(mSearchInKana && !isIntegerSearch).createColumnRankPairs();
        for (SearchColumnRank columnRankPair : (Iterable<SearchColumnRank>) columnRankPairs) {
            final WhenStatementBuilder whenStatementBuilder = new WhenStatementBuilder(searchStrings, columnRankPair.mColumnName, columnRankPair.mSearchRank);
            fullQuery.append(whenStatementBuilder.buildLikeStatement());

            if (mSearchInKana)
                appendJapaneseSearchCases(fullQuery, searchStrings, columnRankPair);
        }
        // Rows matching no branch score 0 and the WHERE drops them. SQLite lets the matchType
        // alias be used in WHERE.
        fullQuery.append("  ELSE 0  END) AS matchType FROM ");
        fullQuery.append("LibraryContent");
        fullQuery.append(" WHERE (matchType > 0)");
        // Audiobook rows are filtered out whenever audiobook purchases are disabled.
        if (!mAudiobooksFeature.areAudiobookPurchasesEnabled()) {
            fullQuery.append(" AND ContentType");
            fullQuery.append(" != '").append(ContentType.Audiobook.name()).append('\'');
        }
        // Ascending order puts rank 1 matches first.
        fullQuery.append(" ORDER BY matchType ASC");
        return fullQuery.toString();
    }

    private void appendJapaneseSearchCases(final StringBuilder fullQuery, final Iterable searchStrings, final SearchColumnRank searchColumnRank) {
        // Built once per query from its search strings.
        if (mJapaneseSearchCases == null) {
            // The same flag also picks the matcher below, so regex patterns always go with REGEXP
            // and katakana strings always go with LIKE.
            if (mCanUseRegex)
                mJapaneseSearchCases = new JapaneseTextVariantBuilder(searchStrings).getStringVariantsRegex();
            else
                mJapaneseSearchCases = new JapaneseTextVariantBuilder(searchStrings).getKatakanaSearchCases();
        }
        // The katakana path returns an empty list when no string changed, and then no branch is
        // added, since an empty " WHEN () " would not be valid SQL. For example, a Title variant
        // match gets rank 1 + 5 = 6, which sorts after a direct Publisher match at rank 4.
        if (!mJapaneseSearchCases.isEmpty()) {
            // Offset the rank by 5 so variant matches are ordered after
            // the direct matches
            final WhenStatementBuilder whenStatementBuilder = new WhenStatementBuilder(mJapaneseSearchCases, searchColumnRank.mColumnName, searchColumnRank.mSearchRank + 5);
            if (mCanUseRegex)
                fullQuery.append(whenStatementBuilder.buildRegexStatement());
            else
                fullQuery.append(whenStatementBuilder.buildLikeStatement());
        }
    }
}
