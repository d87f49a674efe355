/*
 * Binds the end_of_preview layout, whose FrameLayout root holds a toolbar, a cover image, a buy
 * hint, an or-divider, a wishlist heart button with its label, a loading spinner and five
 * ViewStubs for a button container and banners. Callers either inflate through one of the two
 * inflate methods or pass an existing view to bind. Both paths end in bind, which resolves all
 * fifteen children by ID in a fixed order and builds a holder with final fields, or throws naming
 * the first child it could not find.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.RatioedImageView;
import com.mirivio.android.wishlist.ui.HeartButton;

public final class EndOfPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout background;

  /**
   * Each ViewStub field holds the stub found at bind time. A ViewStub removes itself from the
   * hierarchy when inflated, so afterwards this reference does not point at the inflated content;
   * only the value returned by the stub's inflate() reaches that content.
   */
  @NonNull
  public final ViewStub buttonContainerStub;

  @NonNull
  public final TextView buyHint;

  @NonNull
  public final RatioedImageView coverView;

  @NonNull
  public final ViewStub itemDetailsFifthBannerStub;

  @NonNull
  public final ViewStub itemDetailsFourthBannerStub;

  @NonNull
  public final ViewStub itemDetailsSecondBannerStub;

  @NonNull
  public final ViewStub itemDetailsThirdBannerStub;

  @NonNull
  public final FrameLayout loadingSpinner;

  @NonNull
  public final RelativeLayout orDividerLine;

  @NonNull
  public final TextView orDividerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout wishlistButtonContainer;

  @NonNull
  public final TextView wishlistButtonText;

  @NonNull
  public final HeartButton wishlistHeartButton;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private EndOfPreviewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout background,
      @NonNull ViewStub buttonContainerStub, @NonNull TextView buyHint,
      @NonNull RatioedImageView coverView, @NonNull ViewStub itemDetailsFifthBannerStub,
      @NonNull ViewStub itemDetailsFourthBannerStub,
      @NonNull ViewStub itemDetailsSecondBannerStub,
      @NonNull ViewStub itemDetailsThirdBannerStub, @NonNull FrameLayout loadingSpinner,
      @NonNull RelativeLayout orDividerLine, @NonNull TextView orDividerText,
      @NonNull Toolbar toolbar, @NonNull LinearLayout wishlistButtonContainer,
      @NonNull TextView wishlistButtonText, @NonNull HeartButton wishlistHeartButton) {
    this.rootView = rootView;
    this.background = background;
    this.buttonContainerStub = buttonContainerStub;
    this.buyHint = buyHint;
    this.coverView = coverView;
    this.itemDetailsFifthBannerStub = itemDetailsFifthBannerStub;
    this.itemDetailsFourthBannerStub = itemDetailsFourthBannerStub;
    this.itemDetailsSecondBannerStub = itemDetailsSecondBannerStub;
    this.itemDetailsThirdBannerStub = itemDetailsThirdBannerStub;
    this.loadingSpinner = loadingSpinner;
    this.orDividerLine = orDividerLine;
    this.orDividerText = orDividerText;
    this.toolbar = toolbar;
    this.wishlistButtonContainer = wishlistButtonContainer;
    this.wishlistButtonText = wishlistButtonText;
    this.wishlistHeartButton = wishlistHeartButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has nothing to
   * build layout params from, so the root's layout_ attributes are dropped until it is added to a
   * container.
   */
  @NonNull
  public static EndOfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from the parent
    // while still returning the FrameLayout itself. Attaching is then done by hand, so bind always
    // receives the layout's own root. Passing attachToParent true with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.end_of_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the IDs, and only the first missing child is
      // reported. For example, if buy_hint and toolbar are both absent, the block is left at the
      // buy_hint check before toolbar is tried, so the message names buy_hint.
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_container_stub;
      ViewStub buttonContainerStub = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerStub == null) {
        break missingId;
      }

      id = R.id.buy_hint;
      TextView buyHint = ViewBindings.findChildViewById(rootView, id);
      if (buyHint == null) {
        break missingId;
      }

      id = R.id.cover_view;
      RatioedImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.item_details_fifth_banner_stub;
      ViewStub itemDetailsFifthBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsFifthBannerStub == null) {
        break missingId;
      }

      id = R.id.item_details_fourth_banner_stub;
      ViewStub itemDetailsFourthBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsFourthBannerStub == null) {
        break missingId;
      }

      id = R.id.item_details_second_banner_stub;
      ViewStub itemDetailsSecondBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsSecondBannerStub == null) {
        break missingId;
      }

      id = R.id.item_details_third_banner_stub;
      ViewStub itemDetailsThirdBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsThirdBannerStub == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      FrameLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.or_divider_line;
      RelativeLayout orDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (orDividerLine == null) {
        break missingId;
      }

      id = R.id.or_divider_text;
      TextView orDividerText = ViewBindings.findChildViewById(rootView, id);
      if (orDividerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wishlist_button_container;
      LinearLayout wishlistButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (wishlistButtonContainer == null) {
        break missingId;
      }

      id = R.id.wishlist_button_text;
      TextView wishlistButtonText = ViewBindings.findChildViewById(rootView, id);
      if (wishlistButtonText == null) {
        break missingId;
      }

      id = R.id.wishlist_heart_button;
      HeartButton wishlistHeartButton = ViewBindings.findChildViewById(rootView, id);
      if (wishlistHeartButton == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; a different root type throws
      // ClassCastException here, after all fifteen lookups have already succeeded.
      return new EndOfPreviewBinding((FrameLayout) rootView, background, buttonContainerStub,
          buyHint, coverView, itemDetailsFifthBannerStub, itemDetailsFourthBannerStub,
          itemDetailsSecondBannerStub, itemDetailsThirdBannerStub, loadingSpinner, orDividerLine,
          orDividerText, toolbar, wishlistButtonContainer, wishlistButtonText, wishlistHeartButton);
    }
    // Reached only through a break, so id is the ID of the failed lookup; for a missing toolbar,
    // the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
