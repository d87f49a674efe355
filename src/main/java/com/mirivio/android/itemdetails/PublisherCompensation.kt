/*
 * Web screen showing a page whose URL is read from the launching intent by the web store helper.
 * onCreate sets the toolbar title from an intent extra and starts the load only when the intent
 * carries extras. The URL lookup runs off the UI thread, and its result is loaded into the
 * inherited web view, or a connection error dialog appears when it is empty. onDestroy disposes
 * the lookup.
 */
package com.mirivio.android.itemdetails

import android.os.Bundle
import android.text.TextUtils
import com.mirivio.android.Application
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.WebActivity
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable
import io.reactivex.Single

class PublisherCompensation : WebActivity() {

    private var TAG = PublisherCompensation::class.java.simpleName
    private val mDisposable = SerialDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null && intent.extras != null) {
            if (hasToolbar()) {
                supportActionBar?.setTitle(intent.getStringExtra("INTENT_PARAM_TITLE"))
            }
            webLoad()
        }
    }

    private fun webLoad() {
        // fromCallable defers the lookup until subscription, so it runs on the scheduler applied
        // by asyncToUiSingle rather than inside onCreate.
        val singleUrl = Single.fromCallable {
            Application.getAppComponent().webStoreHelper().getUrlFromIntent(intent)
        }

        mDisposable.set(
                singleUrl.compose(RxHelper.asyncToUiSingle())
                        .subscribe(
                                {
                                    // isEmpty is true for both null and an empty string, so either
                                    // result shows the error dialog.
                                    if (TextUtils.isEmpty(it)) {
                                        DialogFactory.getConnectionErrorDialog(this, null, true).show(this)
                                    } else {
                                        mLoadingWebView.loadUrl(it)
                                    }
                                },
                                RxHelper.errorAction(TAG, "Error fetching compensation url")))
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun doHomeButtonAction(): Boolean {
        // Hide the keyboard if it's visible before going back
        mLoadingWebView?.let {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            UIHelper.INSTANCE.hideKeyboard(it)
        }
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }

}
