/*
 * Shows a message chosen by the rating bar's value in a text view, then hands the same value to
 * changeRating, which subclasses override to act on it.
 */
package com.mirivio.android.ratings.screens;

import android.widget.RatingBar;
import android.widget.TextView;

public class DefaultOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    private String[] messages;
    private TextView  messageView;

    public DefaultOnRatingBarChangeListener(String[] messages, TextView messageView) {
        this.messages = messages;
        this.messageView = messageView;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Truncates and caps the value, e.g. 3.5 gives 3 and 7 gives 5, so messages needs at least
        // six entries for indexes 0 to 5.
        int myRating = Math.min((int) rating, 5);
        messageView.setText(messages[myRating]);
        changeRating(myRating);
    }

    protected void changeRating(int myRating) {
    }
}
