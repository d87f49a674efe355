/*
 * Turns the resources of an initialization payload into a ConfigurationResponse. It copies feature
 * flags and the header into the response's Configuration, and page and host addresses into its
 * Urls. Values are copied field by field to the same names, with no checks or defaults, so a null
 * in the source stays null. Object-valued fields are assigned by reference, so the response and
 * the Initialization share them. Any resources field not listed in the two populate methods is
 * left out of the result.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

final class InitializationConverter {
    private final Initialization mInitialization;

    InitializationConverter(Initialization initialization) {
        // Keeps the reference as given; the conversion reads it later, so changes made to it
        // before then show up in the result.
        mInitialization = initialization;
    }

    /**
     * Fills a fresh response in two steps. Both steps write into objects the response already
     * holds, so mConfiguration and mUrls must be non-null after construction, or a
     * NullPointerException follows. A null resources field also throws here.
     */
    ConfigurationResponse toConfigurationResponse() {
        final ConfigurationResponse response = new ConfigurationResponse();
        populateConfiguration(response);
        populateUrls(response);
        return response;
    }

    /**
     * Copies ten booleans plus the header and the privacy centre URL. Configuration's
     * use_one_store and kobo_nativeborrow_enabled are not touched.
     */
    private void populateConfiguration(final ConfigurationResponse response) {
        final Configuration config = response.mConfiguration;
        config.kobo_superpoints_enabled = mInitialization.resources.kobo_superpoints_enabled;
        config.kobo_subscriptions_enabled = mInitialization.resources.kobo_subscriptions_enabled;
        config.kobo_audiobooks_enabled = mInitialization.resources.kobo_audiobooks_enabled;
        config.kobo_audiobooks_subscriptions_enabled = mInitialization.resources.kobo_audiobooks_subscriptions_enabled;
        // Reference copy: the Configuration and the Resources point to the same BlackstoneHeader
        // object.
        config.blackstone_header = mInitialization.resources.blackstone_header;
        config.kobo_wishlist_enabled = mInitialization.resources.kobo_wishlist_enabled;
        config.kobo_redeem_enabled = mInitialization.resources.kobo_redeem_enabled;
        // The same URL is also copied into Urls below, so both parts of the response carry it.
        config.kobo_privacyCentre_url = mInitialization.resources.kobo_privacyCentre_url;
        config.kobo_google_tax = mInitialization.resources.kobo_google_tax;
        config.kobo_audiobooks_credit_redemption = mInitialization.resources.kobo_audiobooks_credit_redemption;
        config.kobo_display_price = mInitialization.resources.kobo_display_price;
        config.gpb_flow_enabled = mInitialization.resources.gpb_flow_enabled;
    }

    /**
     * Fills every Urls field from the same-named resources field. The resources endpoint fields,
     * such as categories, products and library_book, have no Urls counterpart and are not carried
     * over.
     */
    private void populateUrls(final ConfigurationResponse response) {
        final Urls urls = response.mUrls;
        urls.image_url_template = mInitialization.resources.image_url_template;
        urls.image_url_quality_template = mInitialization.resources.image_url_quality_template;
        urls.sign_in_page = mInitialization.resources.sign_in_page;
        urls.social_authorization_host = mInitialization.resources.social_authorization_host;
        urls.social_host = mInitialization.resources.social_host;
        urls.provider_external_sign_in_page = mInitialization.resources.provider_external_sign_in_page;
        urls.more_sign_in_options = mInitialization.resources.more_sign_in_options;
        urls.subscription_publisher_price_page = mInitialization.resources.subscription_publisher_price_page;
        urls.reading_services_host = mInitialization.resources.reading_services_host;
        urls.gpb_billing_info_url = mInitialization.resources.gpb_billing_info_url;
        urls.ppx_purchasing_url = mInitialization.resources.ppx_purchasing_url;
        urls.terms_of_sale_page = mInitialization.resources.terms_of_sale_page;
        urls.audiobook_get_credits = mInitialization.resources.audiobook_get_credits;
        urls.audiobook_landing_page = mInitialization.resources.audiobook_landing_page;
        urls.audiobook_subscription_management = mInitialization.resources.audiobook_subscription_management;
        urls.audiobook_subscription_orange_deal_inclusion_url = mInitialization.resources.audiobook_subscription_orange_deal_inclusion_url;
        urls.audiobook_subscription_purchase = mInitialization.resources.audiobook_subscription_purchase;
        urls.audiobook_subscription_tiers = mInitialization.resources.audiobook_subscription_tiers;
        urls.book_detail_page = mInitialization.resources.book_detail_page;
        urls.book_landing_page = mInitialization.resources.book_landing_page;
        urls.customer_care_live_chat = mInitialization.resources.customer_care_live_chat;
        urls.discovery_host = mInitialization.resources.discovery_host;
        urls.eula_page = mInitialization.resources.eula_page;
        // Reference copy of the map, so the same map object is shared with the Initialization.
        urls.free_books_page = mInitialization.resources.free_books_page;
        urls.giftcard_redeem_url = mInitialization.resources.giftcard_redeem_url;
        urls.love_dashboard_page = mInitialization.resources.love_dashboard_page;
        urls.love_points_redemption_page = mInitialization.resources.love_points_redemption_page;
        urls.magazine_detail_page = mInitialization.resources.magazine_detail_page;
        urls.magazine_landing_page = mInitialization.resources.magazine_landing_page;
        urls.password_retrieval_page = mInitialization.resources.password_retrieval_page;
        urls.privacy_page = mInitialization.resources.privacy_page;
        urls.purchase_buy_templated = mInitialization.resources.purchase_buy_templated;
        urls.registration_page = mInitialization.resources.registration_page;
        urls.store_home = mInitialization.resources.store_home;
        urls.store_newreleases = mInitialization.resources.store_newreleases;
        urls.store_search = mInitialization.resources.store_search;
        urls.store_top50 = mInitialization.resources.store_top50;
        urls.subs_purchase_buy_templated = mInitialization.resources.subs_purchase_buy_templated;
        urls.subs_management_page = mInitialization.resources.subs_management_page;
        urls.subs_landing_page = mInitialization.resources.subs_landing_page;
        urls.subs_plans_page = mInitialization.resources.subs_plans_page;
        urls.wishlist_page = mInitialization.resources.wishlist_page;
        urls.productsv2 = mInitialization.resources.productsv2;
        urls.autocomplete = mInitialization.resources.autocomplete;
        urls.oauth_host = mInitialization.resources.oauth_host;
        urls.kobo_privacyCentre_url = mInitialization.resources.kobo_privacyCentre_url;
    }

}
