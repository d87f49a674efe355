package com.mirivio.android.reading;

import java.io.Serializable;

/**
 * What the text selector opens with: the book (chapterId holds its content id, by which the selector loads it and
 * files the highlight), the chapter's index in reading order, the chapter body to select in and the snippet JSON
 * handed back with the result.
 */
public class TextSelectorContext implements Serializable {
    public String chapterId;
    public int chapterIndex;
    public String bodyHtml;
    public String snippetJson;

    public TextSelectorContext(String chapterId, int chapterIndex, String bodyHtml, String snippetJson) {
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.bodyHtml = bodyHtml;
        this.snippetJson = snippetJson;
    }
}
