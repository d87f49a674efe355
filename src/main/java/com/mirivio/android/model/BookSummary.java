package com.mirivio.android.model;

/**
 * A book as the taste profile's activation offer lists it: its id, title, cover image and price.
 */
public class BookSummary {

    private final String id;
    private final String title;
    private final String imageUrl;
    private final PriceInfo price;

    public BookSummary(String id, String title, String imageUrl, PriceInfo price) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public PriceInfo getPrice() {
        return price;
    }
}
