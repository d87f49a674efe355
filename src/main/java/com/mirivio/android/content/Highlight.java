/*
 * Represents a highlight or note on a span of book text, marked by start and end element paths
 * with character offsets, together with chapter placement, note text, colour and sync state. Each
 * new instance gets a random UUID as its ID, and that ID alone decides equality and hashing.
 * setJson reads a JSON object over the current fields: the span and flag keys are required, and
 * optional keys keep the existing values when absent. toJSONObjectWithoutText writes the span,
 * flags, ID, timestamp and colour back out. The nested HighlightColor enum maps between CSS class
 * names, hex colour strings, ARGB tints and selector drawables, and falls back to BLUE when
 * nothing matches.
 */
package com.mirivio.android.content;

import android.graphics.Color;
import android.text.TextUtils;

import com.mirivio.android.R;
import com.mirivio.android.content.sort.AnnotationComparator;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Book annotation model.
 */
public class Highlight implements Serializable, Annotation {

    private String contentID;
    private int chapterNumber;
    private double chapterProgress;
    private String startElementPath;
    private int startCharOffset;
    private String endElementPath;
    private int endCharOffset;
    private String highlightText;
    /**
     * Note text starts empty rather than null, though setNoteText and setJson can still store
     * null; getNoteText maps that back to an empty string.
     */
    private String noteText = "";
    private String chapterPath;
    private String chapterTitle;
    private String cloudID;
    private String version;
    private String highlightID;
    private long lastModified;
    private boolean isDeleted;
    private boolean isAnnotation;
    private boolean isKoboBook = false;
    /**
     * New highlights start BLUE, the same colour every lookup in HighlightColor falls back to.
     */
    private HighlightColor highlightColor = HighlightColor.getDefault();
    /**
     * Reset to false by removeServerSpecificFields together with cloudID and version.
     */
    private boolean sentToServer = false;
    private String annotationType;
    private static final Double CONST_BOOK_PROGRESS_DEFAULT = -1.0;

    /**
     * Each constant carries a CSS class name, a label that is null for the two transparent states,
     * and an ARGB tint built with Color.argb.
     */
    public enum HighlightColor {
        SELECTION("KBSelection", null, Color.argb(0, 0, 0, 0)), // fully transparent
        SEARCH("KBSearch", null, Color.argb(0, 0, 0, 0)), // fully transparent

        /**
         * The four user colours share alpha 77 out of 255, so the tint is partly transparent and
         * the text stays visible under it.
         */
        GREEN("KBGreen", "Green", Color.argb(77, 96, 199, 0)),
        YELLOW("KBYellow", "Yellow", Color.argb(77, 234, 221, 0)),
        PINK("KBPink", "Pink", Color.argb(77, 255, 53, 182)),
        BLUE("KBBlue", "Blue", Color.argb(77, 0, 180, 201));

        private String cssClassName;
        private String label;
        private int color;


        HighlightColor(String cssClassName, String label, int color) {
            this.cssClassName = cssClassName;
            this.label = label;
            this.color = color;
        }

        public String getCssClassName() {
            return cssClassName;
        }

        public String getLabel() {
            return label;
        }

        public int getColor() {
            return color;
        }

        /**
         *
         * @param cssClassName
         * @return the HighlightColor represented by the given CSS class name,
         * or DEFAULT if none matches
         */
        public static HighlightColor fromCssClassName(String cssClassName) {
            // Compares with equals against each constant in declaration order. A null or unknown
            // name falls through to BLUE, and so does the empty string that setHighlightJson
            // passes when the HighlightColor key is absent.
            for (HighlightColor color : values()) {
                if (color.getCssClassName().equals(cssClassName)) {
                    return color;
                }
            }
            return getDefault();
        }

        public static HighlightColor getDefault() {
            return BLUE;
        }

        /**
         * SELECTION and SEARCH have no case of their own, so they reach default and get the cyan
         * drawable like BLUE; isNight only picks the night variant of the same colour.
         */
        public static int getDrawableForColor(HighlightColor color, final boolean isNight) {
            switch (color){
                case GREEN:
                    return isNight ? R.drawable.text_selection_button_highlight_green_night_selector :
                            R.drawable.text_selection_button_highlight_green_selector;
                case PINK:
                    return isNight ? R.drawable.text_selection_button_highlight_magenta_night_selector :
                            R.drawable.text_selection_button_highlight_magenta_selector;
                case YELLOW:
                    return isNight ? R.drawable.text_selection_button_highlight_yellow_night_selector :
                            R.drawable.text_selection_button_highlight_yellow_selector;
                case BLUE:
                default:
                    return isNight ? R.drawable.text_selection_button_highlight_cyan_night_selector :
                            R.drawable.text_selection_button_highlight_cyan_selector;
            }
        }

        /**
         * Takes an html style colour in the format #AA00FF and returns the CSS class name of the
         * corresponding KOBO highlight colour.
         * @param cssColor the html style colour
         * @return The CSS class name of the matching KOBO highlight colour, BLUE if none matches
         */
        public static String cssColorToHighlightColor(String cssColor) {

            // Matching is an exact, case-sensitive string comparison. Each of the three
            // non-default colours accepts two hex strings, and any other string, including
            // lowercase forms of these, yields the BLUE class name.
            if(cssColor != null) {
                switch (cssColor) {
                    case "#C6E09E":
                    case "#9AA589":
                        return HighlightColor.GREEN.getCssClassName();

                    case "#E8AFCF":
                    case "#B999AB":
                        return HighlightColor.PINK.getCssClassName();

                    case "#F6F3B3":
                    case "#ADA789":
                        return HighlightColor.YELLOW.getCssClassName();

                    case "#B2E1E8":
                    default:
                        return HighlightColor.BLUE.getCssClassName();
                }
            }else{
                //css colour was null so return default
                return HighlightColor.BLUE.getCssClassName();
            }
        }

        /**
         * converts a HighlightColor to a CSS (#AA00FF) string.
         *
         * @param color HighlightColor to convert.
         * @return String CSS colour
         */
        public static String highlightColorToCssColor(HighlightColor color) {
            // Returns the first hex string of each pair that cssColorToHighlightColor accepts, so
            // "#9AA589" read in as GREEN comes back out as "#C6E09E". SELECTION and SEARCH fall to
            // the BLUE value.
            switch (color) {
                case GREEN: return "#C6E09E";
                case YELLOW: return "#F6F3B3";
                case PINK: return "#E8AFCF";
                default: return "#B2E1E8";
            }
        }

    }

    /**
     * The ID is a fresh random UUID, so two default-constructed highlights differ until one takes
     * the other's ID through setId or setJson.
     */
    public Highlight() {
        generateId();
    }

    /**
     * Stores the chapter placement and text and generates a new ID; the span paths and offsets
     * stay unset until they are set separately or read through setJson.
     */
    public Highlight(String contentId, int chapterNumber, String chapterPath, String chapterTitle, String highliteText) {
        this.contentID = contentId;
        this.chapterNumber = chapterNumber;
        this.chapterPath = chapterPath;
        this.chapterTitle = chapterTitle;
        this.highlightText = highliteText;

        generateId();
    }

    /**
     * Parses the string and overwrites fields from it; a malformed string or a missing required
     * key throws JSONException.
     */
    public void setJson(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        setHighlightJson(json);
    }

    /**
     * The six span and flag keys read with get methods are required and throw JSONException when
     * absent, and fields assigned before the failing key keep their new values. The rest use opt
     * methods with the current value as fallback, so a partial object, such as the output of
     * toJSONObjectWithoutText, updates only what it carries.
     */
    private void setHighlightJson(JSONObject highlightObj) throws JSONException {
        this.startElementPath = highlightObj.getString("StartElementPath");
        this.startCharOffset = highlightObj.getInt("StartCharOffset");
        this.endElementPath = highlightObj.getString("EndElementPath");
        this.endCharOffset = highlightObj.getInt("EndCharOffset");
        this.isDeleted = highlightObj.getBoolean("IsDeleted");
        this.isKoboBook = highlightObj.getBoolean("IsKoboBook");
        this.isAnnotation = highlightObj.optBoolean("IsAnnotation", this.isAnnotation);
        this.highlightID = highlightObj.optString("HighlightID", this.highlightID);
        this.lastModified = highlightObj.optLong("LastModified", this.lastModified);
        // Text is taken from the JSON when present. An absent key keeps the current text.
        this.highlightText = highlightObj.optString("HighlightText", this.highlightText);
        this.noteText = highlightObj.optString("NoteText", this.noteText);
        this.chapterNumber = highlightObj.optInt("ChapterNumber", this.chapterNumber);
        this.chapterPath = highlightObj.optString("ChapterPath", this.chapterPath);
        this.chapterTitle = highlightObj.optString("ChapterTitle", this.chapterTitle);
        this.contentID = highlightObj.optString("ContentID", this.contentID);
        this.chapterProgress = highlightObj.optDouble("ChapterProgress", this.chapterProgress);
        // optString yields an empty string for an absent key, and fromCssClassName turns that into
        // BLUE, so a missing colour resets the highlight to BLUE rather than keeping its current
        // colour.
        this.setHighlightColor(highlightObj.optString("HighlightColor"));
    }

    /**
     * Serializes the highlight to JSON, leaving out its text.
     */
    public JSONObject toJSONObjectWithoutText() throws JSONException {
        // Writes all six keys that setHighlightJson requires, so the result can be fed back
        // through setJson. The chapter fields, ContentID, ChapterProgress and both texts are left
        // out, so on such a round trip the receiving object keeps its own values for them.
        JSONObject ho = new JSONObject();
        ho.put("HighlightID", this.highlightID);
        ho.put("LastModified", this.lastModified);
        ho.put("StartElementPath", startElementPath);
        ho.put("StartCharOffset", startCharOffset);
        ho.put("EndElementPath", endElementPath);
        ho.put("EndCharOffset", endCharOffset);
        ho.put("IsDeleted", isDeleted);
        ho.put("IsAnnotation", isAnnotation);
        ho.put("IsKoboBook", isKoboBook);
        // The colour is stored as its CSS class name, the form setHighlightColor(String) reads
        // back.
        ho.put("HighlightColor", highlightColor.getCssClassName());

        return ho;
    }


     public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    @Override
    public Integer getChapterNumber() {
        return chapterNumber;
    }

    /**
     * Auto-unboxing means a null argument throws NullPointerException.
     */
    public void setChapterNumber(Integer chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    @Override
    public Double getChapterProgress() {
        return chapterProgress;
    }

    @Override
    public String getElementPath() {
        return startElementPath;
    }

    @Override
    public AnnotationComparator.AnnotationSortField getSortBy() {
        // Highlights with isKoboBook set sort by element path and all others by chapter progress,
        // so that flag must be right before an AnnotationComparator sort.
        return isKoboBook
                ? AnnotationComparator.AnnotationSortField.ELEMENT_PATH
                : AnnotationComparator.AnnotationSortField.CHAPTER_PROGRESS;
    }

    public void setChapterProgress(double chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    @Override
    public String getId() {
        return highlightID;
    }

    @Override
    public String getParentId() {
        // The parent is the chapter ID built from contentID and chapterNumber, so changing either
        // one moves the highlight under a different parent.
        return Chapter.createChapterId(contentID, chapterNumber);
    }

    public void setId(String highlightId) {
        this.highlightID = highlightId;
    }

    /**
     * Replaces any existing ID, which changes equals and hashCode; a highlight re-identified while
     * inside a hash-based collection stays filed under its old hash.
     */
    public void generateId() {
        this.setId(UUID.randomUUID().toString());
    }

    public String getStartElementPath() {
        return startElementPath;
    }

    public void setStartElementPath(String startElementPath) {
        this.startElementPath = startElementPath;
    }

    public int getStartCharOffset() {
        return startCharOffset;
    }

    public void setStartCharOffset(int startCharOffset) {
        this.startCharOffset = startCharOffset;
    }

    public String getEndElementPath() {
        return endElementPath;
    }

    public void setEndElementPath(String endElementPath) {
        this.endElementPath = endElementPath;
    }

    public int getEndCharOffset() {
        return endCharOffset;
    }

    public void setEndCharOffset(int endCharOffset) {
        this.endCharOffset = endCharOffset;
    }

    public void setHighlightText(String text) {
        this.highlightText = text;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isAnnotation() {
        return isAnnotation;
    }

    public void setAnnotation(boolean isAnnotation) {
        this.isAnnotation = isAnnotation;
    }

    /**
     * @return The <code>noteText</code> field, with all whitespace strings replaced with single spaces.
     */
    public String getNoteTextWithNoExcessWhitespace() {
        // Runs of any whitespace, including newlines and tabs, collapse to one space. Leading and
        // trailing runs become one space rather than being removed, so " a\n\n b " gives " a b ".
        if (TextUtils.isEmpty(this.noteText)) {
            return "";
        }
        return this.noteText.replaceAll("\\s+", " ");
    }

    /**
     * @return note text for the highlight
     */
    public String getNoteText() {
        // Null and empty note text both come back as an empty string, so callers need no null
        // check.
        if (this.noteText == null || TextUtils.isEmpty(this.noteText)) {
            return "";
        }

        return this.noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public boolean isKoboBook() {
        return isKoboBook;
    }

    public void setIsKoboBook(boolean isKoboBook) {
        this.isKoboBook = isKoboBook;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the highlight ID alone, so two highlights with different spans or text
        // but the same ID are equal.
        return (o instanceof Highlight) ? this.equals((Highlight)o) : false;
    }

    private boolean equals(Highlight other) {
        return other != null && other.getId().equals(this.highlightID);
    }

    @Override
    public int hashCode() {
        // Hashes the same ID that equals compares, which keeps the two consistent.
        return highlightID.hashCode();
    }



    @Override
    public String toString() {
        return
            "ID: " + this.highlightID + "\n" +
            "Chapter: " + this.chapterNumber + " | " +
            "isAnnotation: " + this.isAnnotation + " | " +
            "isDeleted: " + this.isDeleted + " | " +
            "isSentToServer: " + this.sentToServer + "\n" +
            "Starting Text: " + this.highlightText + "\n";
    }

    public void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath;
    }

    public String getChapterPath() {
        return chapterPath;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getCloudID() {
        return cloudID;
    }

    public void setCloudID(String cloudID) {
        this.cloudID = cloudID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isSentToServer() {
        return sentToServer;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }

    /**
     * @return The <code>lastModified</code> field.
     */
    public long getLastModified() {
        return this.lastModified;
    }

    /**
     * Sets the <code>lastModified</code> field.
     * @param lastModified New <code>lastModified</code> field value.
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * @return The <code>HighlightColor</code> field.
     */
    public HighlightColor getHighlightColor() {
        return this.highlightColor;
    }

    /**
     * Sets the <code>HightlightColor</code> field.
     * @param highlightColor New <code>highlightColor</code> field value.
     */
    public void setHighlightColor(HighlightColor highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        // use CSS name to find the right color
        this.highlightColor = HighlightColor.fromCssClassName(highlightColor);
    }

    /**
     * Clears the cloud ID, version and sent flag so the highlight reads as not yet synced; its own
     * highlight ID is kept.
     */
    public void removeServerSpecificFields() {
        this.cloudID = null;
        this.version = null;
        this.sentToServer = false;
    }

    /**
     * TextUtils.equals treats two null paths as equal, so a highlight with neither path set and
     * both offsets at 0 counts as having no length.
     */
    public boolean hasNoSelectionLength() {
        return TextUtils.equals(this.startElementPath, this.endElementPath)
                && this.startCharOffset == this.endCharOffset;
    }

    /**
     * Builds the ID of the highlight's first span by appending "_-_0", so "abc" gives "abc_-_0".
     */
    public static String getFirstSpanIdForHighlight(String highlightId) {
        return highlightId + "_-_" + 0;
    }

    public static String getHighlightIDFromSpanID(String spanID) {
        // Strips the four-character "_-_0" suffix that getFirstSpanIdForHighlight appends, so
        // "abc_-_0" gives "abc". The ID of any later span, such as "abc_-_1", gives an empty
        // string.
        if (spanID.endsWith("_-_" + 0)) {
            return spanID.substring(0, spanID.length() - 4);
        } else {
            return "";
        }

    }

    public void setAnnotationType(String annotationType) {
        this.annotationType = annotationType;
    }

    public String getAnnotationType() {
        return annotationType;
    }
}
