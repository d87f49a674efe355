/*
 * Holds the feature flags, the privacy centre URL and the header taken from an initialization
 * response. Its equals compares every field by value, so two responses with identical settings
 * count as equal even when they are separate objects. The flags are public mutable fields, filled
 * by direct assignment rather than through a constructor.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import android.text.TextUtils;

public class Configuration {
    /**
     * InitializationConverter never assigns use_one_store or kobo_nativeborrow_enabled, so
     * converted configurations keep Java's default false here.
     */
    public boolean use_one_store;

    public boolean kobo_superpoints_enabled;

    public boolean kobo_subscriptions_enabled;

    public boolean kobo_nativeborrow_enabled;

    public boolean kobo_audiobooks_enabled;

    public boolean kobo_audiobooks_subscriptions_enabled;

    public boolean kobo_wishlist_enabled;

    public boolean kobo_redeem_enabled;

    public boolean kobo_google_tax;

    public boolean gpb_flow_enabled;

    public boolean kobo_audiobooks_credit_redemption;

    public boolean kobo_display_price;

    public String kobo_privacyCentre_url;

    public BlackstoneHeader blackstone_header;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null) return false;
        // Exact class match, so an instance of a subclass never equals a plain Configuration.
        if(getClass() != obj.getClass()) return false;

        Configuration config = (Configuration) obj;

        if(use_one_store != config.use_one_store) return false;
        if(kobo_superpoints_enabled != config.kobo_superpoints_enabled) return false;
        if(kobo_subscriptions_enabled != config.kobo_subscriptions_enabled) return false;
        if(kobo_nativeborrow_enabled != config.kobo_nativeborrow_enabled) return false;
        if(kobo_audiobooks_enabled != config.kobo_audiobooks_enabled) return false;
        if(kobo_audiobooks_subscriptions_enabled != config.kobo_audiobooks_subscriptions_enabled) return false;
        if(kobo_wishlist_enabled != config.kobo_wishlist_enabled) return false;
        if(kobo_redeem_enabled != config.kobo_redeem_enabled) return false;
        if(kobo_google_tax != config.kobo_google_tax) return false;
        if(gpb_flow_enabled != config.gpb_flow_enabled) return false;
        if(kobo_audiobooks_credit_redemption != config.kobo_audiobooks_credit_redemption) return false;
        if(kobo_display_price != config.kobo_display_price) return false;
        // TextUtils.equals treats two null URLs as equal.
        if(!TextUtils.equals(kobo_privacyCentre_url, config.kobo_privacyCentre_url)) return false;
        
        // Two null headers are equal; otherwise the comparison goes to BlackstoneHeader.equals,
        // which checks key and value.
        return !(blackstone_header == null ? config.blackstone_header != null : !blackstone_header.equals(config.blackstone_header));
    }

}
