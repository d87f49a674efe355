/*
 * Binds a screen of nine views under a RelativeLayout root: two images, four texts, two buttons
 * and a nested RelativeLayout. inflate builds the tree and calls bind. bind looks up each id in a
 * fixed order and constructs an instance only when all nine are present. The first missing id
 * stops the lookups and is reported by name in a NullPointerException.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class AudiobookFteScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audiobookFteBannerImage;

  @NonNull
  public final TextView audiobookFteFootnote;

  @NonNull
  public final ImageView audiobookFteHeroImage;

  @NonNull
  public final Button audiobookFteNotNowButton;

  @NonNull
  public final Button audiobookFteStartFreeTrialButton;

  @NonNull
  public final TextView audiobookFteSubtitle;

  @NonNull
  public final TextView audiobookFteText;

  /**
   * Found among the root's descendants, so this is a nested container and never the root itself.
   */
  @NonNull
  public final RelativeLayout audiobookFteTextBox;

  @NonNull
  public final TextView audiobookFteTitle;

  /**
   * Private; instances come only from bind, which has already rejected every null. The arguments
   * are stored in the same order bind looked them up.
   */
  private AudiobookFteScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audiobookFteBannerImage, @NonNull TextView audiobookFteFootnote,
      @NonNull ImageView audiobookFteHeroImage, @NonNull Button audiobookFteNotNowButton,
      @NonNull Button audiobookFteStartFreeTrialButton, @NonNull TextView audiobookFteSubtitle,
      @NonNull TextView audiobookFteText, @NonNull RelativeLayout audiobookFteTextBox,
      @NonNull TextView audiobookFteTitle) {
    this.rootView = rootView;
    this.audiobookFteBannerImage = audiobookFteBannerImage;
    this.audiobookFteFootnote = audiobookFteFootnote;
    this.audiobookFteHeroImage = audiobookFteHeroImage;
    this.audiobookFteNotNowButton = audiobookFteNotNowButton;
    this.audiobookFteStartFreeTrialButton = audiobookFteStartFreeTrialButton;
    this.audiobookFteSubtitle = audiobookFteSubtitle;
    this.audiobookFteText = audiobookFteText;
    this.audiobookFteTextBox = audiobookFteTextBox;
    this.audiobookFteTitle = audiobookFteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookFteScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiobookFteScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. With attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.audiobook_fte_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiobookFteScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    // Example: if the four views before it are found but audiobook_fte_start_free_trial_button is
    // absent, id holds that id when the break fires and the message names it; the remaining
    // lookups never run.
    missingId: {
      id = R.id.audiobook_fte_banner_image;
      ImageView audiobookFteBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteBannerImage == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_footnote;
      TextView audiobookFteFootnote = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteFootnote == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_hero_image;
      ImageView audiobookFteHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteHeroImage == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_not_now_button;
      Button audiobookFteNotNowButton = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteNotNowButton == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_start_free_trial_button;
      Button audiobookFteStartFreeTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteStartFreeTrialButton == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_subtitle;
      TextView audiobookFteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteSubtitle == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_text;
      TextView audiobookFteText = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteText == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_text_box;
      // Each lookup searches the full subtree of every child of the root, so views nested inside
      // this box are found from rootView without going through it.
      RelativeLayout audiobookFteTextBox = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteTextBox == null) {
        break missingId;
      }

      id = R.id.audiobook_fte_title;
      TextView audiobookFteTitle = ViewBindings.findChildViewById(rootView, id);
      if (audiobookFteTitle == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed. A root of another class throws
      // ClassCastException here.
      return new AudiobookFteScreenBinding((RelativeLayout) rootView, audiobookFteBannerImage,
          audiobookFteFootnote, audiobookFteHeroImage, audiobookFteNotNowButton,
          audiobookFteStartFreeTrialButton, audiobookFteSubtitle, audiobookFteText,
          audiobookFteTextBox, audiobookFteTitle);
    }
    // Builds the message from the full resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
