/*
 * Runs a fixed chain of first-time dialogs inside a main-dispatcher coroutine. Each gated step is
 * skipped once isAnyDialogVisible is true, so each pass shows at most one gated dialog, while the
 * dictionary check runs every time. Callers clear the flag with dialogDismissed, or with
 * showNextDialog, which also reruns the chain on the stored activity. onDestroy cancels running
 * work, and unsubscribeFromRewardSdk releases the reward prompt subscription.
 */
package com.mirivio.android.ftux

import android.app.Activity
import com.mirivio.android.Application
import com.mirivio.android.dictionary.util.DictionaryHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MainNavFteDialogManager(
        private val storageFte: StorageFte,
        private val userProvider: UserProvider,
        private val mainDispatcher: CoroutineContext
) {

    /**
     * A plain Job lets cancelChildren stop launched chains while the scope itself stays usable for
     * later showFte calls.
     */
    private val mainScope = CoroutineScope(Job() + mainDispatcher)
    private val showRewardPromptSubscription = SerialDisposable()

    /**
     * Assigned only inside the launched coroutine; showNextDialog before that has run would throw
     * on this read.
     */
    private lateinit var activity: Activity
    private var isAnyDialogVisible = false

    fun showFte(act: Activity) {
        mainScope.launch {
            activity = act
            showSsoMigrationFte()
            showStorageFte()
            // Not gated by isAnyDialogVisible and does not set it.
            checkDictionaryDownload()
            showRateMyAppDialog()
            showRewardSdkPrompt()
        }

    }

    fun unsubscribeFromRewardSdk() = RxHelper.unsubscribe(showRewardPromptSubscription.get())

    fun dialogDismissed() {
        isAnyDialogVisible = false
    }

    fun showNextDialog() {
        isAnyDialogVisible = false
        showFte(activity)
    }

    fun onDestroy() {
        mainScope.coroutineContext.cancelChildren()
    }

    private fun showSsoMigrationFte() {
        if (!isAnyDialogVisible) {
            // The flag takes the preference value directly, so a true value blocks every later
            // gated step. The !! throws if the preference returns null.
            isAnyDialogVisible = BooleanPrefs.SETTINGS_NEEDS_TO_MIGRATE_TO_RAKUTEN_SSO_SMARTLOCK.get()!!
            if (isAnyDialogVisible) {
                Application.getAppComponent().rakutenNavigationDelegate().showSsoMigrationFteIfNeeded(activity)
            }
        }
    }

    private suspend fun showStorageFte() {
        if (!isAnyDialogVisible) {
            // This step suspends, so the rest of the chain waits for tryShowFte to finish before
            // running.
            isAnyDialogVisible = storageFte.tryShowFte(activity)
        }
    }

    private fun checkDictionaryDownload() {
        DictionaryHelper.INSTANCE.showDictionaryDownloadDialog(activity)
    }

    private fun showRateMyAppDialog() {
        if (!isAnyDialogVisible) {
            isAnyDialogVisible = UIHelper.INSTANCE.showRateMyAppDialog(activity, false)
        }
    }

    private fun showRewardSdkPrompt() {
        // Anonymous users never get this prompt, and this step leaves isAnyDialogVisible
        // unchanged.
        if (!isAnyDialogVisible && !userProvider.isAnonymousUser) {
            // SerialDisposable.set disposes any earlier prompt subscription before holding the new
            // one.
            showRewardPromptSubscription.set(Application.getAppComponent().rakutenRewardDelegate().showRewardPromptIfNeeded(activity))
        }
    }
}
