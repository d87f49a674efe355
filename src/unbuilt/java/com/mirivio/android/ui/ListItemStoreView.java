/*
 * A store row built on ListItemView. On top of the base list binding it sets a rating image level
 * and the price text, and it drops read-status updates altogether. It also makes the rating image
 * and price visible only while the download state is idle. The base binding calls the overridden
 * update hooks, so these rules apply on every bind.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.content.Volume;
import com.mirivio.android.download.DownloadState;
import com.mirivio.android.util.ProgressHelper;
import com.mirivio.android.views.ContentViewHolder;
import com.mirivio.android.views.ItemViewHolder;

public class ListItemStoreView extends ListItemView {

  public ListItemStoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void bindListItem(Volume item, boolean showDivider) {
    super.bindListItem(item, showDivider);
    ContentViewHolder viewHolder = (ContentViewHolder) getViewHolder();
    // Set after the base binding, which has already built and cached the list holder this cast
    // relies on.
    viewHolder.ratingImage.setImageLevel(item.getRatingLevel());
    if (viewHolder.price != null) {
      viewHolder.price.setText(item.getPriceText(""));
    }
  }

  /**
   * Left empty, so store rows get neither read-status text nor its hiding from the base class.
   */
  @Override
  protected final void updateReadStatus(ItemViewHolder viewHolder, DownloadState state, Volume item) {
  }

  @Override
  protected final void updateDownloadControls(ItemViewHolder viewHolder, DownloadState state, Volume item) {
    // The base controls run first; the rating image is hidden for any non-idle state, since a
    // download view takes its place.
    super.updateDownloadControls(viewHolder, state, item);

    if (viewHolder instanceof ContentViewHolder) {
      ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;

      if (state.isIdle()) {
        ProgressHelper.setVisibility(contentViewHolder.ratingImage, View.VISIBLE);
      } else {
        ProgressHelper.setVisibility(contentViewHolder.ratingImage, View.GONE);
      }
    }
  }

  /**
   * Unlike the base hook, this shows the price for any idle item, not only previews. It passes
   * View.INVISIBLE rather than GONE, so the row keeps the space while downloading.
   */
  @Override
  protected final void updatePrice(ContentViewHolder viewHolder, Volume item, DownloadState state) {
    if (state.isIdle()) {
      ProgressHelper.setVisibility(viewHolder.price, View.VISIBLE);
    } else {
      ProgressHelper.setVisibility(viewHolder.price, View.INVISIBLE);
    }
  }
}
