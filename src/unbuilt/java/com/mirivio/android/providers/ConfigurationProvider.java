/*
 * Loads the app configuration either from a live request or from values kept in the default
 * SharedPreferences, and keeps those preferences current. One static ReentrantLock guards reads
 * and writes of the stored values; because it is reentrant, getConfiguration can call
 * setConfiguration while already holding it. A stored flag, ConfigurationSet, and a stored
 * timestamp decide whether a new request is needed, and setConfiguration is the one place that
 * sets the flag to true. At startup a stored configuration is returned at once and refreshed in
 * the background; with nothing stored, the request runs on the calling thread and a failure throws
 * ContentProviderException.
 */
package com.mirivio.android.providers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.config.Configuration;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.DemoHelper;
import com.mirivio.android.providers.api.API4;
import com.mirivio.android.providers.reponsehandlers.ConfigContentHandler;
import com.mirivio.android.providers.reponsehandlers.ResponseReader;
import com.mirivio.android.util.UserTracking;

import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * note: This class only references live. It will call the Sax provider in the event of an affiliate fix-up
 */

public class ConfigurationProvider {
    /**
     * Static, so every user of the singleton shares it, including the background startup task; a
     * thread that holds it can take it again.
     */
    private static ReentrantLock configLock = new ReentrantLock();

    private static ConfigurationProvider instance;

    private SharedPreferences defaultPreferences;

    private LiveContentRepository live;

    /**
     * synchronized so that two threads calling at the same moment still create only one instance.
     */
    public static synchronized ConfigurationProvider getInstance() {
        if (instance == null) {
            instance = new ConfigurationProvider();
        }
        return instance;
    }

    /**
     * Needs Application's context and app component to be ready before the first getInstance call.
     */
    private ConfigurationProvider() {
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        live = Application.getAppComponent().liveContentRepository();
    }

    /**
     * Runs the block under the same lock as the configuration reads and writes, so it cannot
     * interleave with them.
     */
    public void doWithConfigLock(Runnable runnable) {
        configLock.lock();
        try {
            runnable.run();
        } finally {
            configLock.unlock();
        }
    }

    private Configuration doConfigurationRequest(User user) {
        return doConfigurationRequest(user, true);
    }

    /**
     * Sends a configuration request through the live repository and parses the reply with
     * ConfigContentHandler; a null result with parser errors while a non-default affiliate is
     * active triggers one retry.
     */
    private Configuration doConfigurationRequest(User user, boolean doFallback) {
        API4.Request request = API4.getInstance().createConfigurationRequest();
        InputStream reply = live.sendAPIRequest(request);
        ConfigContentHandler handler = new ConfigContentHandler();
        Configuration configuration = (Configuration) new ResponseReader<Configuration>().handleResponse(handler, reply);
        if (doFallback && configuration == null && handler.getErrors().hasErrors()) {
            // if there are parsing errors, this could be an affiliate fixup request.
            // if we're in an affiliate and it failed, try again without the affiliate
            if (!Application.AFFILIATE.equals(Application.DEFAULT_AFFILIATE)) {
                Log.d("ReaderAffiliate", "Affiliate request for " + Application.AFFILIATE + " has failed");
                Application.getAppComponent().userTracking().trackAffiliateFallback(Application.AFFILIATE);
                SaxLiveContentProvider.getInstance().setAffiliate(Application.DEFAULT_AFFILIATE);
                // The retry passes doFallback false, so it cannot fall back again and the
                // recursion goes at most one level deep.
                configuration = doConfigurationRequest(user, false);
            }
        }

        return configuration;
    }

    /**
     * Clears only the flag; the stored URLs stay, so offline getConfiguration still rebuilds a
     * configuration from them, and the next connected call fetches a new one.
     */
    public void invalidateConfiguration() {
        configLock.lock();
        try {
            SharedPreferences.Editor editor = defaultPreferences.edit();
            editor.putBoolean("ConfigurationSet", false);
            editor.apply();
        } finally {
            configLock.unlock();
        }
    }

    /**
     * When connected, forces a request regardless of the stored flag.
     */
    public Configuration getNewConfiguration() {
        return getConfiguration(true);
    }

    public Configuration getConfiguration() {
        return getConfiguration(false);
    }

    /**
     * True once setConfiguration has run, until invalidateConfiguration clears it.
     */
    public boolean isConfigurationSet() {
        return defaultPreferences.getBoolean("ConfigurationSet", false);
    }

    /**
     * Returns a fetched configuration when one is needed and the request succeeds, otherwise one
     * rebuilt from the stored preferences, so a normal return is never null.
     */
    private Configuration getConfiguration(boolean getNewConfiguration) {
        configLock.lock();
        Configuration config = null;
        try {

            // Check if we already have a configuration
            // Fetch a new configuration if we need one and are connected
            boolean configurationSet = defaultPreferences.getBoolean("ConfigurationSet", false);

            if (getNewConfiguration) {
                configurationSet = false;
            }

            // Offline, nothing is fetched, even when getNewConfiguration is true.
            if (!configurationSet && live.isConnected()) {

                // If we do not have a configuration and we are connected to the web,
                // then fetch the configuration

                User user = Application.getAppComponent().userProvider().getUser();
                config = doConfigurationRequest(user);

                if (config != null) {
                    // Persists before returning; setConfiguration takes configLock again, which
                    // works because this thread already holds the reentrant lock.
                    setConfiguration(config);
                    Log.i(getClass().getName(), "Fetching new configuration.");
                }
            }

        } finally {

            // If we failed to fetch a configuration, we create
            // one from the stored preferences

            if (config == null) {
                // Runs when no request was made or the request failed; keys missing from the
                // preferences give null strings and false for billing.
                config = new Configuration();

                config.setBillingInfoAvailable(defaultPreferences.getBoolean("HasBillingInfo", false));
                config.setContactUsUrl(defaultPreferences.getString("ContactUsURL", null));
                config.setCurrency(defaultPreferences.getString("Currency", null));
                config.setEulaUrl(defaultPreferences.getString("EulaURL", null));
                config.setImageHandlerUrl(defaultPreferences.getString("ImageHandlerURL", null));
                config.setPartnerProxyHandlerUrl(defaultPreferences.getString("PartnerProxyHandlerURL", null));
                config.setPasswordRetrivalUrl(defaultPreferences.getString("PasswordRetrievalURL", null));
                config.setPurchaseUrl(defaultPreferences.getString("PurchaseURL", null));
                config.setRegistrationUrl(defaultPreferences.getString("RegistrationPageURL", null));
                config.setRequestUrl(defaultPreferences.getString("RequestURL", null));
                config.setThankYouUrl(defaultPreferences.getString("ThankYouURL", null));
                config.setWebsiteUrl(defaultPreferences.getString("WebsiteURL", null));
                config.setWebstoreProxyUrl(defaultPreferences.getString("WebstoreProxyURL", null));
                config.setWebStoreUrl(defaultPreferences.getString("WebstoreURL", null));
                config.setUpdateUrl(defaultPreferences.getString("UpdateURL", null));
                config.setSocialUrl(defaultPreferences.getString("SocialURL", null));
                config.setSocialAuthorizationUrl(defaultPreferences.getString("SocialAuthorizationURL", null));
                config.setShowRakutenUpdate(defaultPreferences.getString("ShowRakutenUpdate", null));
                // The new Configuration's current value serves as the default, so a missing key
                // keeps Configuration's own support status.
                config.setApplicationSupportStatus(defaultPreferences.getInt("ApplicationSupportStatus", config.getApplicationSupportStatus()));
            }
            // Released only after the fallback is built, so the preferences are read under the
            // lock.
            configLock.unlock();
        }
        return config;
    }

    /**
     * Gives the demo configuration when offline in the demo version, a fetched one when connected
     * and needNewConfig holds, and null otherwise, for example offline outside the demo or
     * connected with a fresh stored configuration.
     */
    private Configuration getConfigurationOnStartupHelper() {
        Configuration result = null;
        if (!live.isConnected() && DemoHelper.isDemoVersion()) {
            // offline demo mode uses the built-in demo configuration
            result = getConfigurationForDemo();
        } else if (live.isConnected() && needNewConfig()) {
            User user = Application.getAppComponent().userProvider().getUser();
            result = doConfigurationRequest(user);
        }
        return result;
    }

    /**
     * Either returns a configuration or throws ContentProviderException; it never returns null.
     */
    public Configuration getConfigurationOnStartup() {
        configLock.lock();
        Configuration result = null;
        try {
            if (defaultPreferences.getBoolean("ConfigurationSet", false)) {

                Log.d(getClass().getName(), "Using the stored config.");
                // With a stored configuration, the caller gets it at once and the refresh below
                // runs on another thread; the refresh result does not change what this call
                // returns.
                result = new Configuration(defaultPreferences);

                // The task runs the helper, and any network request, without the lock, and takes
                // configLock only to persist a non-null result; it cannot persist until this
                // method has released the lock.
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        Configuration result = getConfigurationOnStartupHelper();
                        configLock.lock();
                        try {
                            if (result != null) {
                                setConfiguration(result);
                            }
                        } finally {
                            configLock.unlock();
                        }
                    }
                }.submit();
            } else {
                // With nothing stored, the helper runs on the calling thread under the lock;
                // needNewConfig is true here because the flag is false, so a connected device
                // always sends a request.
                result = getConfigurationOnStartupHelper();
                if (result != null) {
                    setConfiguration(result);
                }
            }
        } finally {
            configLock.unlock();
        }

        // Checked after the lock is released; reached, for example, on a first launch while
        // offline outside the demo version, or when the request fails.
        if (result == null) {
            throw new ContentProviderException("Can't get configuration on startup");
        }

        return result;

    }

    /**
     * True when the stored configuration is older than the request interval, has been invalidated,
     * or has no image handler URL.
     */
    private boolean needNewConfig() {

        //check when the application last got a configuration
        long currentConfigTimestamp = defaultPreferences.getLong("ConfigurationTimestamp", 0);
        long now = System.currentTimeMillis();
        //how often are we going to need to get new configuration?
        long reqInterval = Application.getAppComponent().debugPrefs().getConfigRequestInterval(86400000); // 1000 * 60 * 60 * 24 -> 86400000 = ms per day

        // With the default interval of 86,400,000 ms, a timestamp stored at T expires once now
        // passes T + 86,400,000; a missing timestamp reads as 0, so any current clock time counts
        // as expired.
        boolean configExpired = (now > (currentConfigTimestamp + reqInterval));

        boolean configInvalidated = !defaultPreferences.getBoolean("ConfigurationSet", false);
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty value both
        // force a new configuration.
        boolean hasImageHandlerUrl = !TextUtils.isEmpty(defaultPreferences.getString("ImageHandlerURL", null));

        return configExpired || configInvalidated || !hasImageHandlerUrl;
    }

    /**
     * Fixed URLs for offline demo use; fields not set here, such as currency, update URL and
     * billing, keep Configuration's defaults. Once startup persists it, the flag and timestamp
     * make later launches use the stored copy.
     */
    private Configuration getConfigurationForDemo() {
        Configuration config = new Configuration();
        config.setContactUsUrl("http://webstore.readerstore.example/58871/contact.html");
        config.setEulaUrl("http://webstore.readerstore.example/termsofuse.html");
        config.setImageHandlerUrl("http://ecimages.readerstore.example/Image.ashx");
        config.setPartnerProxyHandlerUrl("https://mobilepartner.readerstore.example/58871/mobileRequest.ashx");
        config.setPasswordRetrivalUrl("https://www.readerstore.example/mobilesupport/retrievepassword.html");
        config.setPurchaseUrl("https://partner.readerstore.example/checkout.html");
        config.setRegistrationUrl("https://www.readerstore.example/58871/mobilesupport/createaccount.html");
        config.setRequestUrl("http://mobile.readerstore.example/58871/mobileRequest.ashx");
        config.setThankYouUrl("http://www.readerstore.example/mobilesupport/thankyou.html");
        config.setWebsiteUrl("http://www.readerstore.example");
        config.setWebstoreProxyUrl("https://partner.readerstore.example/58871");
        config.setWebStoreUrl("http://webstore2.readerstore.example/58871");
        config.setSocialUrl("https://social.readerstore.example");
        config.setSocialAuthorizationUrl("https://social.readerstore.example:8443");
        return config;
    }

    /**
     * Writes every field together with ConfigurationSet true and the current time, so
     * needNewConfig treats it as fresh for one request interval; the keys must match those read by
     * getConfiguration's fallback.
     */
    public void setConfiguration(Configuration config) {
        configLock.lock();
        try {
            SharedPreferences.Editor e = defaultPreferences.edit();
            e.putString("ContactUsURL", config.getContactUsUrl());
            e.putString("Currency", config.getCurrency());
            e.putString("EulaURL", config.getEulaUrl());
            e.putString("ImageHandlerURL", config.getImageHandlerUrl());
            e.putString("PartnerProxyHandlerURL", config.getPartnerProxyHandlerUrl());
            e.putString("PasswordRetrievalURL", config.getPasswordUrl());
            e.putString("PurchaseURL", config.getPurchaseUrl());
            e.putString("RegistrationPageURL", config.getRegistrationUrl());
            e.putString("RequestURL", config.getRequestUrl());
            e.putString("ThankYouURL", config.getThankYouUrl());
            e.putString("WebsiteURL", config.getWebsiteUrl());
            e.putString("WebstoreProxyURL", config.getWebstoreProxyUrl());
            e.putString("WebstoreURL", config.getWebStoreUrl());
            e.putString("UpdateURL", config.getUpdateUrl());
            e.putString("SocialURL", config.getSocialUrl());
            e.putString("SocialAuthorizationURL", config.getSocialAuthorizationUrl());
            e.putBoolean("HasBillingInfo", config.isBillingInfoAvailable());
            e.putBoolean("ConfigurationSet", true);
            e.putLong("ConfigurationTimestamp", System.currentTimeMillis());
            e.putInt("ApplicationSupportStatus", config.getApplicationSupportStatus());
            e.putString("ShowRakutenUpdate", config.getShowRakutenUpdate());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process see the new values before the write
            // finishes.
            e.apply();
        } finally {
            configLock.unlock();
        }
    }

}
