/*
 * Holds typed references to the views of the new_home_layout resource so callers can reach them
 * without repeated id lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and passes them to the private
 * constructor only when all thirteen are found. If any lookup fails, bind throws with the resource
 * name of the first missing id, so no half-filled instance is ever returned. The root must be a
 * FrameLayout because bind casts it to one.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.SuperScrollView;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;

public final class NewHomeLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the FrameLayout it was cast to and returned by getRoot; every
   * other field is a descendant of it found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView bannerComposeView;

  @NonNull
  public final LinearLayout bannerSunsetEbookasiaView;

  @NonNull
  public final LinearLayout browseKoboStoreContainer;

  @NonNull
  public final LinearLayout carouselContainer;

  @NonNull
  public final EmptyStateRecyclerView currentReads;

  @NonNull
  public final FrameLayout currentReadsContainer;

  @NonNull
  public final LinearLayout currentReadsHeader;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView homeLoadingAnimation;

  @NonNull
  public final LinearLayout homeLoadingView;

  @NonNull
  public final SuperScrollView homeScrollView;

  @NonNull
  public final TextView homeTextLoadingAnimation;

  @NonNull
  public final ComposeView shopifyComposeView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private NewHomeLayoutBinding(@NonNull FrameLayout rootView, @NonNull ComposeView bannerComposeView,
      @NonNull LinearLayout bannerSunsetEbookasiaView,
      @NonNull LinearLayout browseKoboStoreContainer, @NonNull LinearLayout carouselContainer,
      @NonNull EmptyStateRecyclerView currentReads,
      @NonNull FrameLayout currentReadsContainer, @NonNull LinearLayout currentReadsHeader,
      @NonNull LinearLayout emptyState, @NonNull ImageView homeLoadingAnimation,
      @NonNull LinearLayout homeLoadingView, @NonNull SuperScrollView homeScrollView,
      @NonNull TextView homeTextLoadingAnimation, @NonNull ComposeView shopifyComposeView) {
    this.rootView = rootView;
    this.bannerComposeView = bannerComposeView;
    this.bannerSunsetEbookasiaView = bannerSunsetEbookasiaView;
    this.browseKoboStoreContainer = browseKoboStoreContainer;
    this.carouselContainer = carouselContainer;
    this.currentReads = currentReads;
    this.currentReadsContainer = currentReadsContainer;
    this.currentReadsHeader = currentReadsHeader;
    this.emptyState = emptyState;
    this.homeLoadingAnimation = homeLoadingAnimation;
    this.homeLoadingView = homeLoadingView;
    this.homeScrollView = homeScrollView;
    this.homeTextLoadingAnimation = homeTextLoadingAnimation;
    this.shopifyComposeView = shopifyComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off, so the parent only shapes the root's layout params.
    // Attaching, if asked for, happens next with addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.new_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any view a caller supplies, so a
    // layout missing one of the ids fails here too.
    return bind(root);
  }

  @NonNull
  public static NewHomeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so at a break id still names the view that was not
    // found. For example, if current_reads and empty_state are both absent, the break happens at
    // current_reads and that is the name reported.
    missingId: {
      id = R.id.banner_compose_view;
      ComposeView bannerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bannerComposeView == null) {
        break missingId;
      }

      id = R.id.banner_sunset_ebookasia_view;
      LinearLayout bannerSunsetEbookasiaView = ViewBindings.findChildViewById(rootView, id);
      if (bannerSunsetEbookasiaView == null) {
        break missingId;
      }

      id = R.id.browse_kobo_store_container;
      LinearLayout browseKoboStoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseKoboStoreContainer == null) {
        break missingId;
      }

      id = R.id.carousel_container;
      LinearLayout carouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (carouselContainer == null) {
        break missingId;
      }

      id = R.id.current_reads;
      EmptyStateRecyclerView currentReads = ViewBindings.findChildViewById(rootView, id);
      if (currentReads == null) {
        break missingId;
      }

      id = R.id.current_reads_container;
      FrameLayout currentReadsContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentReadsContainer == null) {
        break missingId;
      }

      id = R.id.current_reads_header;
      LinearLayout currentReadsHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentReadsHeader == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.home_loading_animation;
      ImageView homeLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (homeLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.home_loading_view;
      LinearLayout homeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (homeLoadingView == null) {
        break missingId;
      }

      id = R.id.home_scroll_view;
      SuperScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.home_text_loading_animation;
      TextView homeTextLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (homeTextLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.shopify_compose_view;
      ComposeView shopifyComposeView = ViewBindings.findChildViewById(rootView, id);
      if (shopifyComposeView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is some other view type.
      return new NewHomeLayoutBinding((FrameLayout) rootView, bannerComposeView,
          bannerSunsetEbookasiaView, browseKoboStoreContainer, carouselContainer, currentReads,
          currentReadsContainer, currentReadsHeader, emptyState, homeLoadingAnimation,
          homeLoadingView, homeScrollView, homeTextLoadingAnimation, shopifyComposeView);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the message
    // names the absent view; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
