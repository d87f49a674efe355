package com.mirivio.android.content;

/**
 * A list item that can be shown on its own: cover image, title, author, description and rating.
 */
public interface SpotlightItem extends ListItem {

    String getImageId();

    String getTitle();

    String getAuthor();

    String getDescription();

    int getRating();
}
