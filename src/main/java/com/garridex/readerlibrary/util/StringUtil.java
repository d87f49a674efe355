package com.garridex.readerlibrary.util;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtil {

    private static Pattern bracketExpression;
    private static Pattern getBracketExpression() {
        if (bracketExpression == null) {
            // Reluctant within a line, so each match runs from an opening bracket to the nearest
            // closing one: "Ann [Ed] Lee [Tr]" becomes "Ann  Lee ".
            bracketExpression = Pattern.compile("(\\[.*?\\])|(\\(.*?\\))");
        }
        return bracketExpression;
    }

    /**
     * This method moves the first name to the end of the last name
     * ie: "Mary Poppins" becomes "Poppins, Mary"
     * <p/>
     * This method applies only to authors, if there are multiple authors it will cycle through each
     * author by splitting up the string with a delimiter "," and join it back together with "; ".
     * <p/>
     * Bracketed fields are also removed (ie '[Illustrator]' or '(Book One)')
     * <p/>
     * If the string only has one word that word is just returned.
     */
    public static String invertName(String authorName) {
        // Null becomes "", and "" is returned unchanged. For example, "Mary Poppins, John Smith"
        // gives "Poppins, Mary; Smith, John".
        authorName = removeBracketedSection(authorName);
        if (authorName.length() != 0) {
            String[] multipleAuthorSplit = authorName.split(",");
            ArrayList<String> authors = new ArrayList<String>();
            for (int i = 0; i < multipleAuthorSplit.length; i++) {
                authors.add(invertSingleNameForAuthorSort(multipleAuthorSplit[i].trim()));
            }
            authorName = TextUtils.join("; ", authors);
        }
        return authorName;
    }

    /**
     * This methods removes all bracketed fields from the given string. ie a call with
     * the input of "John Smith [Illustrator] Jane Doe (Narrator)" would have this
     * outcome of "John Smith  Jane Doe "
     *
     * @param author the string to have any bracket fields removed
     * @return returns an empty string if input is null
     */
    public static String removeBracketedSection(String author) {
        if (author == null) {
            author = "";
        } else {
            author = getBracketExpression().matcher(author).replaceAll("");
        }
        return author;
    }

    private static String invertSingleNameForAuthorSort(String firstLastName) {
        // Only the last space splits, so "Jean Luc Picard" becomes "Picard, Jean Luc". A name with
        // no space, or one ending in a space, is left as is.
        int lastIndexOfSpace = firstLastName.lastIndexOf(" ");
        if (lastIndexOfSpace >= 0 && lastIndexOfSpace < firstLastName.length() - 1) {
            String lastName = firstLastName.substring(lastIndexOfSpace + 1) + ", ";
            firstLastName = lastName + firstLastName.substring(0, lastIndexOfSpace);
        }
        return firstLastName;
    }

    /**
     * Look for the given list of specialWord inside a spannable string,
     * and apply the typeface to it.
     */
    public static void highlightTextWithTypeface(Spannable textToHighlight,
                                                 String[] specialWords, int typeface) {
        highlightTextWithTypefaceAndColor(textToHighlight, specialWords, typeface, -1);
    }

    public static void highlightTextWithTypefaceAndColor(Spannable textToHighlight,
                                                         String[] specialWords, int typeface, int color) {

        String selectTextString = textToHighlight.toString();
        for (String specialWord : specialWords) {
            // Only the first case-sensitive occurrence of each word is styled.
            int index = selectTextString.indexOf(specialWord);
            if (index > -1) {
                textToHighlight.setSpan(
                        new StyleSpan(typeface), index,
                        index + specialWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // -1 means no colour span. As an ARGB int, -1 is also opaque white, which
                // therefore can't be applied.
                if (color != -1)
                    textToHighlight.setSpan(
                            new ForegroundColorSpan(color), index,
                            index + specialWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * Removed html tag markup and transforms html markup into rich text.
     *
     * @param source The html content.
     * @return Spanned text, or null if source is null.
     */
    public static Spanned fromHtml(final String source) {
        Spanned spanned = null;
        if (source != null) {
            String inputHtmlString = source;
            // Only bare <b> and <i> tags, in any case, are stripped. Tags with attributes survive
            // and are still styled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Strip bold and italic tags on API 16 and later.
                inputHtmlString = inputHtmlString.replaceAll("(?i)<(b|i)>", "");
                inputHtmlString = inputHtmlString.replaceAll("(?i)</(b|i)>", "");
            }
            spanned = Html.fromHtml(inputHtmlString);
        }
        return spanned;
    }

    /**
     * Removed html tag markup and transforms the html markup to text.
     *
     * @param stringText The text that might contains html tags.
     * @return Text without html tag markup.
     */
    public static String removeHtmlTags(String stringText) {
        String spansEnabledString = stringText;
        if (!TextUtils.isEmpty(spansEnabledString)) {
            // Html.fromHtml puts U+FFFC where images were. It is removed before collapsing because
            // \s doesn't match it, and it would otherwise keep newlines apart.
            spansEnabledString = fromHtml(spansEnabledString).toString();
            spansEnabledString = collapseNewlines(eliminateObjCharacter(spansEnabledString));
        }

        return spansEnabledString;
    }


    /**
     * Given a string that might include several new line characters either following
     * one another with non visible characters between them, that method collapes everything
     * into a single new line.
     *
     * @param stringText The string to be collapsed.
     * @return The string with no multiple new lines.
     */
    public static String collapseNewlines(String stringText) {
        String collapsedString = stringText;
        // Because \s also matches \n, "a \n\n b" collapses to "a\nb", taking the whole whitespace
        // run around it.
        if (!TextUtils.isEmpty(collapsedString)) {
            // Everywhere there is a \n preceded by zero or more white space characters followed by zero or more white space.
            collapsedString = collapsedString.replaceAll("[\\s]*(\\n)[\\s]*", "\n");
        }

        return collapsedString;
    }

    /**
     * Removes ObjReplacementCharacter from input string and returns a new one
     * without unnecessary characters.
     *
     * @param stringText The text that might contains ObjReplacementCharacter
     * @return Text without any ObjReplacementCharacter.
     */
    public static String eliminateObjCharacter(String stringText) {
        String replacedString = stringText;
        if (!TextUtils.isEmpty(replacedString)) {
            replacedString = replacedString.replace("\uFFFC", "");
        }
        return replacedString;
    }

    /**
     * Escapes a pattern for use in a regex. Can be passed into search methods that
     * encounter regex-like characters in the search string
     *
     * @param patternString the pattern to be escaped
     * @return the escaped pattern
     */
    public static String sanitizeRegex(String patternString) {
        // Prefixes each listed metacharacter with a backslash, so "a.b(c)" becomes "a\.b\(c\)".
        // Throws on null.
        return patternString.replaceAll("[-.\\+*?\\[^\\]$(){}=!<>|:\\\\]", "\\\\$0");
    }

}
