/*
 * Shows the selection control on a book card and styles it by whether the item's id is reported as
 * added. The membership function is asked once per populate, and that single flag drives the
 * accessibility delegate, the overlay colour, the icon and the view tag. Cards without a selector
 * view are left untouched. On cards that have one, the option menu button is hidden.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;

final class BookSelectorAndOverlayPopulator implements CardPopulatorDelegate {
  /**
   * Maps an item id to whether it is added. The result is unboxed into a boolean, so the function
   * must never return null.
   */
  private final Func1<String, Boolean> mAdded;

  BookSelectorAndOverlayPopulator(Func1<String, Boolean> added) {
    mAdded = added;
  }

  @Override
  public void populate(Activity activity, ContentHolderInterface chi, final CardViewHolder holder) {
    if (holder.mBookSelector == null) {
      return;
    }
    boolean isAdded = mAdded.call(chi.getId());
    setAccessibilityDescription(isAdded, holder);
    holder.mBookSelector.setVisibility(View.VISIBLE);
    setOverlayBackground(activity.getResources().getColor(R.color.arl__cover_download_overlay_color), holder, isAdded);
    setDrawableForSelected(activity, holder, isAdded);
    Helper.setViewVisibility(holder.mOptionMenuButton, View.GONE);
  }

  /**
   * Replaces any accessibility delegate on the card view with one chosen by the state. The
   * download status view's description is set only when accessibility node info is requested, not
   * during populate. Both views are required; if either is missing, nothing changes.
   */
  private void setAccessibilityDescription(boolean isAdded, final CardViewHolder holder) {
    if (holder.mCardView == null || holder.mDownloadStatus == null) {
      return;
    }
    if (isAdded) {
      ViewCompat.setAccessibilityDelegate(holder.mCardView, new AccessibilityDelegateCompat(){
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          final CharSequence text = host.getResources().getText(R.string.collections_remove_from_collection_accessibility_hint);
          holder.mDownloadStatus.setContentDescription(host.getResources().getText(R.string.collections_in_collection_accessibility_hint));
          // While the item is added, the card's click action is labelled with the
          // remove-from-collection hint; in the other state it gets the add hint.
          info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, text));
        }
      });
    } else {
      ViewCompat.setAccessibilityDelegate(holder.mCardView, new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          final CharSequence text = host.getResources().getText(R.string.collections_add_to_collection_accessibility_hint);
          holder.mDownloadStatus.setContentDescription(host.getResources().getText(R.string.collections_not_in_collection_accessibility_hint));
          info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, text));
      }
    });
    }
  }

  private void setOverlayBackground(int color, final CardViewHolder holder, boolean isAdded) {
    // Zero is a fully transparent colour, so added items show no overlay while other items get the
    // overlay colour from resources.
    holder.mBookSelector.setBackgroundColor(isAdded ? 0 : color);
  }

  private void setDrawableForSelected(Activity activity, CardViewHolder holder, boolean isAdded) {
    holder.mBookSelector.setImageDrawable(VectorDrawableCompat.create(activity.getResources(), isAdded ? R.drawable.ic_custom_shelf_added : R.drawable.ic_custom_shelf_add, null));
    // Writing the state into the view tag as "added" or "removed" lets it be read back from the
    // view later, so anything that reads the tag must use these exact strings.
    holder.mBookSelector.setTag(isAdded ? "added" : "removed");
  }
}
