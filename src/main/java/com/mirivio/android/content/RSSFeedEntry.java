package com.mirivio.android.content;

import java.io.Serializable;

/**
 * One news item of a feed: parsed from the feed's entry elements and kept in RSS_Feed_Entries.
 * Serializable so a list of them can travel in an intent.
 */
public class RSSFeedEntry implements Serializable {

    private String id;
    private long published;
    private String title;
    private String content;
    private String link;
    private String category;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPublished() {
        return published;
    }

    public void setPublished(long published) {
        this.published = published;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
