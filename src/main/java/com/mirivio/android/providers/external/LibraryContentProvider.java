/*
 * Serves the platform search box with suggestions drawn from books stored on the device, and
 * rebuilds a single suggestion when a saved shortcut is checked. query sends a matched Uri either
 * to getSuggestions or to refreshShortcut. getSuggestions asks the injected SaxLiveContentProvider
 * for matching volumes, marks the matching part of titles and authors as HTML, sorts them with
 * ComparatorImpl and packs them into a MatrixCursor. refreshShortcut looks up one content id. Both
 * build rows through getColumns, whose intent data lets extractSearchSuggestItem recover the
 * content id when a suggestion is opened.
 */
package com.mirivio.android.providers.external;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.ContentDisplayInfo;
import com.mirivio.android.providers.ContentDisplayInfo.StyleData;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.Visitor;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;

public class LibraryContentProvider extends AbstractContentProvider {
    /**
     * AUTHORITY is a non-final static read by buildUriMatcher, so it must stay declared above
     * sURIMatcher; static initializers run top to bottom, and otherwise the matcher would see
     * null.
     */
    public static String AUTHORITY = "com.mirivio.android.providers.external.LibraryContentProvider";

    private static final UriMatcher sURIMatcher = buildUriMatcher();

    // UriMatcher stuff
    private static final int SEARCH_SUGGEST = 1;
    private static final int SHORTCUT_REFRESH = 2;

    /**
     * getColumns returns its values in exactly this column order, so the two must change together.
     */
    private static final String[] SEARCH_SUGGEST_COLUMNS = { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_FORMAT };

    @Inject
    SaxLiveContentProvider mContentProvider;

    /**
     * Any Uri other than the four registered forms gets NO_MATCH, which query and getType reject
     * with IllegalArgumentException.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // If SearchManager requests suggestions for a specific Uri, we return SEARCH_SUGGEST
        matcher.addURI(AUTHORITY, "search_suggest_query", SEARCH_SUGGEST);
        // Both with and without a trailing segment map to SEARCH_SUGGEST; the trailing segment, or
        // else the first selection argument, is taken as the search text.
        matcher.addURI(AUTHORITY, "search_suggest_query/*", SEARCH_SUGGEST);

        // SearchManager calls SHORTCUT_REFRESH to check if a shortcut is
        // still valid.
        matcher.addURI(AUTHORITY, "search_suggest_shortcut", SHORTCUT_REFRESH);
        matcher.addURI(AUTHORITY, "search_suggest_shortcut/*", SHORTCUT_REFRESH);

        return matcher;
    }

    /**
     * Extracts the content id from the intent data of a search suggestion, returning null if the Uri isn't one
     */
    public static String extractSearchSuggestItem(Uri uri) {
        // A null Uri becomes an empty string, fails the prefix test and yields null. The prefix is
        // the intent data getColumns writes, plus a slash. SearchManager appends the intent data
        // id after a slash, so an opened suggestion for content id abc ends in /abc and abc is
        // returned.
        final String uriString = uri == null ? "" : uri.toString();
        if (uriString.startsWith("content://com.mirivio.android/searchsuggest/")) {
            return uri.getLastPathSegment();
        }
        return null;
    }

    @Override
    protected void doOnCreate() {
        super.doOnCreate();
        // Fills the @Inject field mContentProvider from the application component; until this runs
        // the field is null.
        Application.getAppComponent().inject(this);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (sURIMatcher.match(uri)) {
            case SEARCH_SUGGEST: {
                // getPathSegments().size() > 1 tells the two registered forms apart:
                // search_suggest_query/dune has two segments and yields dune, while the bare path
                // has one and falls back to selectionArgs.
                String query = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment()
                        : (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null);
                if (query == null) {
                    throw new IllegalArgumentException("search terms must be provided for the Uri: " + uri);
                } else {
                    cursor = getSuggestions(query);
                }
                break;
            }
            case SHORTCUT_REFRESH: {
                cursor = refreshShortcut(uri);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown Uri: " + uri);
            }
        }
        return cursor;
    }

    /**
     * The order of the stages matters: highlight data is filled in before sorting because
     * ComparatorImpl compares the styled fields, and rows are written only after sorting so the
     * cursor follows the comparator's order.
     */
    private Cursor getSuggestions(final String textSearched) {

        // The typed text is turned into the pattern form searchLocalVolumes takes. Each hit is
        // handed to the visitor, which only collects it. 25 is passed along and is also the list's
        // starting capacity.
        String patternStr = StringUtil.INSTANCE.wildcardToSQLLike(textSearched, true);

        List<ContentDisplayInfo> listInfo = new ArrayList<ContentDisplayInfo>(25);

        mContentProvider.searchLocalVolumes(patternStr, new Visitor<ContentDisplayInfo>() {
            public void visit(ContentDisplayInfo info) {
                listInfo.add(info);
            }
        }, 25);

        // The regular expression locates the match inside title and author so it can be highlighted.
        Matcher m = null;
        // A second pattern built from the same text is used only for highlighting and ordering. An
        // empty result leaves m null, just as a pattern that fails to compile does, and then no
        // styled data is added here.
        String regExr = StringUtil.INSTANCE.wildcardToRegexp(textSearched, true);
        if (regExr.length() > 0) {
            try {
                Pattern p = Pattern.compile(regExr, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                // The matcher starts on an empty string; createStyleData rebinds it to each title
                // or author with reset.
                m = p.matcher("");
            }
            catch (PatternSyntaxException ignored) {
                // Exception thrown if regular expression fails to compile.
                // Later, tests with m != null will fail, resulting in a regular title comparison.
            }
        }

        // The highlight step and the comparator share this one Matcher, so both see the same
        // pattern, or both see none.
        ComparatorImpl cmp = new ComparatorImpl(m);
        for( ContentDisplayInfo v : listInfo ) {
            // match types 1 and 2: match on title or on author
            if (m != null && (v.matchType == 1 || v.matchType == 2)) {
                v.styledTitle = cmp.createStyleData(v.styledTitle, v.title);
                v.styledAuthor = cmp.createStyleData(v.styledAuthor, v.author);
            }
        }

        Collections.sort(listInfo, cmp);

        MatrixCursor cursor = new MatrixCursor(SEARCH_SUGGEST_COLUMNS);
        for( ContentDisplayInfo v : listInfo ) {

            // A row goes out as HTML whenever styledTitle is set, and its author text then comes
            // from styledAuthor, which the step above fills together with the title.
            if(v.styledTitle != null) {
                cursor.addRow(getColumns(v.contentID, v.styledTitle.text, v.styledAuthor.text, v.imageID, true));
            }
            else {
                cursor.addRow(getColumns(v.contentID, v.title, v.author, v.imageID, false));
            }
        }

        listInfo.clear();

        return cursor;
    }

    // Rebuilds the suggestion row of a shortcut from its content id.
    private Cursor refreshShortcut(Uri uri) {
        // For search_suggest_shortcut/abc the id is abc. An id with no local content yields an
        // empty cursor rather than an error.
        String id = uri.getLastPathSegment();

        MatrixCursor cursor = new MatrixCursor(SEARCH_SUGGEST_COLUMNS);

        Content v = mContentProvider.getLocalContent(id);
        if (v != null) {
            // Shortcut rows are always plain text, with no highlighting.
            cursor.addRow(getColumns(id, v.getTitle(), v.getAuthor(), v.getImageId(), false));
        }
        return cursor;
    }

    private Object[] getColumns(String contentID, CharSequence title, String author, String imageID, boolean isHtml) {
        String desc = "";
        if (!TextUtils.isEmpty(author)) {
            desc = Application.getContext().getString(R.string.short_author_pattern, author);
        }
        // The content id fills _ID, the shortcut id and the intent data id. The intent data is the
        // fixed base that extractSearchSuggestItem checks. Text 2 is the author placed in
        // short_author_pattern, or empty when there is no author. The format column is "html" only
        // for styled rows and null otherwise.
        Object[] columnValues = { contentID, contentID, "content://com.mirivio.android/searchsuggest", contentID, title, desc, getImage(imageID), isHtml ? "html" : null, };
        return columnValues;
    }

    /**
     * The icon is the Uri ImageHelper resolves for the TabOrTOC image of this id. When that is
     * null, the ic_book drawable id is used instead; the suggestion icon column accepts either a
     * resource id or a Uri.
     */
    private Object getImage(String imageId) {

        ImageConfig config = Application.getAppComponent().imageConfigFactory().create(imageId, ImageType.TabOrTOC);
        Object image = ImageHelper.INSTANCE.getImageUri(config);
        if (image == null) {
            return R.drawable.ic_book;
        }
        else {
            return image;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Mirrors the routing in query: suggestion Uris report the suggestion MIME type, shortcut
        // Uris the shortcut type, and anything else throws.
        switch (sURIMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case SHORTCUT_REFRESH:
                return SearchManager.SHORTCUT_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes of any kind are refused; the provider only answers queries.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Orders suggestions by matchType ascending, so type 1 items come before type 2. Equal types
     * are ordered by their highlight data when a matcher exists, then by title ignoring case. It
     * also builds the HTML highlight data with the same Matcher.
     */
    private static class ComparatorImpl implements Comparator<ContentDisplayInfo>
    {
        private final Matcher matcher;

        public ComparatorImpl(Matcher matcher) {
            this.matcher = matcher;
        }

        public int compare(ContentDisplayInfo v1, ContentDisplayInfo v2) {
            // val starts at 1, so the case v1.matchType > v2.matchType, which no branch handles,
            // returns 1.
            int val = 1;
            if (v1.matchType < v2.matchType) {
                val = -1;
            }
            else if (v1.matchType <= v2.matchType) {
                if (matcher != null && v1.matchType == 1 ) {
                    val = v1.styledTitle.compareTo(v2.styledTitle);
                    if(val != 0) {
                        return val;
                    }
                }
                else if (matcher != null && v1.matchType == 2 ) {
                    val = v1.styledAuthor.compareTo(v2.styledAuthor);
                    if(val != 0) {
                        return val;
                    }
                }
                val = v1.title.compareToIgnoreCase(v2.title);
            }
            return val;
        }

        /**
         * An existing StyleData is kept as is. Otherwise reset rebinds the shared matcher to text
         * and find locates the first match. The StyleData then holds HTML with that span
         * highlighted, plus the match start and length: a match of Dun in Dune gives 0 and 3.
         * Calls must not interleave, since reset changes what start and end return.
         */
        private StyleData createStyleData(StyleData sd, final String text) {
            if (sd == null) {
                if (matcher.reset(text).find()) {
                    sd = new StyleData(format(text, matcher.start(), matcher.end()), matcher.start(), matcher.end() - matcher.start());
                }
                else {
                    sd = createStyleData(text);
                }
            }
            return sd;
        }

        private StyleData createStyleData(final String text) {
            // With no match, format gets -1 for both bounds so nothing is highlighted, and the
            // StyleData gets Integer.MAX_VALUE in the start position and 0 as the length.
            return new StyleData( format(text, -1, -1), Integer.MAX_VALUE, 0);
        }

        /**
         * Escapes text as HTML and wraps [start, end) in underline and bold tags; pass -1 for both
         * to skip highlighting. Example: "a  b" with start 0 and end 4 gives "<u><b>a&nbsp;
         * b</b></u>".
         */
        private String format(final CharSequence text, final int start, final int end) {
	        
	        final int textLength = text.length();
	        final StringBuilder out = new StringBuilder(textLength); // most likely just as long as the source text
	        for(int i = 0; i < textLength; ++i)	{
	        	// The opening tag goes before the character at start and the closing tag before
	        	// the character at end, so [start, end) is wrapped. Example: "a<b" with start 1
	        	// and end 2 gives "a<u><b>&lt;</b></u>b".
	        	if (i == start) {
                    out.append("<u><b>");
                }
                else if (i == end) {
                    out.append("</b></u>");
                }
                final char c = text.charAt(i);
                if (c == '<') {
                    out.append("&lt;");
                }
                else if (c == '>') {
                    out.append("&gt;");
                }
                else if (c == '&') {
                    out.append("&amp;");
                }
                else if (c > '~' || c < ' ') {
                    // Characters outside printable ASCII become decimal character references: é
                    // (233) becomes &#233; and a tab (9) becomes &#9;.
                    out.append("&#" + (int) c + ";");
                }
                else if (c == ' ') {
                    // Runs of spaces are kept visible with &nbsp; only before end; with end -1
                    // this loop never runs, so each space is copied as is.
                    while (i+1 < end && text.charAt(i+1) == ' ') {
                        out.append("&nbsp;");
                        i++;
                    }
                    out.append(' ');
                }
                else {
                    out.append(c);
                }
	        }
	        // close the highlight when the match runs to the end of the text
	        if (end == textLength && start < end) {
	            // For "ab" with start 0 and end 2 the loop ends before i reaches 2, so the closing
	            // tags are only added here.
	            out.append("</b></u>");
	        }

	        return out.toString();
	    }
    }
}
