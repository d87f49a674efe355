/*
 * Builds the two native modules React Native loads for the app, passing every injected provider
 * and helper to the KoboPlus module. The package is a singleton, so the modules it creates stay
 * reachable through its two properties, which ReactNativeFragment reads to reach the live module.
 * Those properties are assigned only inside createNativeModules. Reading them before React Native
 * has asked for modules throws UninitializedPropertyAccessException.
 */
package com.mirivio.android.screens.reactnative

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.api.onestore.remoteAssets.AssetProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.util.AppEventsEmitter
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactNativeAppPackage @Inject constructor(
    private val appEventsEmitter: AppEventsEmitter,
    private val koboPlusDiscoveryHelper: KoboPlusDiscoveryHelper,
    private val navHelper: Navigation,
    private val authenticationHandler: AuthenticationHandler,
    private val dealsProvider: DealsProvider,
    private val assetProvider: AssetProvider,
    private val userProvider: UserProvider,
    private val analytics: Analytics,
    private val subscriptionProvider: SubscriptionProvider
) : ReactPackage {
    /**
     * Other code can read this but only createNativeModules assigns it, so after each call it
     * points at the module built for the latest React context.
     */
    internal lateinit var koboPlusNativeModule: KoboPlusNativeModule
        private set
    internal lateinit var rnReaderModule: KoboReaderManager
        private set

    /**
     * Each call builds fresh modules for the given context and overwrites both stored references
     * before returning them in a new list.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        koboPlusNativeModule = KoboPlusNativeModule(
            reactContext = reactContext,
            appEventsEmitter = appEventsEmitter,
            koboPlusDiscoveryHelper = koboPlusDiscoveryHelper,
            navHelper = navHelper,
            authenticationHandler = authenticationHandler,
            dealsProvider = dealsProvider,
            assetProvider = assetProvider,
            userProvider = userProvider,
            analytics = analytics,
            subscriptionProvider = subscriptionProvider
        )
        rnReaderModule = KoboReaderManager(reactContext)
        val modules: MutableList<NativeModule> = mutableListOf()
        modules.add(koboPlusNativeModule)
        modules.add(rnReaderModule)
        return modules
    }

    /**
     * No custom native views are provided, so the view manager list is empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = Collections.emptyList()
}
