/*
 * Hosts a webstore slide-out that reads a content and URL pair from the launching intent on the IO
 * dispatcher, then sets itself up on the main thread. It shows a connection error dialog when no
 * URL comes back. While that load runs, it builds and starts a bottom navigation view from
 * injected dependencies and stops it when the activity is destroyed.
 */
package com.mirivio.android.web

import android.os.Bundle
import android.util.Pair
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.mirivio.android.Application
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.content.Content
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.ActivityBottomNav
import com.mirivio.android.util.GlobalNavBarStateEmitter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Webstore slide-out that loads its content and URL from the launching intent.
 */
@StabilityInferred(parameters = 0)
class WebstoreDefaultSlideout : WebStoreSlideOut() {
    private var mActivityBottomView: ActivityBottomNav? = null

    @Inject
    lateinit var mGlobalNavBarStateEmitter: GlobalNavBarStateEmitter

    @Inject
    lateinit var mNavigation: Navigation

    @Inject
    lateinit var mAnalytics: Analytics

    @Inject
    lateinit var mDeviceFactory: DeviceFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inject ourself
        Application.getAppComponent().inject(this)
        lifecycleScope.launch {
            val result = createResult()
            // Only a missing URL counts as failure: a null result or a null second element shows
            // the error dialog, while a null content with a valid URL still goes on to setup.
            if (result?.second == null) {
                onCreateResultError()
            } else {
                onPostExecute(result.first, result.second!!)
            }
        }

        mActivityBottomView = ActivityBottomNav(mNavigation,
                mGlobalNavBarStateEmitter, this, deviceFactory, analytics)
        mActivityBottomView!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is only assigned near the end of onCreate, so this check covers the case where
        // it was never created.
        if (mActivityBottomView != null) {
            mActivityBottomView!!.stop()
        }
    }

    private fun onCreateResultError() {
        val dialog = DialogFactory.getConnectionErrorDialog(this, null, true)
        dialog.show(this)
    }

    private suspend fun createResult(): Pair<Content?, String?>? {
        return withContext(Dispatchers.IO) { getContentUrlPair(intent) }
    }

    private suspend fun onPostExecute(content: Content?, url: String) {
        withContext(Dispatchers.Main) {
            setupWithContentAndUrl(content, url)
        }
    }
}
