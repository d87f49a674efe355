/*
 * Turns one EPUB chapter into HTML ready for display. handleFileAsStringBuilder reads and decrypts
 * it through getChapterHTML, then optionally passes it to doInjection. doInjection follows one of
 * two paths. FLEPUB chapters have asset links stripped and receive font and media styles around
 * the head. Other books may get a close button, a page break, resolved epub:switch blocks and a
 * script-and-style block before the closing head tag. Tag strings and regex patterns are built
 * once, in a static initializer, from the ContentManager asset URL prefix. A decryption failure is
 * logged and reported and turns into a null result.
 */
package com.mirivio.android.reading.common;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.DecryptionErrorException;
import com.mirivio.android.KoboException;
import com.mirivio.android.R;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.CSSOverride;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.epub3.Epub3JavaScriptWrapper;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.issue.DecryptionIssueLogger;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads a chapters html into memory, and injects any content required
 */
public class ChapterLoadHelper extends BaseLoadHelper {

    /**
     * All static strings below are built once, from the asset URL prefix that
     * ContentManager.INSTANCE has when the class loads.
     */
    private static final String CSS_INJECT_HEAD_START;
    private static final String CSS_INJECT_HEAD_END;
    private static final String CSS_ASSET_SCRIPT_PUBLISHER;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_DAY;
    public static final String CSS_ASSET_PATH_HIGHLIGHT_DAY;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT;
    public static final String CSS_ASSET_PATH_HIGHLIGHT_NIGHT;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_DAY_VERTICAL;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT_VERTICAL;

    private static final String CSS_ASSET_SCRIPT_COMMON;

    private static final Pattern PATTERN_ERROR_LINKS;

    private static final Pattern PATTERN_NAMESPACE;

    private static final Pattern PATTERN_EPUB_SWITCH;

    /**
     * Records successful and failed chapter decryptions for each item and file.
     */
    private final DecryptionIssueLogger mDecryptionIssueLogger;

    /**
     * Told about the item whenever a chapter cannot be decrypted.
     */
    private final DecryptionFailedEmitter mDecryptionFailedEmitter;

    static
    {
        final ContentManager cm = ContentManager.INSTANCE;

        // Maps the generic 'serif' family to four bundled Liberation Serif files, normal and bold
        // in upright and italic, and makes it the body font. injectIntoHeadElementFLEPub inserts
        // this just after the opening head tag.
        CSS_INJECT_HEAD_START =
              "<style id=\"koboandroidstylehacks\" type=\"text/css\">" +
                "@font-face { font-weight: normal; font-style: normal; font-family: 'serif'; src: url('" +cm.getAssetURLPrefix() + "fonts/LiberationSerif-Regular.ttf');} " +
                "@font-face { font-weight: normal; font-style: italic; font-family: 'serif'; src: url('" +cm.getAssetURLPrefix() + "fonts/LiberationSerif-Italic.ttf');} " +
                "@font-face { font-weight: bold; font-style: normal; font-family: 'serif'; src: url('" +cm.getAssetURLPrefix() + "fonts/LiberationSerif-Bold.ttf');} " +
                "@font-face { font-weight: bold; font-style: italic; font-family: 'serif'; src: url('" +cm.getAssetURLPrefix() + "fonts/LiberationSerif-BoldItalic.ttf');} " +
                "body {font-family: 'serif';} " +
             "</style>";

        // Hides audio elements and links the media player stylesheet. It is placed before the
        // closing head tag of FLEPub chapters.
        CSS_INJECT_HEAD_END =
              "<style id=\"koboandroidstylehacks\" type=\"text/css\">audio{visibility:hidden;}</style>" +
              "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + cm.getAssetURLPrefix() + "css/flepub/media-player.css\" />";

        final String startPath = "<link rel=\"stylesheet\" href=\"" + cm.getAssetURLPrefix();

        CSS_ASSET_SCRIPT_PUBLISHER = startPath + "css/epub/kobo-essential.css\" type=\"text/css\" />" ;

        CSS_ASSET_SCRIPT_HIGHLIGHT_DAY = startPath + "css/epub/kobo-highlight-day.css\" type=\"text/css\" />" ;
        CSS_ASSET_PATH_HIGHLIGHT_DAY = cm.getAssetURLPrefix() + "css/epub/kobo-highlight-day.css";
        CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT = startPath + "css/epub/kobo-highlight-night.css\" type=\"text/css\" />" ;
        CSS_ASSET_PATH_HIGHLIGHT_NIGHT = cm.getAssetURLPrefix() + "css/epub/kobo-highlight-night.css";
        CSS_ASSET_SCRIPT_HIGHLIGHT_DAY_VERTICAL = startPath + "css/epub/kobo-highlight-day-vertical.css\" type=\"text/css\" />" ;
        CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT_VERTICAL = startPath + "css/epub/kobo-highlight-night-vertical.css\" type=\"text/css\" />" ;

        CSS_ASSET_SCRIPT_COMMON = startPath + "css/flepub/flepub-min.css\" type=\"text/css\" />";

        PATTERN_ERROR_LINKS = Pattern.compile(
              "<\\s*(link|script)\\s+[^>]*(?:href|src)\\s*=\\s*[\"']\\s*((file:///android_asset/)|([^\"']*[^a-z]kobo[^a-z]))[^\"']+[\"'][^>]*>"
            + "(?:\\s*</\\s*(?:script|link)\\s*>)?",
            Pattern.CASE_INSENSITIVE);

        // Group 1 is the epub:case required-namespace, group 2 the case body, and group 3 the
        // epub:default body that follows. DOTALL lets each body span several lines.
        PATTERN_NAMESPACE = Pattern.compile("<epub:case.*required-namespace=\"(.*?)\".*?>(.*)</epub:case>"
            + "\\s*<epub:default.*?>(.*)</epub:default>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        PATTERN_EPUB_SWITCH = Pattern.compile("<epub:switch.*?>.*?</epub:switch>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /**
     * Hands the executor to the base class. The logger and emitter come from the application
     * component, as in the no-argument constructor.
     */
    public ChapterLoadHelper(java.util.concurrent.ExecutorService executor) {
        super(executor);
        mDecryptionIssueLogger = Application.getAppComponent().decryptionIssueLogger();
        mDecryptionFailedEmitter = Application.getAppComponent().decryptionFailedEmitter();
    }

    /**
     * Uses the base class default constructor.
     */
    public ChapterLoadHelper() {
        mDecryptionIssueLogger = Application.getAppComponent().decryptionIssueLogger();
        mDecryptionFailedEmitter = Application.getAppComponent().decryptionFailedEmitter();
    }

    /**
     * Reads an item into memory
     */
    public StringBuilder readItem(LibraryItem item, EPubItem file) {
        // Reads the chapter with injection still on: no onload script, no page break and an
        // undefined writing mode.
        return handleFileAsStringBuilder(item, file, null, false);
    }

    public StringBuilder handleFileAsStringBuilder(LibraryItem item, EPubItem file, String onloadJS, boolean addPageBreak)
    {
        return handleFileAsStringBuilder(item, file, WritingMode.UNDEFINED, true, onloadJS, addPageBreak);
    }

    /**
     * If doInjection is false, the result is the decrypted, trimmed chapter unchanged. If chapter
     * debug saving is on, the final HTML is also written out under the item id, title and file
     * path.
     */
    public StringBuilder handleFileAsStringBuilder(LibraryItem item, EPubItem file, WritingMode writingMode, boolean doInjection, String onloadJS, boolean addPageBreak) {
        // get the chapter as a string
        try {
            StringBuilder result = getChapterHTML(file, item.getId());

            // Writes the decrypted chapter length to the log when log saving is on.
            if (Log.shouldSaveLogs()) {
                Log.e("decrypt", "Decrypted chapter length: " + result.length());
            }

            if (doInjection) {
                result = doInjection(item, file, result, writingMode, onloadJS, addPageBreak);
            }

            if (Application.getAppComponent().debugPrefs().shouldSaveChapterHtml()) {
                Application.getAppComponent().epubUtil().saveDisplayData(
                        item.getId(),
                        ((Volume) item.getContent()).getTitle(),
                        file.getFullPath(),
                        result);
            }

            mDecryptionIssueLogger.onSuccess(item, file);
            return result;
        } catch (DecryptionErrorException dee) {
            Log.e(getClass().getName(), "Can not read chapter file!", dee);
            Application.getAppComponent().decryptionIssueLogger().onFailure(item, file);
            mDecryptionFailedEmitter.onDecryptionFailed(item);
            // chapter could not be decrypted. there is nothing to display.
            return null;
        }
    }

    /**
     * Reads the decrypted content of the given chapter and returns it as a string builder
     */
    public StringBuilder getChapterHTML(EPubItem chapter, String contentId) {
        int estimatedSize;
        StringBuilder result;
        // A null result means no encrypted resource exists, and the chapter is read straight from
        // its decoded path instead.
        byte[] data = getEncryptedResource(chapter, contentId);
        if (data != null) {
            try {
                estimatedSize = data.length;
                // The buffer is sized to the data length plus 2000 characters of room for the
                // later injections.
                result = Application.getAppComponent().fileUtil().readBytesIntoStringBuilder(data, estimatedSize + 2000);
            } catch (IOException e) {
                throw new DecryptionErrorException("Cannot read chapter data", e);
            }
        } else {
            try {
                //FLEPub magic proxy chapter.
                File file = new File(chapter.getDecodedFullPath());
                estimatedSize = (int) file.length();
                result = Application.getAppComponent().fileUtil().readFileIntoStringBuilder(file, estimatedSize + 2000);
            } catch (IOException e) {
                throw new DecryptionErrorException("Cannot read unencrypted FLEPub resource from disk", e);
            }
        }
        int index = 0;
        for (int size = result.length(); index < size; ++index) {
            char ch = result.charAt(index);
            // skip leading whitespace, control characters and the byte order mark
            if (!Character.isWhitespace(ch) && !Character.isISOControl(ch) && ch != '\uFEFF') {
                break;
            }
        }
        if (index > 0)
            result.delete(0, index);

        // The check runs on the trimmed text. A failure is reported as a decryption error, because
        // garbled decrypted bytes do not start as HTML.
        if (!StringUtil.matchesRegex(result, "([\\\\w]*:)?html[^>]*"))
            throw new DecryptionErrorException("File Decrypted to non-well-formed HTML");

        return result;
    }

    /**
     * Performs known injections for this viewer type (epub vs. flepub etc)
     */
    public StringBuilder doInjection(LibraryItem item, EPubItem chapter, StringBuilder result, WritingMode writingMode, String onloadJS, boolean addPageBreak)
    {
        // FLEPub path. Returns null for image chapters, and handleFileAsStringBuilder passes that
        // null on to its caller.
        if (((Volume) item.getContent()).getEPubInfo().getType() == EPubInfo.Type.FLEPUB) {
            // Remove links and scripts that reference asset or kobo resources.
            Matcher m = PATTERN_ERROR_LINKS.matcher(result);
            int searchTo = 0;
            // After each deletion the text after it has moved into the matched position. The
            // search is reset and resumes at the match start, so tags that sit next to each other
            // are all removed.
            while (searchTo < result.length() && m.find(searchTo)) {
                searchTo = m.start();
                result.delete(m.start(), m.end());
                m.reset(result);
            }

            boolean isImage = chapter.isImageChapter();
            if (!isImage) {
                return injectIntoHeadElementFLEPub(result);
            }
            return null;
        } else {
            // published book code path...

            // add close button to the last chapter
            TOCItemList chaptersInReadingOrder = ((Volume) item.getContent()).getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            // The close button is only added to the last chapter in reading order, outside demo
            // mode, for full non-Japanese purchases by a signed-in user, and only to HTML
            // chapters.
            if (!Application.getAppComponent().deviceFactory().isDemoModeEnabled()
                && chapter == chaptersInReadingOrder.getLastEPubItem()
                && !item.isPreview()
                && !LangUtil.isJapanese(((Volume) item.getContent()).getLanguage())
                && !Application.getAppComponent().userProvider().isAnonymousUser()
                  && chapter.isHtmlChapter()) // Do not inject close button with style in SVG wrapper.
            {
                // The styles go into the head before the button goes into the body. Both positions
                // are found again from the current text, so the order does not shift either index.
                injectCssForCloseButton(result);
                result = injectCloseButton(result);
            }

            // if required, insert a page break paragraph right before the end of the body
            if (addPageBreak)
            {
                // Runs after any close button is inserted, so the page break paragraph ends up
                // after the button.
                int bodyEnd = getPositionOfEndBodyTag(result);
                if(bodyEnd != -1)
                {
                    result.insert(bodyEnd, "<p style=\"page-break-before: always !important;\">&#160;</p>");
                }
            }
            injectSpinner(result);

            // Resolve epub:switch blocks to a supported case or the default
            handleEpubSwitch(result);

            // Runs last. It finds the closing head tag in the text as it stands after the earlier
            // edits.
            return injectIntoHeadElementEPub(item, chapter, result, writingMode, onloadJS);
        }
    }

    /**
     * Inserts nothing when no closing head tag is found.
     */
    private void injectCssForCloseButton(StringBuilder contents) {

        int position = getPositionOfEndHeadTag(contents);
        if (position >= 0) {
            String primaryColor = convertToHexWithoutAlpha();
            String customStyles = "<style type=\"text/css\">" +
                    "#koboEndOfBookButton {text-align:center; margin-top: 0.8em; white-space: nowrap; user-select: none; -webkit-user-select: none;}" +
                    "#koboEndOfBookButton > a {background-color: "+ primaryColor +"; padding: 0.5em; color: white !important;" +
                    "font-weight: bold; font-size: 0.8em; font-family: sans-serif !important; text-decoration: none;}" +
                    "#koboEndOfBookButton > a:hover { color: white !important;}" +
                    "#koboEndOfBookButton > a:link { color: white !important;}" +
                    "</style>";
            contents.insert(position, customStyles);
        }
    }

    private String convertToHexWithoutAlpha() {
        // Clears the alpha byte so the colour fits a six-digit CSS hex. For example, 0xFF3366CC
        // masked to 0x3366CC formats as "#3366CC".
        int colorWithoutAlpha = ContextCompat.getColor(Application.getContext(), R.color.primary_color) & 0x00FFFFFF;
        return String.format("#%06X", colorWithoutAlpha);
    }

    private void handleEpubSwitch(StringBuilder result)
    {
        Matcher switchMatcher = PATTERN_EPUB_SWITCH.matcher(result);
        // Each replacement changes the text, so the matcher is reset and scanning restarts from
        // the beginning. Blocks that have already been replaced no longer contain epub:switch, so
        // they are not matched again. A block without a matching case and default is left in
        // place, and the scan continues after it.
        while(switchMatcher.find())
        {
            String switchBlock = switchMatcher.group();

            Matcher namespaceMatcher = PATTERN_NAMESPACE.matcher(switchBlock);
            if(namespaceMatcher.find())
            {
                String namespace = namespaceMatcher.group(1);
                // SVG and MathML cases keep the epub:case content. Any other namespace falls back
                // to the epub:default content.
                if(namespace.equals("http://www.w3.org/2000/svg") || namespace.equals("http://www.w3.org/1998/Math/MathML"))
                {
                    result.replace(switchMatcher.start(0), switchMatcher.end(0), namespaceMatcher.group(2));
                }
                else // this should be default
                {
                    result.replace(switchMatcher.start(0), switchMatcher.end(0), namespaceMatcher.group(3));
                }

                switchMatcher.reset(result); // reset to start scanning from new position
            }
        }
    }

    /**
     * Injects required scripts and style information into the head element of the document.
     */
    private StringBuilder injectIntoHeadElementEPub(LibraryItem item, EPubItem epubItem, StringBuilder result, WritingMode writingMode, String onloadJS)
    {
        // insert at the end of the header
        int index = getPositionOfEndHeadTag(result);
        // A chapter without a closing head tag cannot take the injected scripts, so reading it
        // fails with an exception.
        if(index == -1)
            throw new KoboException("Can not locate closing head tag in the chapter's html!");

        StringBuilder toInject = new StringBuilder();

        Application.getAppComponent().settingsHelper().isNightModeOn();
        toInject.append(Epub3JavaScriptWrapper.INSTANCE.getScriptTag());
        toInject.append("\n");
        // Both branches add the publisher stylesheet. Only non-Japanese chapters that are not
        // images wrapped in XHTML also get the device DPI meta tag.
        if(LangUtil.isJapanese(((Volume) item.getContent()).getLanguage()) || epubItem.isImageWrappedInXhtmlChapter())
        {
            toInject.append(CSS_ASSET_SCRIPT_PUBLISHER);
            toInject.append("\n");
        }
        else // non-Japanese book
        {
            toInject.append(CSS_ASSET_SCRIPT_PUBLISHER);
            toInject.append("\n");
            toInject.append(getMetaTagInjectStr());
            toInject.append("\n");
        }

        FontCategory.find(item.getContent());


        // override the styles that could come from the meta of the publisher, or the extra css we provide
        toInject.append("<style id=\"koboandroidstylehacks\" type=\"text/css\">");
        toInject.append(CSSOverride.getCommonCSSOverride());
        toInject.append("</style>");
        toInject.append("\n");



        // The onloadJS text is inserted inside a script element.
        if(!TextUtils.isEmpty(onloadJS))
        {
            toInject.append("\n");
            toInject.append("<script type=\"text/javascript\">");
            toInject.append(onloadJS);
            toInject.append("</script>");
        }

        toInject.append("\n");

        // Everything is inserted in one go at the closing head position, so the order built up in
        // toInject is kept.
        result.insert(index, toInject);

        return result;
    }

    /**
     * Injects required scripts and style information into the head element of the document.
     */
    private StringBuilder injectIntoHeadElementFLEPub(StringBuilder result)
    {
        // Drops everything after the first match of the viewer's HTML_END pattern before any tags
        // are searched.
        Matcher m = AbstractContentViewer.HTML_END.matcher(result);
        if (m.find()) {
            result.setLength(m.end());
        }

        int index = getPositionOfEndHeadTag(result);
        if(index == -1)
            throw new KoboException("Can not locate closing head tag in the chapter's html!");

        // Both inserts use the same index, so the second one ends up in front:
        // CSS_INJECT_HEAD_END, then CSS_ASSET_SCRIPT_COMMON, then the closing tag.
        result.insert(index, CSS_ASSET_SCRIPT_COMMON);
        result.insert(index, CSS_INJECT_HEAD_END);
        // The opening tag is searched only in the text before the closing head. The end-of-head
        // inserts came first and sit after that range, so the range is unchanged. This is also why
        // inserting at the opening tag has to wait until now: doing it earlier would shift the
        // index.
        m = AbstractContentViewer.HEAD_OPENING.matcher(result.substring(0, index));
        if (!m.find())
            throw new KoboException("Can not locate opening head tag in the chapter's html!");
        result.insert(m.end(), CSS_INJECT_HEAD_START);

        return result;
    }

    private StringBuilder injectCloseButton(StringBuilder result) {
        int position = getPositionOfEndBodyTag(result);
        // A closing body tag at position 0 is treated the same as no tag, and the button is
        // skipped with a debug log.
        if (position > 0) {
            result.insert(position, HtmlCloseButton.build());
        } else {
            Log.d(getClass().getName(), "Could not inject close button");
        }
        return result;
    }

    private void injectSpinner(StringBuilder result)
    {

    }

    private String getMetaTagInjectStr() {
        return Application.getAppComponent().deviceFactory().getDeviceDPIMetaTag();
    }

    /**
     * Only the exact lower-case and upper-case spellings are found. A mixed-case tag such as
     * "</Body" returns -1.
     */
    private int getPositionOfEndBodyTag(StringBuilder result)
    {
        // FIXME slowww! use a string builder
        String str = result.toString();
        
        int index = str.indexOf("</body");
        if(index == -1)
            index = str.indexOf("</BODY");
        return index;
    }

    /**
     * Matches a closing head tag with or without a namespace prefix, in any case, such as "</head"
     * or "</h:HEAD". Returns the start of the first match, or -1 if there is none.
     */
    private int getPositionOfEndHeadTag(StringBuilder result)
    {
        // FIXME slowww! use a string builder
        String str = result.toString();
        
        Matcher m = Pattern.compile("</(.*:|)head", Pattern.CASE_INSENSITIVE).matcher(str);
        
        int index = -1;
        if(m.find())
            index = m.start();
        return index;
    }

}
