package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's ratings and the cursor of the next page.
 */
public class RatingResponse {
    @SerializedName("Items") List<Item> items;
    @SerializedName("Cursor") String cursor;

    public List<Item> getItems() {
        return items;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * The user's rating of one product.
     */
    public static class Item {
        @SerializedName("ProductId") String productId;
        @SerializedName("Rating") int rating;

        public String getProductId() {
            return productId;
        }

        public int getRating() {
            return rating;
        }
    }
}
