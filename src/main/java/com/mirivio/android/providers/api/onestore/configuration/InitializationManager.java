/*
 * Keeps the cached configuration current. It fetches initialization resources from the service on
 * the io scheduler and converts them to a ConfigurationResponse. It then publishes an update event
 * holding the old and new configuration, and saves the result. Two settings decide when to
 * refetch: the time the last fetch started, and the app version recorded at the last successful
 * save. Any read through getLocalConfigurationResponse first runs a non-forced check, so a read
 * can start a background fetch.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;
import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;
import com.mirivio.android.providers.api.onestore.configuration.responses.Initialization;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.parsing.JsonParser;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

public final class InitializationManager extends AbstractConfigurationManager {
    private static final String TAG = "InitializationManager";

    /**
     * Millisecond time stamped when a fetch starts, and put back to 0 on failure so the next check
     * sees it as outdated.
     */
    private final SettingsPref mInitializationCacheTime;
    private final SettingsPref mInitializationVersion;
    /**
     * Holds the one current request; setting a new one disposes the previous one.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();
    private final OneStoreService mService;
    private final DebugPrefs mDebugPrefs;
    private final DealsConfigManagerActions mDealsConfigManagerActions;

    InitializationManager(final OneStoreService service, JsonParser jsonParser, SettingsPref urlsPref,
                                 SettingsPref initializationCacheTime, FlowableProcessor updateEventPublishSubject,
                                 SettingsPref applicationVersionPref, DebugPrefs debugPrefs,
                          DealsConfigManagerActions dealsConfigManagerActions) {
        super(jsonParser, urlsPref, updateEventPublishSubject);
        mService = service;
        mInitializationCacheTime = initializationCacheTime;
        mInitializationVersion = applicationVersionPref;
        mDealsConfigManagerActions = dealsConfigManagerActions;
        mDebugPrefs = debugPrefs;
    }

    @Override
    public void updateConfiguration(final boolean force) {
        fetchInitializationResources(force);
    }

    @Override
    public void clearConfiguration() {
        mInitializationCacheTime.reset();
        mInitializationVersion.reset();
    }

    private void fetchInitializationResources(final boolean force) {
        final boolean versionedChanged = !StringUtil.equals((String) mInitializationVersion.get(), Application.APPLICATION_VERSION);
        // Example: a fetch started at 1,000,000 ms expires at 2,800,000 ms, and any later check
        // sees outdated as true.
        final boolean outdated = ((Long) mInitializationCacheTime.get()).longValue() + getCacheDuration() < System.currentTimeMillis();

        // Any single condition is enough to start a fetch, unless one is still running and this
        // call is not forced.
        final Disposable running = mDisposable.get();
        final boolean inFlight = running != null && !running.isDisposed();
        // A forced call skips the in-flight guard, so it replaces a running request instead of
        // waiting for it.
        if (force || (!inFlight && (null == mConfiguration || outdated || versionedChanged))) {
            fetchInitializationFromServer();
        }
    }

    private void fetchInitializationFromServer() {
        // initialize the last fetched time
        mInitializationCacheTime.put(System.currentTimeMillis());

        // No observeOn is applied, so the save and the event publish run on the io thread.
        mDisposable.set(mService.getInitializationResources()
                .subscribeOn(Schedulers.io())
                .map(Initialization::toConfigurationResponse)
                .doOnError(throwable -> mInitializationCacheTime.put(0L)) // re-initialize because the request failed
                .subscribe(this::saveUpdatedConfiguration, RxHelper.errorAction(TAG, "Error in fetching the initialization resources"))
        );
        // Deals are requested at once on every fetch, not after the response arrives.
        mDealsConfigManagerActions.requestDeals();
    }

    private void saveUpdatedConfiguration(ConfigurationResponse updatedConfiguration) {
        // Calls super on purpose, because this class's override would rerun the freshness check
        // from inside a save. The old value must be read before mConfiguration is replaced.
        final Configuration localConfiguration = super.getLocalConfigurationResponse().mConfiguration;

        ConfigurationUpdateEvent configurationUpdateEvent = new ConfigurationUpdateEvent(localConfiguration, updatedConfiguration.mConfiguration);
        mUpdateEventPublishSubject.onNext(configurationUpdateEvent);

        mConfiguration = updatedConfiguration;
        saveConfigurationResponse(updatedConfiguration);
        // Written only after a successful save, so until then the version check keeps requesting a
        // fetch.
        mInitializationVersion.put(Application.APPLICATION_VERSION);
    }

    @Override
    ConfigurationResponse getLocalConfigurationResponse() {
        // get initialization resources
        fetchInitializationResources(false);

        // Returns what is held now; a fetch started above lands later.
        return super.getLocalConfigurationResponse();
    }

    // 30 minutes
    private long getCacheDuration() {
        return 1800000L;
    }
}
