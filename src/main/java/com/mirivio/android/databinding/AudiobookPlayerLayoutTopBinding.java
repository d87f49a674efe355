/*
 * Binds the three required views of the player's top section, which AudiobookPlayerLayoutBinding
 * reaches only through this class's bind. bind checks each lookup in turn and stops at the first
 * missing view, throwing a NullPointerException with its resource name. There is no inflate here,
 * so callers pass a view that already exists.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.views.ProgressIndicatorBar;

public final class AudiobookPlayerLayoutTopBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so a root of any view type can serve for this section.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView audiobookPlayerBackground;

  @NonNull
  public final ProgressIndicatorBar audiobookPlayerBookProgress;

  @NonNull
  public final Toolbar audiobookPlayerToolbar;

  private AudiobookPlayerLayoutTopBinding(@NonNull View rootView,
      @NonNull ImageView audiobookPlayerBackground,
      @NonNull ProgressIndicatorBar audiobookPlayerBookProgress,
      @NonNull Toolbar audiobookPlayerToolbar) {
    this.rootView = rootView;
    this.audiobookPlayerBackground = audiobookPlayerBackground;
    this.audiobookPlayerBookProgress = audiobookPlayerBookProgress;
    this.audiobookPlayerToolbar = audiobookPlayerToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookPlayerLayoutTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing required one can be reported by name.
    int id;
    // Checks run in field order, so only the first missing view is named: with both the background
    // and the toolbar absent, the message names the background.
    missingId: {
      id = R.id.audiobook_player_background;
      ImageView audiobookPlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerBackground == null) {
        break missingId;
      }

      id = R.id.audiobook_player_book_progress;
      ProgressIndicatorBar audiobookPlayerBookProgress = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerBookProgress == null) {
        break missingId;
      }

      id = R.id.audiobook_player_toolbar;
      Toolbar audiobookPlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerToolbar == null) {
        break missingId;
      }

      return new AudiobookPlayerLayoutTopBinding(rootView, audiobookPlayerBackground,
          audiobookPlayerBookProgress, audiobookPlayerToolbar);
    }
    // id holds the failed lookup, since each assignment comes just before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
