/*
 * Registers the app's four native modules with React Native. getReactModuleInfoProvider advertises
 * their names, and getModule builds a module when React asks for it by one of those names, passing
 * in the shared helpers this package was constructed with. Each module it builds is also stored in
 * a field, so other native code can reach the live instance through the getters, for example to
 * push events into it. These fields stay null until React has requested the matching module.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.adder.BookAdder
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.EPubUtil

/**
 * Holds every dependency the modules need; the package only passes them through and never calls
 * them itself.
 */
class NativeAppPackage(
    private val koboReaderHelper: KoboReaderHelper,
    private val contentServerBootstrap: ContentServerBootstrap,
    private val contentProvider: SaxLiveContentProvider,
    private val ePubUtil: EPubUtil,
    private val navHelper: Navigation,
    private val analytics: Analytics,
    private val deviceFactory: DeviceFactory,
    private val searchHelper: SearchHelper,
    private val gA4Analytics: GA4Analytics,
    private val bookHelper: BookHelper,
    private val moduleHelper: ModuleHelper,
    private val getAuthHeaderUseCase: GetAuthHeaderUseCase,
    private val appEventsEmitter: AppEventsEmitter,
    private val koboPlusDiscoveryHelper: KoboPlusDiscoveryHelper,
    private val subscriptionProvider: SubscriptionProvider,
    private val dealsProvider: DealsProvider,
    private val userProvider: UserProvider,
    private val assetProvider: AssetProvider
) : TurboReactPackage() {
    /**
     * Set by getModule when React creates the module and read back through getReaderModule; a
     * later request for the same name replaces the stored instance.
     */
    @JvmField var readerModule: ReaderModule? = null

    @JvmField var searchModule: SearchModule? = null

    @JvmField var koboPlusModule: KoboPlusModule? = null

    /**
     * Stored like the other module fields, but it is private and has no getter, so nothing outside
     * this class reads it.
     */
    private var errorHandlerModule: ErrorHandlerModule? = null

    /**
     * Matches the names advertised by getReactModuleInfoProvider, and any other name returns null,
     * which tells React this package does not provide it. Each match creates a new instance and
     * records it in its field through apply before returning it.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        when (name) {
            "ReaderModule" -> ReaderModule(
                reactContext,
                koboReaderHelper,
                contentServerBootstrap,
                contentProvider,
                ePubUtil,
                navHelper
            ).apply { readerModule = this }

            "SearchModule" -> SearchModule(
                reactContext,
                deviceFactory,
                navHelper,
                searchHelper,
                analytics,
                bookHelper,
                gA4Analytics,
                bookAdder = BookAdder.INSTANCE,
                moduleHelper,
                getAuthHeaderUseCase,
                appEventsEmitter,
            ).apply { searchModule = this }

            "KoboPlusModule" -> KoboPlusModule(
                reactContext,
                koboPlusDiscoveryHelper,
                appEventsEmitter,
                getAuthHeaderUseCase,
                analytics,
                gA4Analytics,
                subscriptionProvider,
                navHelper,
                dealsProvider,
                userProvider,
                assetProvider,
                moduleHelper,
            ).apply { koboPlusModule = this }

            // Uses the module's own NAME constant, so this key and the one registered below cannot
            // drift apart.
            ErrorHandlerModule.NAME -> ErrorHandlerModule(
                reactContext
            ).apply { errorHandlerModule = this }

            else -> null
        }

    /**
     * Every module is listed with all flags false: none can replace an existing module, none is
     * created eagerly, and none is a C++ module or TurboModule, so React creates each one lazily
     * through getModule. The className entry repeats the name.
     */
    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            val moduleInfos: MutableMap<String, ReactModuleInfo> = hashMapOf()
            val readerMod = "ReaderModule"
            // This string must equal the matching branch in getModule, or React cannot obtain the
            // module by name.
            moduleInfos[readerMod] = ReactModuleInfo(
                readerMod,         // name
                readerMod,         // className
                false,      // canOverrideExistingModule
                false,      // needsEagerInit
                false,      // isCxxModule
                false       // isTurboModule
            )

            val searchMod = "SearchModule"
            moduleInfos[searchMod] = ReactModuleInfo(
                searchMod,
                searchMod,
                false,
                false,
                false,
                false
            )

            val discoveryMod = "KoboPlusModule"
            moduleInfos[discoveryMod] = ReactModuleInfo(
                discoveryMod,
                discoveryMod,
                false,
                false,
                false,
                false
            )

            val errorHandlerModule = ErrorHandlerModule.NAME
            moduleInfos[errorHandlerModule] = ReactModuleInfo(
                errorHandlerModule,         // name
                errorHandlerModule,         // className
                false,      // canOverrideExistingModule
                false,      // needsEagerInit
                false,      // isCxxModule
                false       // isTurboModule
            )
            // A new map is built each time the provider is invoked.
            moduleInfos
        }
    }

    /**
     * Each getter returns null until React has requested the corresponding module.
     */
    fun getKoboPlusModule() = koboPlusModule
    fun getSearchModule() = searchModule
    fun getReaderModule() = readerModule
}
