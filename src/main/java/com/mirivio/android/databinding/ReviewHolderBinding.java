/*
 * Binds the views of a review row layout whose content is merged straight into a caller-supplied
 * parent, so that parent serves as the binding's root. inflate adds the layout's children to the
 * parent and then hands the parent to bind. bind finds eleven required children by id, wraps the
 * divider child in its own nested binding, and stores them all in final fields that callers read
 * directly. If any required id is missing, bind throws instead of returning a partial binding.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;
import com.mirivio.android.ui.DrawableCompatTextView;
import com.mirivio.android.ui.EllipsisTextView;

public final class ReviewHolderBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind; getRoot returns it
   * unchanged and it is never cast.
   */
  private final View rootView;

  public final DrawableCompatTextView dislikes;

  public final TextView fbShareButton;

  public final ImageView flag;

  public final DrawableCompatTextView likes;

  public final LinearLayout likesDislikesBar;

  public final EllipsisTextView reviewAuthor;

  public final TextView reviewBody;

  /**
   * Holds a nested binding over the divider child rather than the raw view;
   * ReviewHolderDividerBinding.bind builds it while this class's bind runs.
   */
  public final ReviewHolderDividerBinding reviewHolderDividerLayout;

  public final SimpleRatingBar reviewRatingBar;

  public final TextView reviewTime;

  public final EllipsisTextView reviewTitle;

  private ReviewHolderBinding(View rootView, DrawableCompatTextView dislikes, TextView fbShareButton,
      ImageView flag, DrawableCompatTextView likes, LinearLayout likesDislikesBar,
      EllipsisTextView reviewAuthor, TextView reviewBody,
      ReviewHolderDividerBinding reviewHolderDividerLayout, SimpleRatingBar reviewRatingBar,
      TextView reviewTime, EllipsisTextView reviewTitle) {
    this.rootView = rootView;
    this.dislikes = dislikes;
    this.fbShareButton = fbShareButton;
    this.flag = flag;
    this.likes = likes;
    this.likesDislikesBar = likesDislikesBar;
    this.reviewAuthor = reviewAuthor;
    this.reviewBody = reviewBody;
    this.reviewHolderDividerLayout = reviewHolderDividerLayout;
    this.reviewRatingBar = reviewRatingBar;
    this.reviewTime = reviewTime;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must not be null, because the layout's children are attached to it directly and
    // the binding has no other root; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent, so bind searches parent. Views
    // that parent already held are searched as well.
    inflater.inflate(R.layout.review_holder, parent);
    return bind(parent);
  }

  @NonNull
  public static ReviewHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found, so the code
    // after the block can name it; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.dislikes;
      DrawableCompatTextView dislikes = ViewBindings.findChildViewById(rootView, id);
      if (dislikes == null) {
        break missingId;
      }

      id = R.id.fb_share_button;
      TextView fbShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fbShareButton == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.likes;
      DrawableCompatTextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.likes_dislikes_bar;
      LinearLayout likesDislikesBar = ViewBindings.findChildViewById(rootView, id);
      if (likesDislikesBar == null) {
        break missingId;
      }

      id = R.id.review_author;
      EllipsisTextView reviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (reviewAuthor == null) {
        break missingId;
      }

      id = R.id.review_body;
      TextView reviewBody = ViewBindings.findChildViewById(rootView, id);
      if (reviewBody == null) {
        break missingId;
      }

      id = R.id.review_holder_divider_layout;
      // Fetched as a plain View because it goes to the nested binding, which keeps the found view
      // itself as its divider.
      View reviewHolderDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewHolderDividerLayout == null) {
        break missingId;
      }
      ReviewHolderDividerBinding binding_reviewHolderDividerLayout = ReviewHolderDividerBinding.bind(reviewHolderDividerLayout);

      id = R.id.review_rating_bar;
      SimpleRatingBar reviewRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingBar == null) {
        break missingId;
      }

      id = R.id.review_time;
      TextView reviewTime = ViewBindings.findChildViewById(rootView, id);
      if (reviewTime == null) {
        break missingId;
      }

      id = R.id.review_title;
      EllipsisTextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      return new ReviewHolderBinding(rootView, dislikes, fbShareButton, flag, likes, likesDislikesBar, reviewAuthor, reviewBody, binding_reviewHolderDividerLayout, reviewRatingBar, reviewTime, reviewTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // review_time gives a message ending in id/review_time; this call itself throws if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
