/*
 * Hosts a React Native reader screen for the book named by the "ContentID" intent extra. On a
 * fresh start, onCreate checks that id, builds launch options from the intent's chapter extras
 * through readerHelper, and adds a KoboReaderFragment that shows the "ReaderScreen" component.
 * onPause and onResume are linked by the shouldTryRestartReader flag: a pause cleans up the reader
 * and sets the flag, and the next resume asks the reader module to restart. Back presses go
 * through readerHelper.dismissReader before default handling, and the volume keys can turn pages
 * when a setting is on.
 */
package com.mirivio.android.screens.reactnative.modules.reader.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.SignalFxRum
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.screens.reactnative.modules.reader.ReaderManagerContentIdProvider
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class KoboReaderActivity: AppCompatKoboActivity(), DefaultHardwareBackBtnHandler, ReaderManagerContentIdProvider {
    companion object {
        private val TAG: String? = KoboReaderActivity::class.java.simpleName
    }

    /**
     * Set on every pause and cleared after the restart attempt in onResume, so the first resume
     * after creation never tries a restart.
     */
    private var shouldTryRestartReader = false

    @Inject
    lateinit var readerHelper: KoboReaderHelper

    @Inject
    lateinit var signalFxRum: SignalFxRum


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before readerHelper or signalFxRum are read below, or the lateinit
        // fields would throw.
        Application.getAppComponent().inject(this)
        // The saved state is handed to the superclass, so the framework restores the reader
        // fragment from it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kobo_reader_activity_layout)
        val contentId = intent.getStringExtra("ContentID")
        // A null or empty id is logged with a null content id, and the activity closes before any
        // fragment is created.
        if (contentId.isNullOrEmpty()) {
            signalFxRum.logOpenBookError(null, "Content Id is null")
            finish()
            return
        }
        signalFxRum.logOpenBook(contentId)
        // Missing extras fall back to -1 and -1.0, anchor and path may be null, and all are passed
        // to readerScreenProps as they are.
        val chapterIndex =
            intent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1)
        val chapterAnchor =
            intent.getStringExtra("CHAPTER_ANCHOR_INTENT_PARAM")
        val percentProgress: Double =
            intent.getDoubleExtra("CHAPTER_PROGRESS_INTENT_PARAM", -1.0)
        val chapterPath =
            intent.getStringExtra("CURRENT_CHAPTER_PATH_INTENT_PARAM")
        var reactNativeFragment: KoboReaderFragment? = null

        // With saved state the framework restores the existing fragment, so a second one is added
        // only when there is none.
        if (savedInstanceState == null) {
            // The lookup runs on the IO dispatcher, but runBlocking still holds onCreate until it
            // returns.
            val launchOptions = runBlocking(Dispatchers.IO) {
                readerHelper.readerScreenProps(
                    contentId,
                    chapterIndex,
                    percentProgress,
                    chapterAnchor,
                    chapterPath
                )
            }
            if (launchOptions == null) {
                signalFxRum.logOpenBookError(contentId, "fail to get library volume")
                finish()
                return
            }
            // Every builder step uses a safe call and the chain is cast back to the Builder, so a
            // null at any step gives a null fragment and the transaction below then adds nothing.
            reactNativeFragment = (KoboReaderFragment.Builder()
                .setComponentName("ReaderScreen")
                ?.setLaunchOptions(launchOptions)
                ?.setTitle("")
                ?.setFabricEnabled(false) as KoboReaderFragment.Builder?)
                ?.build()
            val supportFragmentManager = this.supportFragmentManager

            supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .apply { reactNativeFragment?.let { add(R.id.fragment_container_view, it, TAG) } }
                .commit()
        }
    }

    override fun onResume() {
        // The content id comes from getContentId, which reads the intent extra again, and a
        // session starts on every resume, including the first.
        readerHelper.onSessionStart(contentId)
        if (shouldTryRestartReader) {
            // If readerModule is null no restart happens, but the flag is still cleared.
            val readerModule = Application.getAppComponent().nativeAppPackage().readerModule
            readerModule?.tryRestartingReader()
            shouldTryRestartReader = false
        }
        super.onResume()
    }

    override fun onPause() {
        readerHelper.cleanupReader()
        shouldTryRestartReader = true
        super.onPause()
    }

    /**
     * Returns null or empty in the same cases in which onCreate closed the activity.
     */
    override fun getContentId(): String? = intent.getStringExtra("ContentID")

    override fun onBackPressed() {
        invokeDefaultOnBackPressed()
    }

    /**
     * React Native calls this when its JavaScript does not handle back, and onBackPressed calls it
     * too, so the reader is always dismissed before the default back handling runs.
     */
    override fun invokeDefaultOnBackPressed() {
        readerHelper.dismissReader(this)
        super.onBackPressed()
    }

    private val reactNativeHost: ReactNativeHost
        get() = (application as ReactApplication).reactNativeHost

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 269 is forwarded to React Native as a back press, which is
        // skipped if there is no instance manager.
        if (requestCode == 269) {
            reactNativeHost.reactInstanceManager?.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so the system volume does not change while the setting
        // is on. With the setting off, or for other keys, the normal handling applies.
        if (SettingsProvider.BooleanPrefs.SETTINGS_RN_READER_TURN_PAGE_VOLUME_KEY.get()) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    Application.getAppComponent().nativeAppPackage().readerModule?.dispatchVolumeUp()
                    return true
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    Application.getAppComponent().nativeAppPackage().readerModule?.dispatchVolumeDown()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun needToCustomTimeoutScreen(): Boolean {
        return true
    }
}
