/*
 * Builds JavaScript statements as strings for the chapter web view; nothing is executed here. Each
 * public method fills a template that calls a function on getKoboInternal(), runs it through
 * JavaScriptHelper.encodeArgs with a function name, logs the result at debug level and returns it
 * for the caller to evaluate. One shared instance is exposed through INSTANCE, and the class holds
 * no mutable state. getScriptTag supplies the script elements a chapter page needs, with URLs
 * built from the content manager's asset prefix. Some string arguments pass through toJS, which
 * turns them into quoted JSON string literals.
 */
package com.mirivio.android.reading.epub3;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.common.WritingMode;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.JavaScriptHelper;

import java.util.Collection;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Epub3JavaScriptWrapper {

    public static final Epub3JavaScriptWrapper INSTANCE = new Epub3JavaScriptWrapper();
    /**
     * Built once when the class initialises, so the asset prefix is read a single time; script
     * elements without async run in document order, jQuery first and the touch controller last.
     */
    private static final String SCRIPT_TAG =
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "lib/jquery-3.5.1.min.js\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "lib/json2.js\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "lib/MathJax/MathJax.js?config=MML_CHTML\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/kobo_libs.js\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/epub/epub3.js\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/epub/epub3highlight.js\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/util.js\"></script>\n" +
            "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/touch_controller.js\"></script>";

    private Epub3JavaScriptWrapper() {
    }

    public String getScriptTag() {
        return SCRIPT_TAG;
    }

    public String setupChapter(final EPub3WebViewController.ExtraLoadHandler.ChapterSetupData chapterSetupData, final int chapterPageSpan, final int leftSpreadHref) {
        // Any non-null argument must be an EPub3ChapterSetupData or the cast throws; a null
        // argument yields empty highlight and anchor arrays and the UNDEFINED writing mode.
        final EPub3Viewer.EPub3ChapterSetupData data = (EPub3Viewer.EPub3ChapterSetupData) chapterSetupData;
        //then highlights
        final JSONArray jHighlights = new JSONArray();
        //then anchors
        final JSONArray jAnchors = new JSONArray();
        //then writing mode
        WritingMode writingMode = WritingMode.UNDEFINED;
        if (data != null) {
            if (data.highlights != null) {
                for (Highlight h : data.highlights) {
                    try {
                        // Highlights are sent without their text; one that fails to serialise is
                        // logged and left out while the rest are still added.
                        jHighlights.put(h.toJSONObjectWithoutText());
                    } catch (JSONException e) {
                        Log.e("Epub3JavaScriptWrapper", "error building json for highlight: " + (h != null ? h.getId() : "null"), e);
                    }
                }
            }

            if (data.anchors != null && !data.anchors.isEmpty()) {
                for (Anchor anchor : data.anchors) {
                    final JSONObject jAnchor = new JSONObject();
                    try {
                        // Each anchor becomes an object with a single AnchorValue key; if the put
                        // fails the empty object is still appended, so the array keeps one entry
                        // per anchor.
                        jAnchor.put("AnchorValue", anchor.getValue());
                    } catch (JSONException e) {
                        Log.e("Epub3JavaScriptWrapper", "error building json for anchor: " + (anchor != null ? anchor.getValue() : "null"), e);
                    }
                    jAnchors.put(jAnchor);
                }
            }

            writingMode = data.defaultWritingMode;
        }

        // For example, with null data, span 2 and leftSpreadHref 0, this produces setupChapter([],
        // [], '<css value>', 2, 0), with the writing mode's CSS value between single quotes.
        return formatJSTemplate("setupChapter", "getKoboInternal().setupChapter(%1$s, %2$s, '%3$s', %4$d, %5$d);",
                jHighlights.toString(), jAnchors.toString(), writingMode.getCssValue(), chapterPageSpan, leftSpreadHref);
    }

    /**
     * The offset is inserted unquoted, so it must already be a valid JavaScript expression.
     */
    public String setMultipleColumnsProperties(final String contentOffset) {
        return formatJSTemplate("setMultipleColumnsProperties", "getKoboInternal().setMultipleColumnsProperties(%s);",
                contentOffset);
    }

    public String highlightSelection(final int startNode, final int startOffset, final int endNode, final int endOffset,
            final boolean isSelectToRight, final String highlightId,final boolean isRemovePriorHighlight, final Highlight.HighlightColor color){
        // This overload passes node positions as numbers and fills the message slot with toJS(""),
        // an empty quoted string.
        return formatJSTemplate("highlightSelection", "getKoboInternal().highlightSelection(%1$d, %2$d, %3$d, %4$d, %5$s, \"%6$s\", %7$s, \"%8$s\", %9$s);",
                startNode, startOffset, endNode, endOffset, Boolean.toString(isSelectToRight), highlightId, Boolean.toString(isRemovePriorHighlight),
                color.getCssClassName(), toJS(""));
    }

    public String highlightSelection(final String startNode, final int startOffset, final String endNode, final int endOffset,
                                     final boolean isSelectToRight, final String highlightId, final boolean isRemovePriorHighlight,
                                     final Highlight.HighlightColor color, final String message) {
        // Here node references and the message are strings, so each is quoted through toJS, while
        // the highlight id and colour class sit between literal double quotes.
        return formatJSTemplate("highlightSelection", "getKoboInternal().highlightSelection(%1$s, %2$d, %3$s, %4$d, %5$s, \"%6$s\", %7$s, \"%8$s\", %9$s);",
                toJS(startNode), startOffset, toJS(endNode), endOffset, Boolean.toString(isSelectToRight),
                highlightId, Boolean.toString(isRemovePriorHighlight), color.getCssClassName(), toJS(message));
    }

    /**
     * Given a plain text string, escape it so that it is suitable for injecting into a javascript statement as a string.
     * @param value
     * @return the json string
     */
    public String toJS(final String value) {
        return JSONObject.quote(value);
    }

    public String deleteHighlight(final String highlightId) {
        // Wraps one id into a JSON-style array literal, for example id abc becomes ["abc"], so
        // single and bulk deletion share one template.
        final String delete = "[\"" + highlightId + "\"]";
        return deleteHighlights(delete);
    }

    private String deleteHighlights(final String highlightJSON) {
        return formatJSTemplate("deleteHighlights", "getKoboInternal().deleteHighlights(%s);", highlightJSON);
    }

    public String goToPageWithElement(final String elementId) {
        return formatJSTemplate("goToPageWithElement", "getKoboInternal().goToPageWithElement(%1$s);", toJS(elementId));
    }

    public String changeHighlightCSS(final Collection<String> deleteHighlights, final Collection<Highlight> highlights) {
        final StringBuilder sb = new StringBuilder();

        //if we have any delete highlights, call delete first
        if (!deleteHighlights.isEmpty()) {
            // All deletions go into one call, for example {"a","b"} gives
            // deleteHighlights(["a","b"]), and it is appended before any colour change.
            final JSONArray jHighlights = new JSONArray(deleteHighlights);
            String jHightlightsStr = jHighlights.toString();
            // Pieces use plain String.format so that encodeArgs and logging happen once, on the
            // joined script at the end.
            sb.append(formatTemplate("getKoboInternal().deleteHighlights(%s);", jHightlightsStr));
        }

        //highlights are called individually since the call will rebuild the indexes, so they can't be put into an array call
        for (Highlight hl : highlights) {
            sb.append(formatTemplate("getKoboInternal().changeHighlightColor(\"%1$s\", \"%2$s\");", hl.getId(), hl.getHighlightColor().getCssClassName()));
        }
        return formatJSTemplate("changeHighlightCSS", sb.toString());
    }

    public String changeHighlightColor(final String highlightId, final Highlight.HighlightColor newHighlightColor) {
        return formatJSTemplate("changeHighlightColor", "getKoboInternal().changeHighlightColor(\"%1$s\", \"%2$s\");", highlightId, newHighlightColor.getCssClassName());
    }

    public String selectHighlight(final String highlightId) {
        return formatJSTemplate("selectHighlight", "getKoboInternal().selectHighlight(\"%1$s\");", highlightId);
    }

    public String deselectHighlight() {
        return formatJSTemplate("deselectHighlight", "getKoboInternal().deselectedHighlight();");
    }

    public String getTagIdFromOffset(final int elementId, final int tagOffset, final boolean isNode) {
        return formatJSTemplate("getTagIdFromOffset", "getKoboInternal().getTagIdFromOffset(%1$s, %2$s, %3$s);",
                        elementId, tagOffset, Boolean.toString(isNode));
    }

    private String formatJSTemplate(final String funcName, final String template, final Object... args) {
        // Every statement produced by the public methods passes through here, so each is encoded
        // with its function name and logged.
        return logJS(JavaScriptHelper.INSTANCE.encodeArgs(funcName, template, args));
    }

    private String formatTemplate(final String template, final Object... args) {
        // Locale.US keeps %d output in ASCII digits whatever the device locale, so numbers stay
        // valid JavaScript.
        return String.format(Locale.US, template, args);
    }

    private String logJS(final String js) {
        Log.d("Epub3JavaScriptWrapper", js);
        return js;
    }
}
