package com.mirivio.android.reading;

import com.mirivio.android.content.Content;

/**
 * The page a reading web view shows: its book and the HTML last loaded into it.
 */
public class EPubPageContent {
    /** The page script that splits the body into words and reports them to the selector. */
    static final String SELECTION_SCRIPT = "<script src=\"file:///android_asset/text_selector.js\"></script>";

    private final Content book;
    private String content;

    public EPubPageContent(Content book) {
        this.book = book;
    }

    public Content getBook() {
        return book;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Puts the page script into the head of the given page (at the start when it has none).
     */
    public static StringBuilder prepareHtml(StringBuilder html) {
        int head = html.indexOf("<head>");
        return html.insert(head < 0 ? 0 : head + "<head>".length(), SELECTION_SCRIPT);
    }
}
