/*
 * Holds the endpoint paths, page URLs, host names and feature flags from the store initialization
 * response, with one public field per JSON key. It also keeps a per-language map of free-books
 * page URLs that is not read from JSON. That map stays null until setFreeBookUrls copies a
 * caller's map in, and until then getFreeBooksPage returns null. toString writes the public fields
 * in one bracketed line for logging.
 */
package com.mirivio.android.providers.api.onestore.responses;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Resources {

    public String categories;

    public String products;

    public String content_access_book;

    public String content_access_issue;

    public String review_sentiment;

    public String library_book;

    public String library_issue;

    public String category;

    public String featured_lists;

    public String user_ratings;

    public String user_recommendations;

    public String taste_profile;

    public String fte_feedback;

    public String user_reviews;

    public String publication;

    public String back_issues;

    public String publication_subscriptions;

    public String library_items;

    public String user_profile;

    public String category_products;

    public String featured_list;

    public String feedback;

    public String book;

    public String magazine_issue;

    public String magazine_subscription;

    public String product_recommendations;

    public String product_reviews;

    public String review;

    /**
     * Stored exactly as the server sends them. Nothing in this class fills in or checks these
     * values.
     */
    public String image_url_template;

    public String image_url_quality_template;

    public String store_host;

    public String social_authorization_host;

    public String social_host;

    public String discovery_host;

    public String eula_page;

    public String password_retrieval_page;

    public String sign_in_page;

    public String registration_page;

    public String privacy_page;

    public String magazine_detail_page;

    public String book_detail_page;

    public String book_landing_page;

    public String magazine_landing_page;

    public String store_top50;

    public String store_newreleases;

    public String purchase_buy_templated;

    public String love_points_redemption_page;

    public String love_dashboard_page;

    public String subs_purchase_buy_templated;

    public String subs_management_page;

    public String subs_landing_page;

    /**
     * The boolean flags default to false when their key is missing from the response, while
     * missing String fields stay null.
     */
    public boolean kobo_superpoints_enabled;

    public boolean kobo_subscriptions_enabled;

    public String customer_care_live_chat;

    public String store_search;

    /**
     * transient keeps Gson from reading or writing this map, so setFreeBookUrls is the only place
     * that sets it.
     */
    private transient HashMap<String, String> freeBooksMap;

    /**
     * Looks up the URL for a language code, falling back to the English entry. With the map {EN:
     * a, FR: b}, "fr" gives b, "de" gives a, and a null lang gives null.
     */
    public String getFreeBooksPage(String lang) {
        String freeBooksPage = null;
        if (freeBooksMap != null && lang != null) {
            // Upper-casing with Locale.US makes "en" and "EN" hit the same key whatever the device
            // locale is; under a Turkish default locale, for example, "i" would otherwise not
            // become "I".
            freeBooksPage = freeBooksMap.get(lang.toUpperCase(Locale.US));
            if (freeBooksPage == null) {
                // If the map has no "EN" key either, the result stays null.
                freeBooksPage = freeBooksMap.get("EN");
            }
        }
        return freeBooksPage;
    }

    /**
     * Replaces any earlier map with a copy, so later changes to the caller's map do not reach this
     * object. A null map makes the HashMap constructor throw NullPointerException.
     */
    public void setFreeBookUrls(Map<String, String> map) {
        freeBooksMap = new HashMap<String, String>(map);
    }

    @Override
    public String toString() {
        // Built field by field so the log line shows each key with its current value, printing
        // "null" for fields the response did not set.
        StringBuilder builder = new StringBuilder();
        builder.append("Resources [categories=");
        builder.append(categories);
        builder.append(", products=");
        builder.append(products);
        builder.append(", content_access_book=");
        builder.append(content_access_book);
        builder.append(", content_access_issue=");
        builder.append(content_access_issue);
        builder.append(", review_sentiment=");
        builder.append(review_sentiment);
        builder.append(", library_book=");
        builder.append(library_book);
        builder.append(", library_issue=");
        builder.append(library_issue);
        builder.append(", category=");
        builder.append(category);
        builder.append(", featured_lists=");
        builder.append(featured_lists);
        builder.append(", user_ratings=");
        builder.append(user_ratings);
        builder.append(", user_recommendations=");
        builder.append(user_recommendations);
        builder.append(", taste_profile=");
        builder.append(taste_profile);
        builder.append(", fte_feedback=");
        builder.append(fte_feedback);
        builder.append(", user_reviews=");
        builder.append(user_reviews);
        builder.append(", publication=");
        builder.append(publication);
        builder.append(", back_issues=");
        builder.append(back_issues);
        builder.append(", publication_subscriptions=");
        builder.append(publication_subscriptions);
        builder.append(", library_items=");
        builder.append(library_items);
        builder.append(", user_profile=");
        builder.append(user_profile);
        builder.append(", category_products=");
        builder.append(category_products);
        builder.append(", featured_list=");
        builder.append(featured_list);
        builder.append(", feedback=");
        builder.append(feedback);
        builder.append(", book=");
        builder.append(book);
        builder.append(", magazine_issue=");
        builder.append(magazine_issue);
        builder.append(", magazine_subscription=");
        builder.append(magazine_subscription);
        builder.append(", product_recommendations=");
        builder.append(product_recommendations);
        builder.append(", product_reviews=");
        builder.append(product_reviews);
        builder.append(", review=");
        builder.append(review);
        builder.append(", image_url_template=");
        builder.append(image_url_template);
        builder.append(", image_url_quality_template=");
        builder.append(image_url_quality_template);
        builder.append(", store_host=");
        builder.append(store_host);
        builder.append(", social_authorization_host=");
        builder.append(social_authorization_host);
        builder.append(", social_host=");
        builder.append(social_host);
        builder.append(", discovery_host=");
        builder.append(discovery_host);
        builder.append(", eula_page=");
        builder.append(eula_page);
        builder.append(", password_retrieval_page=");
        builder.append(password_retrieval_page);
        builder.append(", sign_in_page=");
        builder.append(sign_in_page);
        builder.append(", registration_page=");
        builder.append(registration_page);
        builder.append(", privacy_page=");
        builder.append(privacy_page);
        builder.append(", magazine_detail_page=");
        builder.append(magazine_detail_page);
        builder.append(", book_detail_page=");
        builder.append(book_detail_page);
        builder.append(", book_landing_page=");
        builder.append(book_landing_page);
        builder.append(", magazine_landing_page=");
        builder.append(magazine_landing_page);
        builder.append(", store_top50=");
        builder.append(store_top50);
        builder.append(", store_newreleases=");
        builder.append(store_newreleases);
        builder.append(", purchase_buy_templated=");
        builder.append(purchase_buy_templated);
        builder.append(", love_points_redemption_page=");
        builder.append(love_points_redemption_page);
        builder.append(", love_dashboard_page=");
        builder.append(love_dashboard_page);
        builder.append(", subs_purchase_buy_templated=");
        builder.append(subs_purchase_buy_templated);
        builder.append(", subs_management_page=");
        builder.append(subs_management_page);
        builder.append(", subs_landing_page=");
        builder.append(subs_landing_page);
        builder.append(", kobo_superpoints_enabled=");
        builder.append(kobo_superpoints_enabled);
        builder.append(", kobo_subscription_enabled=");
        builder.append(kobo_subscriptions_enabled);
        builder.append(", customer_care_live_chat=");
        builder.append(customer_care_live_chat);
        builder.append(", store_search=");
        builder.append(store_search);
        builder.append("]");
        return builder.toString();
    }
}
