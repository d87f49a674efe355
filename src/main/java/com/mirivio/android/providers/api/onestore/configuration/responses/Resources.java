/*
 * Holds the resources block of an initialization payload as public fields named after the payload
 * keys. It mixes three kinds of value: endpoint strings, page and host addresses, and feature
 * flags, plus one header object and one string map. InitializationConverter copies the address
 * fields into Urls and the flags into Configuration. The endpoint strings at the top are read here
 * only by toString. Fields absent from the parsed data keep Java defaults: null for objects, false
 * for booleans.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import java.util.Map;

/**
 * Package-private, so only classes in this package can read it; the rest of the app sees its data
 * through Configuration and Urls.
 */
class Resources {
    /**
     * From here to review, the endpoint strings are not read by InitializationConverter; within
     * this code only toString uses them.
     */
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
     * From here on, each string is copied one-to-one into the Urls field of the same name.
     */
    public String image_url_template;

    public String image_url_quality_template;

    public String store_home;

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

    public String purchase_buy_templated;

    public String store_top50;

    public String store_newreleases;

    public String love_points_redemption_page;

    public String love_dashboard_page;

    public String subs_purchase_buy_templated;

    public String subs_management_page;

    public String subs_landing_page;

    public String subs_plans_page;

    public String store_search;

    public String customer_care_live_chat;

    /**
     * Copied to Urls but not printed by toString.
     */
    public String wishlist_page;

    public String productsv2;

    public String autocomplete;

    public String audiobook_landing_page;

    public String oauth_host;

    /**
     * The only nested object; it is handed to Configuration by reference, not copied.
     */
    public BlackstoneHeader blackstone_header;

    public String audiobook_get_credits;

    public String audiobook_subscription_management;

    public String audiobook_subscription_orange_deal_inclusion_url;

    public String audiobook_subscription_purchase;

    public String audiobook_subscription_tiers;

    public String giftcard_redeem_url;

    /**
     * A map, not a string. It is copied to Urls by reference, and toString prints it in Map's
     * {key=value} form.
     */
    public Map<String, String> free_books_page;

    public String provider_external_sign_in_page;

    public String more_sign_in_options;

    public String subscription_publisher_price_page;

    public String reading_services_host;

    public String gpb_billing_info_url;

    public String ppx_purchasing_url;

    public String terms_of_sale_page;

    /**
     * The booleans from here on go into the same-named Configuration fields; an unassigned one
     * stays false.
     */
    public boolean kobo_superpoints_enabled;

    public boolean kobo_subscriptions_enabled;

    public boolean kobo_audiobooks_enabled;

    public boolean kobo_audiobooks_subscriptions_enabled;

    /**
     * Copied to Configuration but not printed by toString.
     */
    public boolean kobo_wishlist_enabled;

    public boolean kobo_redeem_enabled;

    public boolean kobo_google_tax;

    public boolean gpb_flow_enabled;

    public boolean kobo_audiobooks_credit_redemption;

    public boolean kobo_display_price;

    /**
     * Written into both Configuration and Urls, and not printed by toString.
     */
    public String kobo_privacyCentre_url;

    @Override
    public String toString() {
          // Builds a single-line dump for logging. String fields are wrapped in single quotes, so
          // a null prints as 'null'. Some booleans are quoted, for example
          // kobo_redeem_enabled='false', while the first four print bare, as in
          // kobo_superpoints_enabled=false. The map prints through its own toString.
          // BlackstoneHeader defines no toString, so the header shows as the class name plus a
          // hash code. The printed order differs from the declaration order.
          return "Resources{" +
                  "categories='" + categories + '\'' +
                  ", products='" + products + '\'' +
                  ", content_access_book='" + content_access_book + '\'' +
                  ", content_access_issue='" + content_access_issue + '\'' +
                  ", review_sentiment='" + review_sentiment + '\'' +
                  ", library_book='" + library_book + '\'' +
                  ", library_issue='" + library_issue + '\'' +
                  ", category='" + category + '\'' +
                  ", featured_lists='" + featured_lists + '\'' +
                  ", user_ratings='" + user_ratings + '\'' +
                  ", user_recommendations='" + user_recommendations + '\'' +
                  ", taste_profile='" + taste_profile + '\'' +
                  ", fte_feedback='" + fte_feedback + '\'' +
                  ", user_reviews='" + user_reviews + '\'' +
                  ", publication='" + publication + '\'' +
                  ", back_issues='" + back_issues + '\'' +
                  ", publication_subscriptions='" + publication_subscriptions + '\'' +
                  ", library_items='" + library_items + '\'' +
                  ", user_profile='" + user_profile + '\'' +
                  ", category_products='" + category_products + '\'' +
                  ", featured_list='" + featured_list + '\'' +
                  ", feedback='" + feedback + '\'' +
                  ", book='" + book + '\'' +
                  ", magazine_issue='" + magazine_issue + '\'' +
                  ", magazine_subscription='" + magazine_subscription + '\'' +
                  ", product_recommendations='" + product_recommendations + '\'' +
                  ", product_reviews='" + product_reviews + '\'' +
                  ", review='" + review + '\'' +
                  ", image_url_template='" + image_url_template + '\'' +
                  ", image_url_quality_template='" + image_url_quality_template + '\'' +
                  ", store_home='" + store_home + '\'' +
                  ", social_authorization_host='" + social_authorization_host + '\'' +
                  ", social_host='" + social_host + '\'' +
                  ", discovery_host='" + discovery_host + '\'' +
                  ", eula_page='" + eula_page + '\'' +
                  ", password_retrieval_page='" + password_retrieval_page + '\'' +
                  ", sign_in_page='" + sign_in_page + '\'' +
                  ", registration_page='" + registration_page + '\'' +
                  ", privacy_page='" + privacy_page + '\'' +
                  ", magazine_detail_page='" + magazine_detail_page + '\'' +
                  ", book_detail_page='" + book_detail_page + '\'' +
                  ", book_landing_page='" + book_landing_page + '\'' +
                  ", audiobook_landing_page='" + audiobook_landing_page + '\'' +
                  ", magazine_landing_page='" + magazine_landing_page + '\'' +
                  ", purchase_buy_templated='" + purchase_buy_templated + '\'' +
                  ", store_top50='" + store_top50 + '\'' +
                  ", store_newreleases='" + store_newreleases + '\'' +
                  ", love_points_redemption_page='" + love_points_redemption_page + '\'' +
                  ", love_dashboard_page='" + love_dashboard_page + '\'' +
                  ", subs_purchase_buy_templated='" + subs_purchase_buy_templated + '\'' +
                  ", subs_management_page='" + subs_management_page + '\'' +
                  ", subs_landing_page='" + subs_landing_page + '\'' +
                  ", subs_plans_page='" + subs_plans_page + '\'' +
                  ", kobo_superpoints_enabled=" + kobo_superpoints_enabled +
                  ", kobo_subscriptions_enabled=" + kobo_subscriptions_enabled +
                  ", kobo_audiobooks_enabled=" + kobo_audiobooks_enabled +
                  ", kobo_audiobooks_subscriptions_enabled=" + kobo_audiobooks_subscriptions_enabled +
                  ", store_search='" + store_search + '\'' +
                  ", customer_care_live_chat='" + customer_care_live_chat + '\'' +
                  ", free_books_page=" + free_books_page +
                  ", blackstone_header=" + blackstone_header +
                  ", audiobook_get_credits='" + audiobook_get_credits + '\'' +
                  ", audiobook_subscription_management='" + audiobook_subscription_management + '\'' +
                  ", audiobook_subscription_orange_deal_inclusion_url='" + audiobook_subscription_orange_deal_inclusion_url + '\'' +
                  ", audiobook_subscription_purchase='" + audiobook_subscription_purchase + '\'' +
                  ", audiobook_subscription_tiers='" + audiobook_subscription_tiers + '\'' +
                  ", giftcard_redeem_url='" + giftcard_redeem_url + '\'' +
                  ", kobo_redeem_enabled='" + kobo_redeem_enabled + '\'' +
                  ", provider_external_sign_in_page='" + provider_external_sign_in_page + '\'' +
                  ", more_sign_in_options='" + more_sign_in_options + '\'' +
                  ", kobo_google_tax='" + kobo_google_tax + '\'' +
                  ", kobo_audiobooks_credit_redemption='" + kobo_audiobooks_credit_redemption + '\'' +
                  ", kobo_display_price='" + kobo_display_price + '\'' +
                  ", subscription_publisher_price_page='" + subscription_publisher_price_page + '\'' +
                  ", reading_services_host='" + reading_services_host + '\'' +
                  ", gpb_flow_enabled='" + gpb_flow_enabled + '\'' +
                  ", gpb_billing_info_url='" + gpb_billing_info_url + '\'' +
                  ", ppx_purchasing_url='" + ppx_purchasing_url + '\'' +
                  ", terms_of_sale_page='" + terms_of_sale_page + '\'' +
                  ", productsv2='" + productsv2 + '\'' +
                  ", autocomplete='" + autocomplete + '\'' +
                  ", oauth_host='" + oauth_host + '\'' +
              '}';
    }
}
