/*
 * Holds one page of ratings with the total result count; the cursor is set apart from the
 * constructor and stays null until setCursor is called.
 */
package com.mirivio.android.reviews;

import java.util.List;

public class RatingsList {

    private List ratings;
    private int totalResults;
    private String cursor;

    public RatingsList(List ratings, int totalResults) {
        super();
        this.ratings = ratings;
        this.totalResults = totalResults;
    }

    public List getRatings() {
        return ratings;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public String getCursor() {
        return this.cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
