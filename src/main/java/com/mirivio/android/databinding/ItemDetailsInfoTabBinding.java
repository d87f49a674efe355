/*
 * Binds a view tree that has already been inflated to one object that keeps a typed reference to
 * each view a caller needs from it. Callers pass the root to the static bind method, which must be
 * a FrameLayout. bind looks up every required child by its R.id value in a fixed order and hands
 * all of the results to the private constructor. If any child is absent, bind throws an exception
 * naming that id instead of returning a partly filled object. The returned object never changes:
 * all 73 fields are final and set once, and getRoot returns the same root that was passed in.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;
import com.mirivio.android.ui.AnimationFriendlyScrollView;
import com.mirivio.android.ui.MaxSizeLinearLayout;
import com.mirivio.android.ui.TightTextView;
import com.mirivio.android.views.ColorHitStateImageView;
import com.mirivio.android.wishlist.ui.HeartButton;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot. The public fields let code that knows this class read each child directly, with no
 * further findViewById calls.
 */
public final class ItemDetailsInfoTabBinding implements ViewBinding {
  /**
   * This is the FrameLayout passed to bind, and it is the same object stored in
   * itemDetailsFragment. It stays private so that callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button audioCreditButton;

  @NonNull
  public final ImageView contentBackgroundCover;

  /**
   * ColorHitStateImageView is a project view type, so bind only succeeds when the view with this
   * id is that type or a subclass of it; a plain ImageView with this id would fail the cast inside
   * bind.
   */
  @NonNull
  public final ColorHitStateImageView contentBackgroundCoverFocused;

  @NonNull
  public final ImageView contentCrossSellCover;

  @NonNull
  public final View crossSellContainerDividerBottom;

  @NonNull
  public final View crossSellContainerDividerTop;

  @NonNull
  public final TextView crossSellNumber;

  @NonNull
  public final TextView crossSellTitle;

  @NonNull
  public final View divider;

  /**
   * This holds the stub itself, not what it inflates. ViewStub.inflate removes the stub from its
   * parent and returns the new view, so callers must keep that returned view. A second inflate
   * call on the same stub fails because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub itemDetailsAudioCreditBannerStub;

  @NonNull
  public final FrameLayout itemDetailsAudioCreditButtonContainer;

  @NonNull
  public final TextView itemDetailsAudiobookAbridgedWithLength;

  @NonNull
  public final ImageView itemDetailsAudiobookIcon;

  @NonNull
  public final TextView itemDetailsAudiobookNarrator;

  @NonNull
  public final MaxSizeLinearLayout itemDetailsButtonContainer;

  @NonNull
  public final FrameLayout itemDetailsButtonFrame;

  @NonNull
  public final LinearLayout itemDetailsCommonDividerHolder;

  @NonNull
  public final LinearLayout itemDetailsContentContainer;

  @NonNull
  public final LinearLayout itemDetailsCrossSellContainer;

  @NonNull
  public final TextView itemDetailsDescriptionText;

  /**
   * This is one of several banner stubs held side by side. Each is a separate ViewStub and can be
   * inflated or left alone independently of the others.
   */
  @NonNull
  public final ViewStub itemDetailsFifthBannerStub;

  @NonNull
  public final ViewStub itemDetailsFirstBannerStub;

  @NonNull
  public final ViewStub itemDetailsFourthBannerStub;

  /**
   * This never comes from a lookup. bind casts the root itself into this field, so it is the same
   * reference as rootView, and changes made through either name affect one view.
   */
  @NonNull
  public final FrameLayout itemDetailsFragment;

  @NonNull
  public final TextView itemDetailsHeaderAuthorText;

  @NonNull
  public final FrameLayout itemDetailsHeaderBackground;

  @NonNull
  public final LinearLayout itemDetailsHeaderContainer;

  @NonNull
  public final TextView itemDetailsHeaderNumRatings;

  /**
   * SimpleRatingBar comes from an external reader library. bind requires the view with this id to
   * be that exact type or a subclass of it.
   */
  @NonNull
  public final SimpleRatingBar itemDetailsHeaderRatingBar;

  @NonNull
  public final TextView itemDetailsHeaderSeriesText;

  @NonNull
  public final TightTextView itemDetailsHeaderTitleText;

  /**
   * This is the project's own scroll view type rather than android.widget.ScrollView. Code that
   * calls methods specific to that type depends on this declared type, so it cannot be widened to
   * a framework class without changing those callers.
   */
  @NonNull
  public final AnimationFriendlyScrollView itemDetailsInfoTabNestedScroll;

  @NonNull
  public final TextView itemDetailsItemNotAvailable;

  @NonNull
  public final RelativeLayout itemDetailsMyRatingContainer;

  @NonNull
  public final ViewStub itemDetailsNewThirdBannerStub;

  @NonNull
  public final ImageView itemDetailsPreviewNowIcon;

  @NonNull
  public final TextView itemDetailsPreviewNowText;

  @NonNull
  public final TextView itemDetailsPublisherCompensation;

  @NonNull
  public final TextView itemDetailsReadAllReviewsButton;

  @NonNull
  public final TextView itemDetailsReadMoreButton;

  @NonNull
  public final LinearLayout itemDetailsRelatedReads;

  @NonNull
  public final TextView itemDetailsRelatedReadsButton;

  @NonNull
  public final TextView itemDetailsRelatedReadsEmptyState;

  @NonNull
  public final ProgressBar itemDetailsRelatedReadsLoadingSpinner;

  @NonNull
  public final LinearLayout itemDetailsRelatedReadsSection;

  @NonNull
  public final LinearLayout itemDetailsReviewsHeadingSection;

  @NonNull
  public final TextView itemDetailsReviewsTitle;

  @NonNull
  public final ViewStub itemDetailsSecondBannerStub;

  @NonNull
  public final ViewStub itemDetailsThirdBannerStub;

  @NonNull
  public final ViewStub itemDetailsTopBannerStub;

  /**
   * The field name and the id both end in 2. Keep the name exactly as it is, because the lookup in
   * bind uses the matching R.id.item_details_write_review_button2.
   */
  @NonNull
  public final TextView itemDetailsWriteReviewButton2;

  @NonNull
  public final ImageView ivItemDetailsNoShopFteDismiss;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final View magazineDividerCollapsed;

  @NonNull
  public final TextView magazineIssueNumberCollapsed;

  @NonNull
  public final LinearLayout magazineMetadataContainerCollapsed;

  @NonNull
  public final TextView magazinePublicationDateCollapsed;

  @NonNull
  public final LinearLayout previewNowContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout readingStatsContainer;

  @NonNull
  public final LinearLayout reviewsContainer;

  @NonNull
  public final TextView reviewsListEmptyState;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final RelativeLayout rlItemDetailsNoShopWrapper;

  /**
   * Despite its name, this field is a ViewStub, not a drawn view. Nothing appears on screen from
   * it until a caller inflates it, and the same once-only inflate rule as the banner stubs
   * applies.
   */
  @NonNull
  public final ViewStub tabStripShadow;

  @NonNull
  public final TextView timeRemainingText;

  @NonNull
  public final TextView tvNoShopFte;

  @NonNull
  public final TextView tvNoShopFteBody;

  @NonNull
  public final TextView wishlistButtonText;

  /**
   * MaxSizeLinearLayout is a project type used both here and for itemDetailsButtonContainer. A
   * view with this id that is only a LinearLayout would fail the cast in bind.
   */
  @NonNull
  public final MaxSizeLinearLayout wishlistClickArea;

  @NonNull
  public final HeartButton wishlistHeartButton;

  @NonNull
  public final FrameLayout wishlistWrapper;

  private ItemDetailsInfoTabBinding(@NonNull FrameLayout rootView, @NonNull Button audioCreditButton,
      @NonNull ImageView contentBackgroundCover,
      @NonNull ColorHitStateImageView contentBackgroundCoverFocused,
      @NonNull ImageView contentCrossSellCover, @NonNull View crossSellContainerDividerBottom,
      @NonNull View crossSellContainerDividerTop, @NonNull TextView crossSellNumber,
      @NonNull TextView crossSellTitle, @NonNull View divider,
      @NonNull ViewStub itemDetailsAudioCreditBannerStub,
      @NonNull FrameLayout itemDetailsAudioCreditButtonContainer,
      @NonNull TextView itemDetailsAudiobookAbridgedWithLength,
      @NonNull ImageView itemDetailsAudiobookIcon, @NonNull TextView itemDetailsAudiobookNarrator,
      @NonNull MaxSizeLinearLayout itemDetailsButtonContainer,
      @NonNull FrameLayout itemDetailsButtonFrame,
      @NonNull LinearLayout itemDetailsCommonDividerHolder,
      @NonNull LinearLayout itemDetailsContentContainer,
      @NonNull LinearLayout itemDetailsCrossSellContainer,
      @NonNull TextView itemDetailsDescriptionText, @NonNull ViewStub itemDetailsFifthBannerStub,
      @NonNull ViewStub itemDetailsFirstBannerStub, @NonNull ViewStub itemDetailsFourthBannerStub,
      @NonNull FrameLayout itemDetailsFragment, @NonNull TextView itemDetailsHeaderAuthorText,
      @NonNull FrameLayout itemDetailsHeaderBackground,
      @NonNull LinearLayout itemDetailsHeaderContainer,
      @NonNull TextView itemDetailsHeaderNumRatings,
      @NonNull SimpleRatingBar itemDetailsHeaderRatingBar,
      @NonNull TextView itemDetailsHeaderSeriesText,
      @NonNull TightTextView itemDetailsHeaderTitleText,
      @NonNull AnimationFriendlyScrollView itemDetailsInfoTabNestedScroll,
      @NonNull TextView itemDetailsItemNotAvailable,
      @NonNull RelativeLayout itemDetailsMyRatingContainer,
      @NonNull ViewStub itemDetailsNewThirdBannerStub, @NonNull ImageView itemDetailsPreviewNowIcon,
      @NonNull TextView itemDetailsPreviewNowText,
      @NonNull TextView itemDetailsPublisherCompensation,
      @NonNull TextView itemDetailsReadAllReviewsButton,
      @NonNull TextView itemDetailsReadMoreButton, @NonNull LinearLayout itemDetailsRelatedReads,
      @NonNull TextView itemDetailsRelatedReadsButton,
      @NonNull TextView itemDetailsRelatedReadsEmptyState,
      @NonNull ProgressBar itemDetailsRelatedReadsLoadingSpinner,
      @NonNull LinearLayout itemDetailsRelatedReadsSection,
      @NonNull LinearLayout itemDetailsReviewsHeadingSection,
      @NonNull TextView itemDetailsReviewsTitle, @NonNull ViewStub itemDetailsSecondBannerStub,
      @NonNull ViewStub itemDetailsThirdBannerStub, @NonNull ViewStub itemDetailsTopBannerStub,
      @NonNull TextView itemDetailsWriteReviewButton2, @NonNull ImageView ivItemDetailsNoShopFteDismiss,
      @NonNull Button leftButton, @NonNull View magazineDividerCollapsed,
      @NonNull TextView magazineIssueNumberCollapsed,
      @NonNull LinearLayout magazineMetadataContainerCollapsed,
      @NonNull TextView magazinePublicationDateCollapsed,
      @NonNull LinearLayout previewNowContainer, @NonNull TextView progressText,
      @NonNull LinearLayout readingStatsContainer, @NonNull LinearLayout reviewsContainer,
      @NonNull TextView reviewsListEmptyState, @NonNull Button rightButton,
      @NonNull RelativeLayout rlItemDetailsNoShopWrapper, @NonNull ViewStub tabStripShadow,
      @NonNull TextView timeRemainingText, @NonNull TextView tvNoShopFte,
      @NonNull TextView tvNoShopFteBody, @NonNull TextView wishlistButtonText,
      @NonNull MaxSizeLinearLayout wishlistClickArea, @NonNull HeartButton wishlistHeartButton,
      @NonNull FrameLayout wishlistWrapper) {
    // Only field stores follow. Building the object does not touch the view tree, change
    // visibility or inflate any stub.
    this.rootView = rootView;
    this.audioCreditButton = audioCreditButton;
    this.contentBackgroundCover = contentBackgroundCover;
    this.contentBackgroundCoverFocused = contentBackgroundCoverFocused;
    this.contentCrossSellCover = contentCrossSellCover;
    this.crossSellContainerDividerBottom = crossSellContainerDividerBottom;
    this.crossSellContainerDividerTop = crossSellContainerDividerTop;
    this.crossSellNumber = crossSellNumber;
    this.crossSellTitle = crossSellTitle;
    this.divider = divider;
    // A reference to a stub stays usable after inflation, but from then on it points at a detached
    // stub and no longer at anything on screen.
    this.itemDetailsAudioCreditBannerStub = itemDetailsAudioCreditBannerStub;
    this.itemDetailsAudioCreditButtonContainer = itemDetailsAudioCreditButtonContainer;
    this.itemDetailsAudiobookAbridgedWithLength = itemDetailsAudiobookAbridgedWithLength;
    this.itemDetailsAudiobookIcon = itemDetailsAudiobookIcon;
    this.itemDetailsAudiobookNarrator = itemDetailsAudiobookNarrator;
    this.itemDetailsButtonContainer = itemDetailsButtonContainer;
    this.itemDetailsButtonFrame = itemDetailsButtonFrame;
    this.itemDetailsCommonDividerHolder = itemDetailsCommonDividerHolder;
    this.itemDetailsContentContainer = itemDetailsContentContainer;
    this.itemDetailsCrossSellContainer = itemDetailsCrossSellContainer;
    this.itemDetailsDescriptionText = itemDetailsDescriptionText;
    this.itemDetailsFifthBannerStub = itemDetailsFifthBannerStub;
    this.itemDetailsFirstBannerStub = itemDetailsFirstBannerStub;
    this.itemDetailsFourthBannerStub = itemDetailsFourthBannerStub;
    // The same reference is stored here as in rootView, because bind passes the root to both
    // parameters.
    this.itemDetailsFragment = itemDetailsFragment;
    this.itemDetailsHeaderAuthorText = itemDetailsHeaderAuthorText;
    this.itemDetailsHeaderBackground = itemDetailsHeaderBackground;
    this.itemDetailsHeaderContainer = itemDetailsHeaderContainer;
    this.itemDetailsHeaderNumRatings = itemDetailsHeaderNumRatings;
    this.itemDetailsHeaderRatingBar = itemDetailsHeaderRatingBar;
    this.itemDetailsHeaderSeriesText = itemDetailsHeaderSeriesText;
    this.itemDetailsHeaderTitleText = itemDetailsHeaderTitleText;
    // Keeping the scroll container as a field lets callers move or animate the scroll position
    // directly, without searching the tree again.
    this.itemDetailsInfoTabNestedScroll = itemDetailsInfoTabNestedScroll;
    this.itemDetailsItemNotAvailable = itemDetailsItemNotAvailable;
    this.itemDetailsMyRatingContainer = itemDetailsMyRatingContainer;
    this.itemDetailsNewThirdBannerStub = itemDetailsNewThirdBannerStub;
    this.itemDetailsPreviewNowIcon = itemDetailsPreviewNowIcon;
    this.itemDetailsPreviewNowText = itemDetailsPreviewNowText;
    this.itemDetailsPublisherCompensation = itemDetailsPublisherCompensation;
    this.itemDetailsReadAllReviewsButton = itemDetailsReadAllReviewsButton;
    this.itemDetailsReadMoreButton = itemDetailsReadMoreButton;
    this.itemDetailsRelatedReads = itemDetailsRelatedReads;
    this.itemDetailsRelatedReadsButton = itemDetailsRelatedReadsButton;
    this.itemDetailsRelatedReadsEmptyState = itemDetailsRelatedReadsEmptyState;
    this.itemDetailsRelatedReadsLoadingSpinner = itemDetailsRelatedReadsLoadingSpinner;
    this.itemDetailsRelatedReadsSection = itemDetailsRelatedReadsSection;
    this.itemDetailsReviewsHeadingSection = itemDetailsReviewsHeadingSection;
    this.itemDetailsReviewsTitle = itemDetailsReviewsTitle;
    this.itemDetailsSecondBannerStub = itemDetailsSecondBannerStub;
    this.itemDetailsThirdBannerStub = itemDetailsThirdBannerStub;
    this.itemDetailsTopBannerStub = itemDetailsTopBannerStub;
    this.itemDetailsWriteReviewButton2 = itemDetailsWriteReviewButton2;
    this.ivItemDetailsNoShopFteDismiss = ivItemDetailsNoShopFteDismiss;
    this.leftButton = leftButton;
    this.magazineDividerCollapsed = magazineDividerCollapsed;
    this.magazineIssueNumberCollapsed = magazineIssueNumberCollapsed;
    this.magazineMetadataContainerCollapsed = magazineMetadataContainerCollapsed;
    this.magazinePublicationDateCollapsed = magazinePublicationDateCollapsed;
    this.previewNowContainer = previewNowContainer;
    this.progressText = progressText;
    this.readingStatsContainer = readingStatsContainer;
    this.reviewsContainer = reviewsContainer;
    this.reviewsListEmptyState = reviewsListEmptyState;
    this.rightButton = rightButton;
    this.rlItemDetailsNoShopWrapper = rlItemDetailsNoShopWrapper;
    // This is stored as a stub like the banner stubs, so it stays a placeholder until someone
    // inflates it.
    this.tabStripShadow = tabStripShadow;
    this.timeRemainingText = timeRemainingText;
    this.tvNoShopFte = tvNoShopFte;
    this.tvNoShopFteBody = tvNoShopFteBody;
    this.wishlistButtonText = wishlistButtonText;
    this.wishlistClickArea = wishlistClickArea;
    this.wishlistHeartButton = wishlistHeartButton;
    // This is the last of the 73 stores. A new field needs a matching parameter here, an
    // assignment, and a lookup in bind, all in the same position.
    this.wishlistWrapper = wishlistWrapper;
  }

  /**
   * Android's ViewBinding interface declares getRoot as returning View. Narrowing the return type
   * to FrameLayout gives callers the concrete type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is returned as it is, with no lookup, so repeated calls all return the same object.
    return rootView;
  }

  /**
   * The caller must pass a view tree that is already inflated, and its root must be a FrameLayout.
   * bind only finds views: it does not inflate, attach or change any of them. The outcome is all
   * or nothing: either every required id resolves and one object holding them all is returned, or
   * a NullPointerException names the first id that could not be found.
   */
  @NonNull
  public static ItemDetailsInfoTabBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that it survives the break. Each step
    // overwrites it before its lookup, so after a failed lookup it still holds the id that failed.
    // For example, if audio_credit_button is found but content_background_cover is not, the break
    // leaves id equal to R.id.content_background_cover, and that name appears in the message.
    int id;
    // This labelled block is the only exit path for errors. Every break missingId jumps past the
    // return to the throw below it. The block cannot end normally, because its last statement is a
    // return, so execution reaches the throw only through a break.
    missingId: {
      id = R.id.audio_credit_button;
      // ViewBindings.findChildViewById searches the subtrees of the root's children but never
      // checks the root itself. It returns null when the root is not a ViewGroup. When two
      // descendants share an id, the one found first in child order wins. Its result is cast to
      // the type of the local variable, so a view with the right id but the wrong type throws
      // ClassCastException here instead of producing null.
      Button audioCreditButton = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view in the tree has this id. The null check stops the whole bind
      // at the first gap instead of building an object with a null field.
      if (audioCreditButton == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of their ids. When several ids are missing, the
      // message therefore names the alphabetically first missing one, not every missing one.
      id = R.id.content_background_cover;
      ImageView contentBackgroundCover = ViewBindings.findChildViewById(rootView, id);
      if (contentBackgroundCover == null) {
        break missingId;
      }

      // Only the lookup is checked for null here. A wrong view type shows up as an exception from
      // the assignment, and that exception bypasses the missing-id message.
      id = R.id.content_background_cover_focused;
      ColorHitStateImageView contentBackgroundCoverFocused = ViewBindings.findChildViewById(rootView, id);
      if (contentBackgroundCoverFocused == null) {
        break missingId;
      }

      id = R.id.content_cross_sell_cover;
      ImageView contentCrossSellCover = ViewBindings.findChildViewById(rootView, id);
      if (contentCrossSellCover == null) {
        break missingId;
      }

      id = R.id.cross_sell_container_divider_bottom;
      View crossSellContainerDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (crossSellContainerDividerBottom == null) {
        break missingId;
      }

      id = R.id.cross_sell_container_divider_top;
      View crossSellContainerDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (crossSellContainerDividerTop == null) {
        break missingId;
      }

      id = R.id.cross_sell_number;
      TextView crossSellNumber = ViewBindings.findChildViewById(rootView, id);
      if (crossSellNumber == null) {
        break missingId;
      }

      id = R.id.cross_sell_title;
      TextView crossSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (crossSellTitle == null) {
        break missingId;
      }

      // The id is just divider, which is generic enough that another view in the tree could use
      // it. Because the first match wins, a duplicate id in a nested child would silently bind
      // that child instead.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A ViewStub takes itself out of the tree when it is inflated. Calling bind a second time on
      // a tree where this stub has already been inflated can therefore stop here with this stub's
      // id.
      id = R.id.item_details_audio_credit_banner_stub;
      ViewStub itemDetailsAudioCreditBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsAudioCreditBannerStub == null) {
        break missingId;
      }

      id = R.id.item_details_audio_credit_button_container;
      FrameLayout itemDetailsAudioCreditButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsAudioCreditButtonContainer == null) {
        break missingId;
      }

      id = R.id.item_details_audiobook_abridged_with_length;
      TextView itemDetailsAudiobookAbridgedWithLength = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsAudiobookAbridgedWithLength == null) {
        break missingId;
      }

      id = R.id.item_details_audiobook_icon;
      ImageView itemDetailsAudiobookIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsAudiobookIcon == null) {
        break missingId;
      }

      id = R.id.item_details_audiobook_narrator;
      TextView itemDetailsAudiobookNarrator = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsAudiobookNarrator == null) {
        break missingId;
      }

      // The declared type of this local decides the cast. Replacing this view in the layout with a
      // plain LinearLayout would cause a ClassCastException here.
      id = R.id.item_details_button_container;
      MaxSizeLinearLayout itemDetailsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsButtonContainer == null) {
        break missingId;
      }

      id = R.id.item_details_button_frame;
      FrameLayout itemDetailsButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsButtonFrame == null) {
        break missingId;
      }

      id = R.id.item_details_common_divider_holder;
      LinearLayout itemDetailsCommonDividerHolder = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsCommonDividerHolder == null) {
        break missingId;
      }

      id = R.id.item_details_content_container;
      LinearLayout itemDetailsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsContentContainer == null) {
        break missingId;
      }

      id = R.id.item_details_cross_sell_container;
      LinearLayout itemDetailsCrossSellContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsCrossSellContainer == null) {
        break missingId;
      }

      id = R.id.item_details_description_text;
      TextView itemDetailsDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsDescriptionText == null) {
        break missingId;
      }

      id = R.id.item_details_fifth_banner_stub;
      ViewStub itemDetailsFifthBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsFifthBannerStub == null) {
        break missingId;
      }

      id = R.id.item_details_first_banner_stub;
      ViewStub itemDetailsFirstBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsFirstBannerStub == null) {
        break missingId;
      }

      // This is the 23rd lookup. Every step up to this one runs before the root's type is checked
      // on the next line.
      id = R.id.item_details_fourth_banner_stub;
      ViewStub itemDetailsFourthBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsFourthBannerStub == null) {
        break missingId;
      }

      // The root is cast without any lookup, because findChildViewById would not find it. A root
      // that is some other ViewGroup gets through the 23 earlier lookups and then fails here with
      // ClassCastException, not with the missing-id exception.
      FrameLayout itemDetailsFragment = (FrameLayout) rootView;

      id = R.id.item_details_header_author_text;
      TextView itemDetailsHeaderAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderAuthorText == null) {
        break missingId;
      }

      id = R.id.item_details_header_background;
      FrameLayout itemDetailsHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderBackground == null) {
        break missingId;
      }

      id = R.id.item_details_header_container;
      LinearLayout itemDetailsHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderContainer == null) {
        break missingId;
      }

      id = R.id.item_details_header_num_ratings;
      TextView itemDetailsHeaderNumRatings = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderNumRatings == null) {
        break missingId;
      }

      id = R.id.item_details_header_rating_bar;
      // A rating bar from the external library is found by id the same way as the framework views.
      // Its type is checked only by the cast to SimpleRatingBar.
      SimpleRatingBar itemDetailsHeaderRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderRatingBar == null) {
        break missingId;
      }

      id = R.id.item_details_header_series_text;
      TextView itemDetailsHeaderSeriesText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderSeriesText == null) {
        break missingId;
      }

      id = R.id.item_details_header_title_text;
      TightTextView itemDetailsHeaderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHeaderTitleText == null) {
        break missingId;
      }

      id = R.id.item_details_info_tab_nested_scroll;
      // Finding the scroll container as a descendant does not guarantee that the other views sit
      // inside it. Every lookup searches the whole tree below the root, regardless of which
      // container holds the view.
      AnimationFriendlyScrollView itemDetailsInfoTabNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsInfoTabNestedScroll == null) {
        break missingId;
      }

      id = R.id.item_details_item_not_available;
      TextView itemDetailsItemNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsItemNotAvailable == null) {
        break missingId;
      }

      id = R.id.item_details_my_rating_container;
      RelativeLayout itemDetailsMyRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMyRatingContainer == null) {
        break missingId;
      }

      // This stub has its own id, separate from the third banner stub at
      // item_details_third_banner_stub, and both must be present for bind to succeed.
      id = R.id.item_details_new_third_banner_stub;
      ViewStub itemDetailsNewThirdBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNewThirdBannerStub == null) {
        break missingId;
      }

      id = R.id.item_details_preview_now_icon;
      ImageView itemDetailsPreviewNowIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPreviewNowIcon == null) {
        break missingId;
      }

      id = R.id.item_details_preview_now_text;
      TextView itemDetailsPreviewNowText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPreviewNowText == null) {
        break missingId;
      }

      id = R.id.item_details_publisher_compensation;
      TextView itemDetailsPublisherCompensation = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPublisherCompensation == null) {
        break missingId;
      }

      id = R.id.item_details_read_all_reviews_button;
      TextView itemDetailsReadAllReviewsButton = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsReadAllReviewsButton == null) {
        break missingId;
      }

      id = R.id.item_details_read_more_button;
      TextView itemDetailsReadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsReadMoreButton == null) {
        break missingId;
      }

      id = R.id.item_details_related_reads;
      LinearLayout itemDetailsRelatedReads = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsRelatedReads == null) {
        break missingId;
      }

      id = R.id.item_details_related_reads_button;
      TextView itemDetailsRelatedReadsButton = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsRelatedReadsButton == null) {
        break missingId;
      }

      id = R.id.item_details_related_reads_empty_state;
      TextView itemDetailsRelatedReadsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsRelatedReadsEmptyState == null) {
        break missingId;
      }

      id = R.id.item_details_related_reads_loading_spinner;
      ProgressBar itemDetailsRelatedReadsLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsRelatedReadsLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.item_details_related_reads_section;
      LinearLayout itemDetailsRelatedReadsSection = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsRelatedReadsSection == null) {
        break missingId;
      }

      id = R.id.item_details_reviews_heading_section;
      LinearLayout itemDetailsReviewsHeadingSection = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsReviewsHeadingSection == null) {
        break missingId;
      }

      id = R.id.item_details_reviews_title;
      TextView itemDetailsReviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsReviewsTitle == null) {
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

      id = R.id.item_details_top_banner_stub;
      ViewStub itemDetailsTopBannerStub = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsTopBannerStub == null) {
        break missingId;
      }

      // The id keeps its trailing 2 here too. Renaming it in the resources without changing this
      // line would break compilation, because R.id would no longer have this field.
      id = R.id.item_details_write_review_button2;
      TextView itemDetailsWriteReviewButton2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsWriteReviewButton2 == null) {
        break missingId;
      }

      id = R.id.iv_item_details_no_shop_fte_dismiss;
      ImageView ivItemDetailsNoShopFteDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDetailsNoShopFteDismiss == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.magazine_divider_collapsed;
      View magazineDividerCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (magazineDividerCollapsed == null) {
        break missingId;
      }

      id = R.id.magazine_issue_number_collapsed;
      TextView magazineIssueNumberCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (magazineIssueNumberCollapsed == null) {
        break missingId;
      }

      id = R.id.magazine_metadata_container_collapsed;
      LinearLayout magazineMetadataContainerCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (magazineMetadataContainerCollapsed == null) {
        break missingId;
      }

      id = R.id.magazine_publication_date_collapsed;
      TextView magazinePublicationDateCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (magazinePublicationDateCollapsed == null) {
        break missingId;
      }

      id = R.id.preview_now_container;
      LinearLayout previewNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewNowContainer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.reading_stats_container;
      LinearLayout readingStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (readingStatsContainer == null) {
        break missingId;
      }

      id = R.id.reviews_container;
      LinearLayout reviewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewsContainer == null) {
        break missingId;
      }

      id = R.id.reviews_list_empty_state;
      TextView reviewsListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (reviewsListEmptyState == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rl_item_details_no_shop_wrapper;
      RelativeLayout rlItemDetailsNoShopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDetailsNoShopWrapper == null) {
        break missingId;
      }

      // Like the banner stubs, this lookup fails once the stub has been inflated, unless something
      // else in the tree carries the same id.
      id = R.id.tab_strip_shadow;
      ViewStub tabStripShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabStripShadow == null) {
        break missingId;
      }

      id = R.id.time_remaining_text;
      TextView timeRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingText == null) {
        break missingId;
      }

      id = R.id.tv_no_shop_fte;
      TextView tvNoShopFte = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShopFte == null) {
        break missingId;
      }

      id = R.id.tv_no_shop_fte_body;
      TextView tvNoShopFteBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShopFteBody == null) {
        break missingId;
      }

      id = R.id.wishlist_button_text;
      TextView wishlistButtonText = ViewBindings.findChildViewById(rootView, id);
      if (wishlistButtonText == null) {
        break missingId;
      }

      id = R.id.wishlist_click_area;
      MaxSizeLinearLayout wishlistClickArea = ViewBindings.findChildViewById(rootView, id);
      if (wishlistClickArea == null) {
        break missingId;
      }

      // HeartButton is a project type, and the view with this id must be that type or a subclass
      // of it.
      id = R.id.wishlist_heart_button;
      HeartButton wishlistHeartButton = ViewBindings.findChildViewById(rootView, id);
      if (wishlistHeartButton == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all 72 child views were found, so every
      // field of the new object is set to a non-null value.
      id = R.id.wishlist_wrapper;
      FrameLayout wishlistWrapper = ViewBindings.findChildViewById(rootView, id);
      if (wishlistWrapper == null) {
        break missingId;
      }

      // rootView is cast again here for the first parameter, and itemDetailsFragment carries the
      // same object into a second parameter. The argument order must match the constructor
      // parameter by parameter, because same-typed neighbours would not be caught by the compiler.
      return new ItemDetailsInfoTabBinding((FrameLayout) rootView, audioCreditButton,
          contentBackgroundCover, contentBackgroundCoverFocused, contentCrossSellCover,
          crossSellContainerDividerBottom, crossSellContainerDividerTop, crossSellNumber,
          crossSellTitle, divider, itemDetailsAudioCreditBannerStub,
          itemDetailsAudioCreditButtonContainer, itemDetailsAudiobookAbridgedWithLength,
          itemDetailsAudiobookIcon, itemDetailsAudiobookNarrator, itemDetailsButtonContainer,
          itemDetailsButtonFrame, itemDetailsCommonDividerHolder, itemDetailsContentContainer,
          itemDetailsCrossSellContainer, itemDetailsDescriptionText, itemDetailsFifthBannerStub,
          itemDetailsFirstBannerStub, itemDetailsFourthBannerStub, itemDetailsFragment,
          itemDetailsHeaderAuthorText, itemDetailsHeaderBackground, itemDetailsHeaderContainer,
          itemDetailsHeaderNumRatings, itemDetailsHeaderRatingBar, itemDetailsHeaderSeriesText,
          itemDetailsHeaderTitleText, itemDetailsInfoTabNestedScroll, itemDetailsItemNotAvailable,
          itemDetailsMyRatingContainer, itemDetailsNewThirdBannerStub, itemDetailsPreviewNowIcon,
          itemDetailsPreviewNowText, itemDetailsPublisherCompensation,
          itemDetailsReadAllReviewsButton, itemDetailsReadMoreButton, itemDetailsRelatedReads,
          itemDetailsRelatedReadsButton, itemDetailsRelatedReadsEmptyState,
          itemDetailsRelatedReadsLoadingSpinner, itemDetailsRelatedReadsSection,
          itemDetailsReviewsHeadingSection, itemDetailsReviewsTitle, itemDetailsSecondBannerStub,
          itemDetailsThirdBannerStub, itemDetailsTopBannerStub, itemDetailsWriteReviewButton2,
          ivItemDetailsNoShopFteDismiss, leftButton, magazineDividerCollapsed,
          magazineIssueNumberCollapsed, magazineMetadataContainerCollapsed,
          magazinePublicationDateCollapsed, previewNowContainer, progressText, readingStatsContainer,
          reviewsContainer, reviewsListEmptyState, rightButton, rlItemDetailsNoShopWrapper,
          tabStripShadow, timeRemainingText, tvNoShopFte, tvNoShopFteBody, wishlistButtonText,
          wishlistClickArea, wishlistHeartButton, wishlistWrapper);
    }
    // Only a break out of the labelled block reaches this line, so id always holds the id whose
    // lookup failed. getResourceName turns it into the readable package:type/entry form, for
    // example ending in id/divider, which makes the message name the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException rather than a checked exception. Callers
    // that want to recover from a tree with missing views must catch that type, because bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
