/*
 * Fills AudiobookPlayerChapterView's chapter title and stats text views from a root view by id,
 * and nulls both on unbind, which may run only once.
 */
package com.mirivio.android.audio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AudiobookPlayerChapterView_ViewBinding implements Unbinder {
  private AudiobookPlayerChapterView target;

  @UiThread
  public AudiobookPlayerChapterView_ViewBinding(AudiobookPlayerChapterView target, View source) {
    this.target = target;

    // Both ids must exist under source as TextViews, or the lookup throws and names the field.
    target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title, "field 'mChapterTitle'", TextView.class);
    target.mChapterStats = Utils.findRequiredViewAsType(source, R.id.chapter_stats, "field 'mChapterStats'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudiobookPlayerChapterView target = this.target;
    // Clearing the stored target first makes any later unbind() call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTitle = null;
    target.mChapterStats = null;
  }
}
