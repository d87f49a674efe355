/*
 * Ties AudiobookPlayerActivity's view fields to views found by id under a root view, and clears
 * them again. The constructor looks up nine ids in source and stores each typed view on the
 * target. unbind() nulls the same nine fields once, so the activity holds no views after its
 * layout is discarded. The binding's own target reference also records whether unbind() has
 * already run.
 */
package com.mirivio.android.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.seekbar.SeekbarView;
import com.mirivio.android.views.ProgressIndicatorBar;

public class AudiobookPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind(); null afterwards marks the bindings as cleared.
   */
  private AudiobookPlayerActivity target;

  @UiThread
  public AudiobookPlayerActivity_ViewBinding(AudiobookPlayerActivity target, View source) {
    this.target = target;

    // Every lookup is required: if source has no view with the id, or the view is not of the given
    // class, ButterKnife throws, and the quoted text names the field. Lookups run top to bottom,
    // so a failure leaves the earlier fields already set.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.audiobook_player_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
    target.mSeekBackwardButton = Utils.findRequiredViewAsType(source, R.id.rewind_button, "field 'mSeekBackwardButton'", ImageView.class);
    target.mSeekForwardButton = Utils.findRequiredViewAsType(source, R.id.fast_forward_button, "field 'mSeekForwardButton'", ImageView.class);
    target.mBookProgressBar = Utils.findRequiredViewAsType(source, R.id.book_progress_bar, "field 'mBookProgressBar'", ProgressIndicatorBar.class);
    target.mBookTimeRemaining = Utils.findRequiredViewAsType(source, R.id.book_time_remaining, "field 'mBookTimeRemaining'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mSeekbarView = Utils.findRequiredViewAsType(source, R.id.seekbar_view, "field 'mSeekbarView'", SeekbarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudiobookPlayerActivity target = this.target;
    // A second unbind() is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor. A field added there must also be cleared
    // here, or the activity keeps a reference to the old view.
    target.mToolbar = null;
    target.mPlayPauseButton = null;
    target.mSeekBackwardButton = null;
    target.mSeekForwardButton = null;
    target.mBookProgressBar = null;
    target.mBookTimeRemaining = null;
    target.mCover = null;
    target.mBackground = null;
    target.mSeekbarView = null;
  }
}
