/*
 * Binds a TocItemViewHolder's chapter title and total-time text views from the item's root view by
 * id, and nulls them on a single allowed unbind.
 */
package com.mirivio.android.audio.ui.toc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class TocItemViewHolder_ViewBinding implements Unbinder {
  private TocItemViewHolder target;

  @UiThread
  public TocItemViewHolder_ViewBinding(TocItemViewHolder target, View source) {
    this.target = target;

    // Both lookups are required and typed as TextView; a missing or wrongly typed view throws with
    // the field named.
    target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.toc_chapter_title, "field 'mChapterTitle'", TextView.class);
    target.mChapterTotalTime = Utils.findRequiredViewAsType(source, R.id.chapter_total_time, "field 'mChapterTotalTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TocItemViewHolder target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTitle = null;
    target.mChapterTotalTime = null;
  }
}
