/*
 * Carries one volume's social counts, keyed by contentID. Every value is kept as a String exactly
 * as set, with no parsing or validation, so any field may be null or non-numeric text.
 */
package com.mirivio.android.content;

/**
 * Social counts of one volume, kept as the text the social service sends (Volume_Social_Data).
 */
public class VolumeSocialData {

    /**
     * Null until setContentID runs.
     */
    private String contentID;
    /**
     * The counts are strings, so code that does arithmetic must parse them; compared as text, "10"
     * sorts before "9".
     */
    private String likes;
    private String dislikes;
    private String numComments;
    private String timesRead;
    private String totalReadingUsers;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getNumComments() {
        return numComments;
    }

    public void setNumComments(String numComments) {
        this.numComments = numComments;
    }

    public String getTimesRead() {
        return timesRead;
    }

    public void setTimesRead(String timesRead) {
        this.timesRead = timesRead;
    }

    public String getTotalReadingUsers() {
        return totalReadingUsers;
    }

    public void setTotalReadingUsers(String totalReadingUsers) {
        this.totalReadingUsers = totalReadingUsers;
    }
}
