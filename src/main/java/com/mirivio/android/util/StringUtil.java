package com.mirivio.android.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

    /**
     * Used with matches(), so the whole header must start with '<' and have a later '>'. Group 1
     * is the text up to the first '>'.
     */
    private static final Pattern LINK_URL_PATTERN = Pattern.compile("^<([^>]*)>.*");
    /**
     * Strips square- or round-bracketed sections together with their brackets, e.g. "Jo Smith
     * (ed.)" becomes "Jo Smith ".
     */
    private static final Pattern BRACKET_EXPRESSION_PATTERN = Pattern.compile("(\\[.*?\\])|(\\(.*?\\))");
    public static final StringUtil INSTANCE = new StringUtil();

    private StringUtil() {
    }

    /**
     * Compiles the pattern on every call and uses find(), so a match anywhere counts. Pass literal
     * text through sanitizeRegex first.
     */
    public static boolean matchesRegex(CharSequence msg, String pattern) {
        return Pattern.compile(pattern).matcher(msg).find();
    }

    /**
     * Returns false for null, for values outside int range such as "2147483648", and for decimals.
     * A leading '+' or '-' is accepted.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException nfexc) {
            return false;
        }
    }

    /**
     * <p>Compare two character sequences.</p>
     * <p/>
     * <p>If both references are equal, both are null or both are the same object.</p>
     * <p/>
     * <p>If the two sequences are different lengths, they cannot be equal.</p>
     * <p/>
     * <p>If they're both Strings, the String.equals method is used to check.</p>
     *
     * @param left  The left sequence to compare
     * @param right The right sequence to compare
     * @return boolean True if the two sequences match, false if not
     */
    public static boolean equals(CharSequence left, CharSequence right) {
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }
        final int length = left.length();
        if (length != right.length()) {
            return false;
        }

        if (left instanceof String && right instanceof String) {
            return left.equals(right);
        }

        // Compares char by char so that a StringBuilder and a String with the same content count
        // as equal, which their own equals would not report.
        for (int c = 0; c < length; c++) {
            if (left.charAt(c) != right.charAt(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if a string is null or empty.
     *
     * @return true if <code>str</code> is null or empty (i.e. length == 0)
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null elements are appended as "null" and an empty array gives "". The delimiter goes only
     * between elements.
     */
    public static String join(CharSequence delimiter, Object[] elements) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object elem : elements) {
            if (first) {
                first = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(elem);
        }
        return sb.toString();
    }

    /**
     * Prefixes each regex metacharacter with a backslash ($0 is the whole match), e.g. "a.b*"
     * becomes "a\.b\*", so the word matches literally.
     */
    public static String sanitizeRegex(String word) {
        return word.replaceAll("[-.\\+*?\\[^\\]$(){}=!<>|:\\\\]", "\\\\$0");
    }

    /**
     * Adds spans to text in place for every term. Attributes left unset (-1, 0, null, false) add
     * no span, and firstOccurrenceOnly defaults to true.
     */
    public void highlightText(Spannable text, String[] highlightTerms, HighlightTextParams params) {
        String lowerString = text.toString();

        for (String highlightTerm : highlightTerms) {
            int index;
            if (params.shouldIgnoreCase) {
                index = lowerString.toLowerCase().indexOf(highlightTerm.toLowerCase());
            } else {
                index = lowerString.indexOf(highlightTerm);
            }

            while (index > -1) {
                int endIndex = index + highlightTerm.length();

                if (params.typeface != -1) {
                    text.setSpan(new StyleSpan(params.typeface), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (params.color != -1) {
                    text.setSpan(new ForegroundColorSpan(params.color), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(params.font)) {
                    text.setSpan(new TypefaceSpan(params.font), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (params.shouldUnderline) {
                    text.setSpan(new UnderlineSpan(), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (params.shouldStrikethrough) {
                    text.setSpan(new StrikethroughSpan(), index, index + highlightTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (params.backgroundColor != -1) {
                    text.setSpan(new CustomLineBackgroundSpan(params.backgroundColor), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (params.textSizeRelative != 0.0f) {
                    text.setSpan(new RelativeSizeSpan(params.textSizeRelative), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (params.firstOccurrenceOnly || highlightTerm.isEmpty()) {
                    break;
                }
                // The next search starts at the end of this match, so overlapping occurrences are
                // skipped: "aa" in "aaa" highlights only 0..2.
                if (params.shouldIgnoreCase) {
                    index = lowerString.toLowerCase().indexOf(highlightTerm.toLowerCase(), index + highlightTerm.length());
                } else {
                    index = lowerString.indexOf(highlightTerm, index + highlightTerm.length());
                }
            }
        }
    }

    /**
     * Helper method that hilights the entire string
     *
     * @param original The string to hilight
     * @param params   The parameters to hilight the string with
     * @return SpannableString The highlighted string
     */
    public Spannable highlightWholeString(String original, HighlightTextParams params) {
        Spannable spannableString = new SpannableString(original);
        highlightText(spannableString, new String[]{original}, params);
        return spannableString;
    }

    /**
     * Utility function to style everything BUT the keyword. Useful to create the effect
     * of the keyword blending in
     *
     * @param text    The text to highlight
     * @param keyword The keyword to skip styling, assumption is that it exists in text
     * @param params  The parameters to style the surrounding text with
     */
    public void highlightSurroundingText(Spannable text, String keyword, HighlightTextParams params) {
        // Only the first occurrence of keyword stays unstyled, and keyword must occur in text. The
        // parts before and after it are passed to highlightText as terms.
        String textString = text.toString();
        int keywordIndex = textString.indexOf(keyword);

        ArrayList<String> stringsToHighlight = new ArrayList<>();

        // There's some text before the keyword
        if (keywordIndex > 0) {
            stringsToHighlight.add(textString.substring(0, keywordIndex));
        }

        if (keywordIndex + keyword.length() < textString.length()) {
            stringsToHighlight.add(textString.substring(keywordIndex + keyword.length()));
        }

        if (!stringsToHighlight.isEmpty()) {
            highlightText(text, stringsToHighlight.toArray(new String[stringsToHighlight.size()]), params);
        }
    }

    /**
     * Substitute a non-breaking space for all ASCII spaces
     *
     * @return string with breaks replaced
     */
    public static String unbreakableText(String textWithSpaces) {
        // Only U+0020 changes, to U+00A0. Tabs and newlines stay breakable.
        return textWithSpaces.replace(' ', (char) 160);
    }


    /**
     * Further limit the length of the passed string to an integer character limit. This
     * method attempts to ellipsize on the last word.
     *
     * @param msg       Message to ellipsize.
     * @param charLimit Maximum number of characters to allow in the msg, inclusive.
     * @return the input msg trimmed to under charLimit with ellipsis at end. Or the original msg if the
     * msg is under the charLimit to begin with
     */
    public String ellipsizeToLastWord(String msg, int charLimit) {
        // Cuts to charLimit, then back to the last space so no partial word remains, then appends
        // the ellipsis. The result can therefore exceed charLimit: "hello world" with limit 8
        // gives "hello" plus ellipsis. With no space the cut is hard.
        String result = msg;
        // Null msg or a limit below 1 throws instead of returning.
        if (msg == null || charLimit < 1) {
            throw new IllegalArgumentException(String.format("Invalid msg (%1s) or character limit (%2d) to ellipsize", msg, charLimit));
        }
        if (msg.length() > charLimit) {
            result = msg.substring(0, charLimit);
            final int position = result.lastIndexOf(' ');
            if (position != -1) {
                result = result.substring(0, position);
            }
            result += Application.getContext().getString(R.string.ellipsis);
        }
        return result;
    }

    /**
     * Removes bracketed sections, then inverts each comma-separated name so the last word comes first,
     * followed by a comma and the rest of the name. The inverted names are joined with "; ".
     *
     * @return inverted full name
     */
    public String invertName(String fullName) {
        // Null becomes "" here, so this method never returns null.
        fullName = removeBracketedSection(fullName);
        if (fullName.isEmpty()) {
            return fullName;
        }
        // Every comma separates names. "Jo Smith, Ann Lee" gives "Smith, Jo; Lee, Ann", while an
        // already inverted "Smith, Jo" gives "Smith; Jo".
        final String[] namesToInvert = fullName.split(",");
        final Collection<String> invertedNames = new ArrayList<>();
        for (final String name : namesToInvert) {
            invertedNames.add(invertSingleNameForAuthorSort(name.trim()));
        }
        return TextUtils.join("; ", invertedNames);
    }

    /**
     * Cuts to length chars. The ellipsis, when requested, is added past that length, and shorter
     * input comes back unchanged.
     */
    public String truncate(String msgToTruncate, int length, boolean addEllipsis) {
        StringBuilder sb = new StringBuilder(msgToTruncate);
        if (sb.length() > length) {
            sb.setLength(length);
            if (addEllipsis) {
                sb.append(Application.getContext().getString(R.string.ellipsis));
            }
        }
        return sb.toString();
    }

    public String getProperLocaleStr(Locale loc) {
        return loc.toString().replace("_", "-");
    }

    /**
     * With padding, " foo?b*r " becomes "%foo_b%r%". Input % must turn into _ before stars become
     * %, or the added wildcards would be rewritten too.
     */
    public String wildcardToSQLLike(String wildcardTerm, boolean padForFuzzySearch) {
        if (padForFuzzySearch) {
            wildcardTerm = padWildcard(wildcardTerm);
        }
        // Allow for star searches.  Star is the only wildcard that we support.
        // %, ? and quotes become the SQL single-character wildcard, runs of stars become %.
        return wildcardTerm.replaceAll("[%\\?'\"]", "_").replaceAll("[\\*]+", "%");
    }

    /**
     * The regular expression form of wildcardToSQLLike: runs of stars match any text, and %, ?
     * and quotes match any one character; everything else matches itself. The expression is for
     * Matcher.find, which already matches anywhere in the text, so padding only trims the term.
     */
    public String wildcardToRegexp(String wildcardTerm, boolean padForFuzzySearch) {
        if (padForFuzzySearch) {
            wildcardTerm = wildcardTerm.trim();
        }
        StringBuilder regexp = new StringBuilder();
        for (int i = 0; i < wildcardTerm.length(); i++) {
            char c = wildcardTerm.charAt(i);
            if (c == '*') {
                regexp.append(".*");
                while (i + 1 < wildcardTerm.length() && wildcardTerm.charAt(i + 1) == '*') {
                    i++;
                }
            } else if ("%?'\"".indexOf(c) >= 0) {
                regexp.append('.');
            } else {
                if ("\\.[]{}()<>+-=!^$|".indexOf(c) >= 0) {
                    regexp.append('\\');
                }
                regexp.append(c);
            }
        }
        return regexp.toString();
    }

    /**
     * Convert the given string of HTML to a Spanned text using the Html android lib.
     * Some HTML tags are stripped before sending the HTML to Html.fromHtml.
     *
     * @param htmlString the string of HTML to convert
     * @return Spanned text
     */
    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String htmlString) {
        // Null in, null out.
        if (htmlString == null) {
            return null;
        }

        // Only attribute-free <b>, <i> and <blockquote> tags are removed, case-insensitively, so
        // <b class="x"> still yields bold.
        @SuppressWarnings("deprecation")
        Spanned htmlSpanned = Html.fromHtml(htmlString
                // Remove b/i tags...
                .replaceAll("(?i)<(b|i)>", "")
                .replaceAll("(?i)</(b|i)>", "")
                // Remove all blockquotes.
                .replaceAll("(?i)<blockquote>", "")
                .replaceAll("(?i)</blockquote>", ""));

        return htmlSpanned;
    }

    public String removeHtmlTags(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        } else {
            Spanned s = fromHtml(html);
            // U+FFFC is removed before collapsing because it is not whitespace. Left in place
            // between newlines, it would keep those newlines from merging.
            return collapseNewlines(eliminateObjCharacter(s != null ? s.toString() : null));
        }
    }

    /**
     * Truncates leading/trailing whitespace and punctuation, using non-word characters rather than \p{Punct}
     * (Unicode-oblivious ASCII punct).
     *
     * @return string stripped of leading and trailing non-word characters
     */
    public String trimWhiteSpaceAndPunctuation(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        } else {
            // \w counts ASCII letters, digits and underscore as word characters, so "...Hi, you!!"
            // becomes "Hi, you". Inner punctuation stays.
            return s.replaceAll("[^\\w]+$", "").replaceAll("^[^\\w]+", "");
        }
    }

    /**
     * Returns a string with the app name formatted into it.  The string has the format %1$s.
     *
     * @param stringId The string ID to load - it needs to be a formattable string
     * @return String with %1$s replaced with the proper app name
     */
    public String getStringWithAppName(int stringId) {
        // stringId must take the app name as its first format argument.
        return Application.getContext().getString(stringId, Application.getContext().getString(R.string.app_name));
    }

    /**
     * String.trim removes only chars up to U+0020. The index helpers then strip U+00A0, U+202F and
     * U+3000 from both ends. Null gives "".
     */
    public String trimSpecialWhiteSpace(String sourceText) {
        if (sourceText == null) {
            return "";
        }
        String result = sourceText.trim();
        int startIndex = getIndexOfFirstNonWhiteSpaceChar(result, result.length());
        // The backward scan stops at startIndex, so an all-special string gives start == end ==
        // length and an empty result.
        int endIndex = getIndexOfLastNonWhiteSpaceChar(result, startIndex);
        if (startIndex > 0 || endIndex < result.length()) {
            result = result.substring(startIndex, endIndex);
        }
        return result;
    }

    public boolean isEmptyOrWhitespace(String text) {
        return text == null || trimSpecialWhiteSpace(text).isEmpty();
    }

    /**
     * Extract the URL from a Link header of the form &lt;url&gt;...
     */
    public String getUrlFromLinkHeader(String linkHeader) {
        if (linkHeader != null) {
            final Matcher linkHeaderMatcher = LINK_URL_PATTERN.matcher(linkHeader);
            if (linkHeaderMatcher.matches()) {
                linkHeader = linkHeaderMatcher.group(1);
            }
        }
        return linkHeader;
    }

    /**
     * TextUtils.split takes a regex, so delimiters such as "|" need escaping. Null or empty input
     * is returned as is, and "a , b" with "," gives "a".
     */
    public String getFirstStringFromList(String stringList, String delimiter) {
        if (!TextUtils.isEmpty(stringList)) {
            String[] strings = TextUtils.split(stringList, delimiter);
            if (strings.length > 0) {
                return strings[0].trim();
            }
        }
        return stringList;
    }

    private String removeBracketedSection(CharSequence input) {
        if (input == null) {
            return "";
        }

        return BRACKET_EXPRESSION_PATTERN.matcher(input).replaceAll("");
    }

    /**
     * Only the word after the last space moves: "Mary Ann Lee" gives "Lee, Mary Ann". A name with
     * no space, or ending in one, is returned unchanged.
     */
    private String invertSingleNameForAuthorSort(String fullName) {

        int character = fullName.lastIndexOf(' ');
        if (character >= 0 && character < fullName.length() - 1) {
            String firstName = fullName.substring(character + 1);
            String lastName = fullName.substring(0, character);
            fullName = firstName + ", " + lastName;
        }
        return fullName;
    }

    private String padWildcard(String wildcardTerm) {

        return '*' + wildcardTerm.trim() + '*';
    }

    /**
     * Collapse a string of whitespace and newlines to a single newline character
     *
     * @param s the string to operate on
     * @return the updated string
     */
    private String collapseNewlines(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        } else {
            // Any whitespace run holding at least one newline becomes a single newline, so blank
            // lines vanish: "a \n\n b" becomes "a\nb".
            return s.replaceAll("[\\s]*(\\n)[\\s]*", "\n");
        }
    }

    /**
     * Remove U+FFFC from a string (Invalid character from Html.fromHtml)
     *
     * @param str the string to check
     * @return the original string without U+FFFC
     */
    private String eliminateObjCharacter(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            return str.replace("\ufffc", "");
        }
    }

    /**
     * Returns the index in the given text of the first character that is not a whitespace character, looking
     * backwards from the given index. May return the given index if there are no white space characters.
     *
     * @param result    the string to search for non-whitespace
     * @param lastIndex where to start searching for non-whitespace
     * @return the index of the first non-whitespace, after the given lastIndex when searching backwards
     */
    private int getIndexOfLastNonWhiteSpaceChar(String result, int lastIndex) {
        if (result.isEmpty()) {
            return 0;
        }

        // Returns an exclusive end index that never goes below lastIndex, so it cannot cross the
        // start found by the forward scan.
        int whiteSpaceIndex = result.length();
        while (lastIndex < whiteSpaceIndex && (result.charAt(whiteSpaceIndex - 1) == (char) 160 || result.charAt(whiteSpaceIndex - 1) == (char) 8239 || result.charAt(whiteSpaceIndex - 1) == (char) 12288)) {
            whiteSpaceIndex--;
        }
        return whiteSpaceIndex;
    }

    /**
     * Returns the index in the given text of the first character that is not a whitespace character, starting
     * at 0 and not going beyond the given max index. May return a 0. If the text consists
     * entirely of whitespace, maxIndex is returned.
     *
     * @param text     to be searched for whitespace characters
     * @param maxIndex last char to search (i.e. exclusive), starting at 0
     * @return index of first non-whitespace character or maxIndex if entire String is whitespace
     */
    private int getIndexOfFirstNonWhiteSpaceChar(String text, int maxIndex) {
        if (text.isEmpty()) {
            return 0;
        }

        int startIndex = 0;

        while (startIndex < maxIndex && (text.charAt(startIndex) == (char) 160 || text.charAt(startIndex) == (char) 8239 || text.charAt(startIndex) == (char) 12288)) {
            startIndex++;
        }
        return startIndex;
    }

    /**
     * -1 marks typeface, color and backgroundColor as unset, and 0 does the same for
     * textSizeRelative. firstOccurrenceOnly is on by default, and setters return this for
     * chaining.
     */
    public static class HighlightTextParams {
        private int typeface = -1, color = -1, backgroundColor = -1;
        private String font;
        private float textSizeRelative;
        private boolean firstOccurrenceOnly = true,
                shouldIgnoreCase,
                shouldStrikethrough,
                shouldUnderline;

        public HighlightTextParams() {
        }

        public HighlightTextParams(int typefaceString) {
            typeface = typefaceString;
        }

        public HighlightTextParams firstOccurrenceOnly(boolean val) {
            firstOccurrenceOnly = val;
            return this;
        }

        public HighlightTextParams shouldIgnoreCase(boolean val) {
            shouldIgnoreCase = val;
            return this;
        }

        public HighlightTextParams color(int color) {
            this.color = color;
            return this;
        }

        public HighlightTextParams font(String font) {
            this.font = font;
            return this;
        }

        public HighlightTextParams shouldUnderline(boolean val) {
            shouldUnderline = val;
            return this;
        }

        public HighlightTextParams shouldStrikethrough(boolean val) {
            shouldStrikethrough = val;
            return this;
        }

        public HighlightTextParams backgroundColor(int val) {
            backgroundColor = val;
            return this;
        }
    }

    private static class CustomLineBackgroundSpan implements LineBackgroundSpan {
        int backgroundColor;

        CustomLineBackgroundSpan(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
            // The same Paint draws the text, so its color is restored afterwards.
            int oldColor = paint.getColor();
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);

            float matchWidth = paint.measureText(text, start, end);

            // Shift the background down by half the space below the baseline
            float heightOffset = (bottom - baseline) / 2.0f;
            // The band is shifted down by half the descent, so bottom - baseline = 10 moves it 5
            // px. It spans from left to the measured width of start..end.
            canvas.drawRect(left, top + heightOffset, matchWidth, baseline + heightOffset, paint);

            paint.setColor(oldColor);
        }
    }
}
