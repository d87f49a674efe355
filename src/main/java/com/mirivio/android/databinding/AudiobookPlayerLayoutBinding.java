/*
 * Binds the views of the audiobook player layout to typed fields, so callers reach them without
 * their own lookups. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind searches that tree once per field and passes every result to the private constructor.
 * Views whose lookup is checked must exist, or bind throws a NullPointerException naming the
 * missing resource; unchecked lookups may yield null and are stored as null. The nested top
 * section gets its own binding from AudiobookPlayerLayoutTopBinding.bind, which runs only when
 * that section is found.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.seekbar.SeekbarView;
import com.mirivio.android.views.ColorHitStateImageView;

public final class AudiobookPlayerLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to this type,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * Nullable fields come from lookups that bind does not check, so they are null when the layout
   * has no matching view, and callers must test them before use.
   */
  @Nullable
  public final ColorHitStateImageView audiobookCover;

  @Nullable
  public final ColorHitStateImageView audiobookCover1;

  @NonNull
  public final LinearLayout audiobookOverlayDoubleText;

  @NonNull
  public final TextView audiobookOverlayDoubleTextLarge;

  @NonNull
  public final TextView audiobookOverlaySingleText;

  @NonNull
  public final ImageView audiobookPlayPauseButton;

  @NonNull
  public final ImageView audiobookPlayerBackgroundOverlay;

  @NonNull
  public final TextView audiobookPlayerBookTimeRemaining;

  @NonNull
  public final TextView audiobookPlayerChapterStats;

  @Nullable
  public final FrameLayout audiobookPlayerChapterStatsContainer;

  @NonNull
  public final TextView audiobookPlayerChapterTitle;

  @NonNull
  public final LinearLayout audiobookPlayerControlsContainer;

  /**
   * Set only when the top section's root view is found; the required views inside it are then
   * checked by AudiobookPlayerLayoutTopBinding.bind.
   */
  @Nullable
  public final AudiobookPlayerLayoutTopBinding audiobookPlayerLayoutTopLayout;

  @NonNull
  public final ImageView audiobookSeekBackwardButton;

  @NonNull
  public final ImageView audiobookSeekForwardButton;

  @Nullable
  public final SeekbarView seekbarControl;

  @Nullable
  public final SeekbarView seekbarControl1;

  /**
   * Only bind calls this, and only after every required lookup has passed, so the NonNull fields
   * hold real views.
   */
  private AudiobookPlayerLayoutBinding(@NonNull PercentRelativeLayout rootView,
      @Nullable ColorHitStateImageView audiobookCover,
      @Nullable ColorHitStateImageView audiobookCover1, @NonNull LinearLayout audiobookOverlayDoubleText,
      @NonNull TextView audiobookOverlayDoubleTextLarge,
      @NonNull TextView audiobookOverlaySingleText, @NonNull ImageView audiobookPlayPauseButton,
      @NonNull ImageView audiobookPlayerBackgroundOverlay,
      @NonNull TextView audiobookPlayerBookTimeRemaining,
      @NonNull TextView audiobookPlayerChapterStats,
      @Nullable FrameLayout audiobookPlayerChapterStatsContainer,
      @NonNull TextView audiobookPlayerChapterTitle,
      @NonNull LinearLayout audiobookPlayerControlsContainer,
      @Nullable AudiobookPlayerLayoutTopBinding audiobookPlayerLayoutTopLayout,
      @NonNull ImageView audiobookSeekBackwardButton, @NonNull ImageView audiobookSeekForwardButton,
      @Nullable SeekbarView seekbarControl, @Nullable SeekbarView seekbarControl1) {
    this.rootView = rootView;
    this.audiobookCover = audiobookCover;
    this.audiobookCover1 = audiobookCover1;
    this.audiobookOverlayDoubleText = audiobookOverlayDoubleText;
    this.audiobookOverlayDoubleTextLarge = audiobookOverlayDoubleTextLarge;
    this.audiobookOverlaySingleText = audiobookOverlaySingleText;
    this.audiobookPlayPauseButton = audiobookPlayPauseButton;
    this.audiobookPlayerBackgroundOverlay = audiobookPlayerBackgroundOverlay;
    this.audiobookPlayerBookTimeRemaining = audiobookPlayerBookTimeRemaining;
    this.audiobookPlayerChapterStats = audiobookPlayerChapterStats;
    this.audiobookPlayerChapterStatsContainer = audiobookPlayerChapterStatsContainer;
    this.audiobookPlayerChapterTitle = audiobookPlayerChapterTitle;
    this.audiobookPlayerControlsContainer = audiobookPlayerControlsContainer;
    this.audiobookPlayerLayoutTopLayout = audiobookPlayerLayoutTopLayout;
    this.audiobookSeekBackwardButton = audiobookSeekBackwardButton;
    this.audiobookSeekForwardButton = audiobookSeekForwardButton;
    this.seekbarControl = seekbarControl;
    this.seekbarControl1 = seekbarControl1;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiobookPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is left to addView below, which keeps the returned view the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.audiobook_player_layout, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as letting the inflater attach, while root
      // still refers to the new view that bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiobookPlayerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing required one can be reported by name.
    int id;
    // Leaving this block by break skips the return and falls through to the error, so the return
    // at its end is the only normal exit.
    missingId: {
      id = R.id.audiobook_cover;
      // No null check follows, so a layout without this view gives a null field instead of an
      // error.
      ColorHitStateImageView audiobookCover = ViewBindings.findChildViewById(rootView, id);

      id = R.id.audiobook_cover;
      ColorHitStateImageView audiobookCover1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.audiobook_overlay_double_text;
      LinearLayout audiobookOverlayDoubleText = ViewBindings.findChildViewById(rootView, id);
      if (audiobookOverlayDoubleText == null) {
        break missingId;
      }

      id = R.id.audiobook_overlay_double_text_large;
      TextView audiobookOverlayDoubleTextLarge = ViewBindings.findChildViewById(rootView, id);
      if (audiobookOverlayDoubleTextLarge == null) {
        break missingId;
      }

      id = R.id.audiobook_overlay_single_text;
      TextView audiobookOverlaySingleText = ViewBindings.findChildViewById(rootView, id);
      if (audiobookOverlaySingleText == null) {
        break missingId;
      }

      id = R.id.audiobook_play_pause_button;
      ImageView audiobookPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.audiobook_player_background_overlay;
      ImageView audiobookPlayerBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.audiobook_player_book_time_remaining;
      TextView audiobookPlayerBookTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerBookTimeRemaining == null) {
        break missingId;
      }

      id = R.id.audiobook_player_chapter_stats;
      TextView audiobookPlayerChapterStats = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerChapterStats == null) {
        break missingId;
      }

      id = R.id.audiobook_player_chapter_stats_container;
      // Optional like the cover views, so it is stored even when null.
      FrameLayout audiobookPlayerChapterStatsContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.audiobook_player_chapter_title;
      TextView audiobookPlayerChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerChapterTitle == null) {
        break missingId;
      }

      id = R.id.audiobook_player_controls_container;
      LinearLayout audiobookPlayerControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerControlsContainer == null) {
        break missingId;
      }

      id = R.id.audiobook_player_layout_top_layout;
      // Looked up as a plain View, since the field keeps the nested binding rather than the view
      // itself.
      View audiobookPlayerLayoutTopLayout = ViewBindings.findChildViewById(rootView, id);
      AudiobookPlayerLayoutTopBinding binding_audiobookPlayerLayoutTopLayout;
      // Binding the nested section here means a missing required view inside it throws from the
      // nested bind, naming that inner view, before this bind finishes.
      if (audiobookPlayerLayoutTopLayout != null) {
        binding_audiobookPlayerLayoutTopLayout = AudiobookPlayerLayoutTopBinding.bind(audiobookPlayerLayoutTopLayout);
      }
      else {
        binding_audiobookPlayerLayoutTopLayout = null;
      }

      id = R.id.audiobook_seek_backward_button;
      ImageView audiobookSeekBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (audiobookSeekBackwardButton == null) {
        break missingId;
      }

      id = R.id.audiobook_seek_forward_button;
      ImageView audiobookSeekForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (audiobookSeekForwardButton == null) {
        break missingId;
      }

      id = R.id.seekbar_control;
      // The seekbar lookups are not checked, so both fields may be null.
      SeekbarView seekbarControl = ViewBindings.findChildViewById(rootView, id);

      id = R.id.seekbar_control;
      SeekbarView seekbarControl1 = ViewBindings.findChildViewById(rootView, id);

      // The cast assumes the view passed to bind is a PercentRelativeLayout and throws a
      // ClassCastException for any other root type.
      return new AudiobookPlayerLayoutBinding((PercentRelativeLayout) rootView, audiobookCover,
          audiobookCover1, audiobookOverlayDoubleText, audiobookOverlayDoubleTextLarge,
          audiobookOverlaySingleText, audiobookPlayPauseButton, audiobookPlayerBackgroundOverlay,
          audiobookPlayerBookTimeRemaining, audiobookPlayerChapterStats,
          audiobookPlayerChapterStatsContainer, audiobookPlayerChapterTitle,
          audiobookPlayerControlsContainer, binding_audiobookPlayerLayoutTopLayout,
          audiobookSeekBackwardButton, audiobookSeekForwardButton, seekbarControl, seekbarControl1);
    }
    // id still holds the lookup that returned null, because each assignment comes just before its
    // check; getResourceName turns it into the full resource name, for example one ending in
    // audiobook_player_chapter_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
