package com.mirivio.android.config;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulate the configuration items used by the rest of the application.
 */
public class Configuration {
    private String websiteUrl;
    private String webStoreUrl;
    private String contactUsUrl;
    private String passwordUrl;
    private String purchaseUrl;
    private String registrationUrl;
    private String thankYouUrl;
    private String eulaUrl;
    private String webstoreProxyUrl;
    private String partnerProxyHandlerUrl;
    private String imageHandlerUrl;
    private String currency;
    /**
     * Neither constructor fills this; only setRequestUrl does.
     */
    private String requestUrl;
    private String updateUrl;
    private String socialUrl;
    private String socialAuthorizationUrl;
    /**
     * 0 when built from a Bundle or with no arguments; 1 when the key is missing from preferences.
     */
    private int applicationSupportStatus;
    private boolean billingInfoAvailable;
    /**
     * Null unless set through setTabs or built with the no-argument constructor.
     */
    private List<Tab> tabs;
    /**
     * Kept as raw text, not parsed to a boolean the way HasBillingInfo is.
     */
    private String showRakutenUpdate;

    /**
     * Builds from a Bundle of strings. Unlike the SharedPreferences constructor,
     * applicationSupportStatus stays 0, and requestUrl and tabs stay null.
     */
    public Configuration(Bundle bundle) {
        // HasBillingInfo arrives as text: missing means false, otherwise Boolean.parseBoolean, so
        // only "true" in any letter case gives true.
        String hasBillingInfo = bundle.getString("HasBillingInfo");
        boolean billingInfoAvailable = false;
        if (hasBillingInfo != null) {
            billingInfoAvailable = Boolean.parseBoolean(hasBillingInfo);
        }
        setBillingInfoAvailable(billingInfoAvailable);
        setContactUsUrl(bundle.getString("ContactUsURL"));
        setEulaUrl(bundle.getString("EulaURL"));
        setImageHandlerUrl(bundle.getString("ImageHandlerURL"));
        setPartnerProxyHandlerUrl(bundle.getString("PartnerProxyHandlerURL"));
        // Stored in passwordUrl and read back through getPasswordUrl.
        setPasswordRetrivalUrl(bundle.getString("PasswordRetrievalURL"));
        setPurchaseUrl(bundle.getString("PurchaseURL"));
        setRegistrationUrl(bundle.getString("RegistrationPageURL"));
        setThankYouUrl(bundle.getString("ThankYouURL"));
        setWebsiteUrl(bundle.getString("WebsiteURL"));
        setWebstoreProxyUrl(bundle.getString("WebstoreProxyURL"));
        setWebStoreUrl(bundle.getString("WebstoreURL"));
        setSocialUrl(bundle.getString("SocialURL"));
        setSocialAuthorizationUrl(bundle.getString("SocialAuthorizationURL"));
        setCurrency(bundle.getString("Currency"));
        setUpdateUrl(bundle.getString("UpdateURL"));
        setShowRakutenUpdate(bundle.getString("ShowRakutenUpdate"));
    }

    /**
     * Builds from saved preferences. Missing keys give null strings, false billing info and
     * support status 1. requestUrl and tabs are not read, so they stay null.
     */
    public Configuration(SharedPreferences extraInitInfo) {
        // Stored as a real boolean here, while the Bundle path parses text.
        setBillingInfoAvailable(extraInitInfo.getBoolean("HasBillingInfo", false));
        setContactUsUrl(extraInitInfo.getString("ContactUsURL", null));
        setCurrency(extraInitInfo.getString("Currency", null));
        setEulaUrl(extraInitInfo.getString("EulaURL", null));
        setImageHandlerUrl(extraInitInfo.getString("ImageHandlerURL", null));
        setPartnerProxyHandlerUrl(extraInitInfo.getString("PartnerProxyHandlerURL", null));
        setPasswordRetrivalUrl(extraInitInfo.getString("PasswordRetrievalURL", null));
        setPurchaseUrl(extraInitInfo.getString("PurchaseURL", null));
        setRegistrationUrl(extraInitInfo.getString("RegistrationPageURL", null));
        setThankYouUrl(extraInitInfo.getString("ThankYouURL", null));
        setWebsiteUrl(extraInitInfo.getString("WebsiteURL", null));
        setWebstoreProxyUrl(extraInitInfo.getString("WebstoreProxyURL", null));
        setWebStoreUrl(extraInitInfo.getString("WebstoreURL", null));
        setUpdateUrl(extraInitInfo.getString("UpdateURL", null));
        setSocialUrl(extraInitInfo.getString("SocialURL", null));
        setSocialAuthorizationUrl(extraInitInfo.getString("SocialAuthorizationURL", null));
        setApplicationSupportStatus(extraInitInfo.getInt("ApplicationSupportStatus", 1));
        setShowRakutenUpdate(extraInitInfo.getString("ShowRakutenUpdate", null));
    }

    /**
     * Every URL is null, billing info false, support status 0, and tabs an empty, modifiable list.
     */
    public Configuration() {
        tabs = new ArrayList<Tab>();
    }

    /**
     * @return the image handler url
     */
    public String getImageHandlerUrl() {
        return imageHandlerUrl;
    }

    /**
     * @param imageHandlerUrl the image handler url
     */
    public void setImageHandlerUrl(String imageHandlerUrl) {
        this.imageHandlerUrl = imageHandlerUrl;
    }

    /**
     * Set the Website Url.
     * 
     * @param websiteUrl The websiteUrl to set.
     */
    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    /**
     * @return the Purchase Url
     */
    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    /**
     * @param purchaseUrl the Purchase Url to set
     */
    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    /**
     * @return the Registration Url
     */
    public String getRegistrationUrl() {
        return registrationUrl;
    }

    /**
     * @param url the registrationUrl to set
     */
    public void setRegistrationUrl(String url) {
        this.registrationUrl = url;
    }

    /**
     * @return the webstore proxy url
     */
    public String getWebstoreProxyUrl() {
        return webstoreProxyUrl;
    }

    /**
     * @param webStoreProxyUrl the webstore proxy url to set
     */
    public void setWebstoreProxyUrl(String webStoreProxyUrl) {
        this.webstoreProxyUrl = webStoreProxyUrl;
    }

    /**
     * @return the password retrieval url
     */
    public String getPasswordUrl() {
        return passwordUrl;
    }

    /**
     * Sets the value returned by getPasswordUrl.
     */
    public void setPasswordRetrivalUrl(final String passwordUrl) {
        this.passwordUrl = passwordUrl;
    }

    /**
     * @param tabs the tabs to set
     */
    public void setTabs(List<Tab> tabs) {
        // Stores the given list itself, so later changes to it show through getTabs.
        this.tabs = tabs;
    }

    /**
     * @return the tabs
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * @return the eulaUrl
     */
    public String getEulaUrl() {
        return eulaUrl;
    }

    /**
     * @param thankYouUrl the thankYouUrl to set
     */
    public void setThankYouUrl(String thankYouUrl) {
        this.thankYouUrl = thankYouUrl;
    }

    /**
     * @param eulaUrl the eulaUrl to set
     */
    public void setEulaUrl(String eulaUrl) {
        this.eulaUrl = eulaUrl;
    }

    /**
     * @return whether billing information is available
     */
    public boolean isBillingInfoAvailable() {
        return billingInfoAvailable;
    }

    /**
     * @param billingInfoAvailable whether billing information is available
     */
    public void setBillingInfoAvailable(boolean billingInfoAvailable) {
        this.billingInfoAvailable = billingInfoAvailable;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @return the thankYouUrl
     */
    public String getThankYouUrl() {
        return thankYouUrl;
    }

    /**
     * @return the websiteUrl
     */
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /**
     * @param value the value to set
     */
    public void setContactUsUrl(String value) {
        this.contactUsUrl = value;
    }

    /**
     * @return the partnerProxyHandlerUrl
     */
    public String getPartnerProxyHandlerUrl() {
        return partnerProxyHandlerUrl;
    }

    /**
     * @param partnerProxyHandlerUrl the partnerProxyHandlerUrl to set
     */
    public void setPartnerProxyHandlerUrl(String partnerProxyHandlerUrl) {
        this.partnerProxyHandlerUrl = partnerProxyHandlerUrl;
    }

    /**
     * @param webStoreUrl the webStoreUrl to set
     */
    public void setWebStoreUrl(String webStoreUrl) {
        this.webStoreUrl = webStoreUrl;
    }

    /**
     * @return the webStoreUrl
     */
    public String getWebStoreUrl() {
        return webStoreUrl;
    }

    /**
     * @return the contactUsUrl
     */
    public String getContactUsUrl() {
        return contactUsUrl;
    }

    /**
     * @return the requestUrl
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * @param requestUrl the requestUrl to set
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getApplicationSupportStatus() {
        return applicationSupportStatus;
    }

    public void setApplicationSupportStatus(int applicationSupportStatus) {
        this.applicationSupportStatus = applicationSupportStatus;
    }

    /**
     * @return the updateUrl
     */
    public String getUpdateUrl() {
        return this.updateUrl;
    }

    /**
     * @param updateUrl the updateUrl to set
     */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * @return the socialAuthorizationUrl
     */
    public String getSocialAuthorizationUrl() {
        return socialAuthorizationUrl;
    }

    /**
     * @param socialAuthorizationUrl the socialAuthorizationUrl to set
     */
    public void setSocialAuthorizationUrl(String socialAuthorizationUrl) {
        this.socialAuthorizationUrl = socialAuthorizationUrl;
    }

    /**
     * @return the socialUrl
     */
    public String getSocialUrl() {
        return socialUrl;
    }

    /**
     * @param socialUrl the socialUrl to set
     */
    public void setSocialUrl(String socialUrl) {
        this.socialUrl = socialUrl;
    }

    /**
     * @param showRakutenUpdate the showRakutenUpdate value to set
     */
    public void setShowRakutenUpdate(String showRakutenUpdate) {
        this.showRakutenUpdate = showRakutenUpdate;
    }

    /**
     * @return the showRakutenUpdate value
     */
    public String getShowRakutenUpdate() {
        return this.showRakutenUpdate;
    }
}
