/*
 * Hosts a webstore slide-out that builds its own dependency subcomponent and loads a content and
 * URL pair from the launching intent in the background. It then sets itself up with that pair and
 * can add the content to the wishlist. If the content or the URL is missing, it shows a connection
 * error dialog instead. The injected wishlist feature is started only when the add-to-wishlist
 * flag is set, and it is stopped in onDestroy.
 */
package com.mirivio.android.web

import android.os.Bundle
import android.util.Pair
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.mirivio.android.Application
import com.mirivio.android.content.Content
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent
import com.mirivio.android.web.wishListViews.WebStoreWishListView
import com.mirivio.android.wishlist.WishlistFeature
import com.mirivio.android.wishlist.WishlistModule
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Webstore slide-out that loads its content and URL from the launching intent
 * and can add the content to the wishlist.
 */
@StabilityInferred(parameters = 0)
class WebstoreWishlistSlideout : WebStoreSlideOut() {
    @Inject
    lateinit var mWishlistFeature: WishlistFeature

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create a dag and inject ourself
        val subcomponent: WebStoreSlideOutSubcomponent = Application
                .getAppComponent().webStoreSlideOutSubcomponentBuilder()
                .activity(this)
                .crossRevisionId(mCrossRevisionId)
                .contentId(mContentId)
                .contentType(mContentType)
                .shouldFetchEpubData(false)
                .wishListModule(WishlistModule(WebStoreWishListView(this), "ItemDetails"))
                .build() as WebStoreSlideOutSubcomponent

        subcomponent.injectMembers(this)
        lifecycleScope.launch {
            val result = createResult()
            // Unlike the default slide-out, both the content and the URL must be present; if
            // either is missing, the error dialog is shown and this launched coroutine is
            // cancelled.
            if (result?.first == null || result.second == null) {
                onCreateResultError()
                cancel()
            } else {
                onPostExecute(result.first!!, result.second!!)
            }
        }
    }

    private fun onCreateResultError() {
        val dialog = DialogFactory
                .getConnectionErrorDialog(this, null, true)
        dialog.show(this)
    }

    private suspend fun createResult(): Pair<Content?, String?>? {
        return withContext(Dispatchers.IO) { getContentUrlPair(intent) }
    }

    private suspend fun onPostExecute(content: Content, url: String) {
        withContext(Dispatchers.Main) {
            setupWithContentAndUrl(content, url)
            // start runs before addToWishlist, so the feature is active when the add is requested.
            if (mAddToWishList) {
                mWishlistFeature.start()
                mWishlistFeature.addToWishlist()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mWishlistFeature.stop()
    }
}
