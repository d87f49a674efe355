/*
 * Holds one review of a content item: its text, author, rating, like and dislike counts, and the
 * current user's sentiment toward it. The five-argument constructor builds a new review for the
 * signed-in user, taking the user id from the app component and the creation date from DateUtil,
 * while the no-argument constructor plus setters fill a review field by field. Header, content and
 * display name are trimmed on every assignment, with null kept as null. setSentiment keeps the
 * like and dislike counts in step with the sentiment held.
 */
package com.mirivio.android.content;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;

import java.io.Serializable;

public class Review implements ListItem, Serializable {
    private String id;
    private String header;
    private String content;
    private String contentId;
    private String displayName;
    private int likes;
    private int dislikes;
    private ReviewSentiment sentiment;
    private int rating;
    private String userId;
    private long creationDate;

    /**
     * Sentiment starts at NONE so that the first switch in setSentiment never runs on null.
     */
    public Review() {
        this.sentiment = ReviewSentiment.NONE;
    }

    public Review(String header, String content, String bookId, String displayName, int rating) {
        this.header = header == null ? null : header.trim();
        this.content = content == null ? null : content.trim();
        this.contentId = bookId;
        this.displayName = displayName == null ? null : displayName.trim();
        this.sentiment = ReviewSentiment.NONE;
        // Needs a current user from the user provider, since the id is read from getUser() without
        // a null check.
        this.userId = Application.getAppComponent().userProvider().getUser().getUserID();
        this.creationDate = DateUtil.getStandardDate();
        this.rating = rating;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getParentId() {
        return null;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public ReviewSentiment getSentiment() {
        return sentiment;
    }

    public int getRating() {
        return rating;
    }

    public String getUserId() {
        return userId;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeader(String header) {
        this.header = header == null ? null : header.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? null : displayName.trim();
    }

    /**
     * Stores the raw count without touching sentiment; setSentiment later adjusts from whatever
     * value is here.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    /**
     * Removes the old sentiment's vote, then adds the new one. With likes 5 and dislikes 2, going
     * from LIKE to DISLIKE gives 4 and 3, and LIKE to LIKE leaves both counts as they were. NONE
     * and INAPPROPRIATE change no count. The argument must not be null, since switching on null
     * throws.
     */
    public void setSentiment(ReviewSentiment sentiment) {
        switch (this.sentiment) {
            case LIKE:
                this.likes--;
                break;
            case DISLIKE:
                dislikes--;
                break;
        }
        this.sentiment = sentiment;
        switch (this.sentiment) {
            case LIKE:
                this.likes++;
                break;
            case DISLIKE:
                dislikes++;
                break;
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }
}
