/*
 * Groups the page, host and template addresses from the initialization resources, held as public
 * mutable fields. InitializationConverter fills every field directly from the same-named resources
 * field, so nulls pass through unchanged. Readers should expect any entry to be null when the
 * server omitted it.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import java.util.Map;

public class Urls {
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

    public String wishlist_page;

    public String productsv2;

    public String autocomplete;

    public String oauth_host;

    /**
     * Also held in Configuration; the converter writes the same value into both.
     */
    public String kobo_privacyCentre_url;

    /**
     * The only map here; the converter stores the resources' map by reference, so it is shared,
     * not copied.
     */
    public Map<String, String> free_books_page;

    public String audiobook_get_credits;

    public String audiobook_subscription_management;

    public String audiobook_subscription_orange_deal_inclusion_url;

    public String audiobook_subscription_purchase;

    public String audiobook_subscription_tiers;

    public String giftcard_redeem_url;

    public String audiobook_landing_page;

    public String provider_external_sign_in_page;

    public String more_sign_in_options;

    public String subscription_publisher_price_page;

    public String reading_services_host;

    public String gpb_billing_info_url;

    public String ppx_purchasing_url;

    public String terms_of_sale_page;
}
