/*
 * Looks up three reading-stats views by resource id inside a source view, stores them in the view
 * holder's fields, and clears those fields again on unbind, which may run only once.
 */
package com.mirivio.android.itemdetails.reading.stats;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class ItemDetailsReadingStatsViewHolder_ViewBinding implements Unbinder {
  private ItemDetailsReadingStatsViewHolder target;

  @UiThread
  public ItemDetailsReadingStatsViewHolder_ViewBinding(ItemDetailsReadingStatsViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws, with the field name in the message;
    // mDivider below is taken as a plain View, so only its absence fails.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.reading_progress, "field 'mProgressView'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.reading_divider, "field 'mDivider'");
    target.mTimeRemainingTextView = Utils.findRequiredViewAsType(source, R.id.reading_time_remaining, "field 'mTimeRemainingTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailsReadingStatsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mDivider = null;
    target.mTimeRemainingTextView = null;
  }
}
