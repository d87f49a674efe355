/*
 * Shows a remove icon on a card whose content has a cross revision id, and on tap asks
 * OneStoreService to take that id off the wishlist. On success the item at the holder's position
 * is dropped from parentView and a Snackbar offers an undo. The undo sends the id back as an
 * addition through undoWishList and then reloads parentView. Offline taps only show a Snackbar,
 * and the icon stays unclickable while a request is pending.
 */
package com.mirivio.android.views.cards.populators

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.providers.api.onestore.OneStoreService
import com.mirivio.android.util.ConnectionUtil
import com.mirivio.android.util.rxError
import com.mirivio.android.views.cards.CardViewHolder
import com.mirivio.android.wishlist.api.CrossRevisionId
import com.mirivio.android.wishlist.api.WishlistRequestBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RemoveWishlistIconPopulator(
        private val activity: Activity,
        val parentView: ModifiableContentList,
        private val oneStoreService: OneStoreService,
        private val connectionUtil: ConnectionUtil
) : CardPopulatorDelegate {

    @SuppressLint("CheckResult")
    override fun populate(activity: Activity?, chi: ContentHolderInterface?, holder: CardViewHolder?) {
        val content: Content? = chi?.content
        // Throws if holder is null, so populate must always get a bound holder.
        val mRemoveItem = holder!!.mRemoveItem

        // Without a remove view or an id, the method returns before the icon is made visible or
        // given a listener.
        if (mRemoveItem == null || content?.crossRevisionId == null) return

        mRemoveItem.visibility = View.VISIBLE

        holder.mRemoveItem!!.setOnClickListener {

            if (connectionUtil.isConnected()) {
                // Blocks repeat taps so one removal request is in flight at a time; re-enabled
                // when the removal succeeds or fails.
                holder.mRemoveItem!!.isClickable = false

                // The id goes in the second array of the request body, while undoWishList puts it
                // in the first array as a CrossRevisionId.
                val single = oneStoreService.updateWishlist(WishlistRequestBody(emptyArray(), arrayOf(content.crossRevisionId
                        ?: "")))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { holder.mRemoveItem!!.isClickable = true }

                single.subscribe({
                    // A position of -1 means the holder is no longer bound, so removal is skipped
                    // rather than hitting a bad index.
                    if (holder.bindingAdapterPosition >= 0) {
                        parentView.remove(holder.bindingAdapterPosition)
                    }
                    holder.mRemoveItem!!.isClickable = true
                    // Here activity is the populate parameter, which shadows the constructor
                    // field, and it must be non-null with a grid_view_container view or this
                    // throws.
                    Snackbar.make(activity!!.findViewById(R.id.grid_view_container)!!, R.string.native_wishlist_item_removed_toast, Snackbar.LENGTH_LONG)
                            .setAction(activity.getString(R.string.native_wishlist_undo)) {
                                // Undo reuses the chi captured when the card was populated, so it
                                // re-adds the same id that was removed.
                                undoWishList(chi)
                            }.show()
                }, rxError(this, "error removing item from wishlist"))
            } else {
                Snackbar.make(activity!!.findViewById(R.id.grid_view_container)!!, R.string.native_wishlist_no_internet_connection, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    @SuppressLint("CheckResult")
    internal fun undoWishList(chi: ContentHolderInterface?) {
        // Throws if chi or its id is null; populate only wires the undo after checking that the id
        // is non-null.
        val crossRevisionId = chi!!.content.crossRevisionId!!
        val single = oneStoreService.updateWishlist(WishlistRequestBody(arrayOf(CrossRevisionId(crossRevisionId)), emptyArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        single.subscribe({
            // Reloads the whole list instead of reinserting, because the removed row's position is
            // no longer tracked.
            parentView.reload()
        }, rxError(this, "error while adding wish list item"))
    }
}
