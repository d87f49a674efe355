/*
 * Binds the views of one layout resource to typed final fields, so callers reach each child
 * without doing their own lookups. A caller either goes through inflate, which builds the view
 * tree and then calls bind, or hands an already inflated tree straight to bind. bind resolves
 * every id in a fixed order and passes the results to the private constructor, so any instance it
 * returns holds all eighteen child views plus the root. If an id cannot be found, no instance is
 * created; a NullPointerException naming that resource is thrown instead.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.DrawableCompatTextView;
import com.mirivio.android.ui.RatioedImageView;
import com.mirivio.android.views.coverview.ProgressOverlaidCoverItemView;

public final class ActivityNextBookInSeriesBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the incoming view to ConstraintLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once, in the constructor. It is non-null in any instance bind
   * returns, because bind leaves the block before construction whenever a lookup yields null.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RatioedImageView cover;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final Button downloadCancelButton;

  @NonNull
  public final TextView downloadMessage;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final DrawableCompatTextView errorLabel;

  @NonNull
  public final DrawableCompatTextView goToLibraryButtonText;

  @NonNull
  public final Button goToStoreButton;

  /**
   * Typed as plain View, so any view class under this id is accepted and only View methods are
   * available without a cast; the same holds for middleSpace and rightButtonArea.
   */
  @NonNull
  public final View leftButtonArea;

  @NonNull
  public final View middleSpace;

  @NonNull
  public final DrawableCompatTextView moreInThisSeriesButtonText;

  @NonNull
  public final ProgressOverlaidCoverItemView nextBookCoverImage;

  @NonNull
  public final TextView nextBookLabel;

  @NonNull
  public final TextView nextBookTitle;

  @NonNull
  public final ImageView prismBackground;

  @NonNull
  public final Button readNowButton;

  @NonNull
  public final View rightButtonArea;

  /**
   * Private, so an instance can only be obtained through bind, either directly or via inflate. The
   * arguments are stored without checks because bind has already rejected nulls.
   */
  private ActivityNextBookInSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull RatioedImageView cover,
      @NonNull Button downloadButton, @NonNull Button downloadCancelButton,
      @NonNull TextView downloadMessage, @NonNull ProgressBar downloadProgressBar,
      @NonNull DrawableCompatTextView errorLabel,
      @NonNull DrawableCompatTextView goToLibraryButtonText, @NonNull Button goToStoreButton,
      @NonNull View leftButtonArea, @NonNull View middleSpace,
      @NonNull DrawableCompatTextView moreInThisSeriesButtonText,
      @NonNull ProgressOverlaidCoverItemView nextBookCoverImage,
      @NonNull TextView nextBookLabel, @NonNull TextView nextBookTitle,
      @NonNull ImageView prismBackground, @NonNull Button readNowButton,
      @NonNull View rightButtonArea) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cover = cover;
    this.downloadButton = downloadButton;
    this.downloadCancelButton = downloadCancelButton;
    this.downloadMessage = downloadMessage;
    this.downloadProgressBar = downloadProgressBar;
    this.errorLabel = errorLabel;
    this.goToLibraryButtonText = goToLibraryButtonText;
    this.goToStoreButton = goToStoreButton;
    this.leftButtonArea = leftButtonArea;
    this.middleSpace = middleSpace;
    this.moreInThisSeriesButtonText = moreInThisSeriesButtonText;
    this.nextBookCoverImage = nextBookCoverImage;
    this.nextBookLabel = nextBookLabel;
    this.nextBookTitle = nextBookTitle;
    this.prismBackground = prismBackground;
    this.readNowButton = readNowButton;
    this.rightButtonArea = rightButtonArea;
  }

  /**
   * Returns the same view object that bind received, already cast. For inflate-created bindings
   * this is the newly built top of the tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to resolve the root's layout_ attributes against
   * and drops them. The caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityNextBookInSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachment, so parent, when given, only supplies layout
   * params for the root. With attachToParent true, parent must be non-null, otherwise
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityNextBookInSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_next_book_in_series, parent, false);
    // The root is added to parent before bind runs, so if bind throws, the root is already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNextBookInSeriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    // The labeled block lets any lookup jump past the return to the shared error code while id
    // still holds the failing resource. Example: closeButton and cover are found but
    // downloadButton is absent, so the break fires with id equal to R.id.downloadButton and the
    // message names it.
    missingId: {
      // id is set before each lookup, never after, so at a break it names the view that was being
      // searched for.
      id = R.id.closeButton;
      // The generic lookup is cast to TextView on assignment. A view of another class under this
      // id throws ClassCastException rather than breaking to the error code.
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadCancelButton;
      Button downloadCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadCancelButton == null) {
        break missingId;
      }

      id = R.id.downloadMessage;
      TextView downloadMessage = ViewBindings.findChildViewById(rootView, id);
      if (downloadMessage == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.errorLabel;
      DrawableCompatTextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.goToLibraryButtonText;
      DrawableCompatTextView goToLibraryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (goToLibraryButtonText == null) {
        break missingId;
      }

      id = R.id.goToStoreButton;
      Button goToStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (goToStoreButton == null) {
        break missingId;
      }

      id = R.id.leftButtonArea;
      View leftButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonArea == null) {
        break missingId;
      }

      id = R.id.middleSpace;
      View middleSpace = ViewBindings.findChildViewById(rootView, id);
      if (middleSpace == null) {
        break missingId;
      }

      id = R.id.moreInThisSeriesButtonText;
      DrawableCompatTextView moreInThisSeriesButtonText = ViewBindings.findChildViewById(rootView, id);
      if (moreInThisSeriesButtonText == null) {
        break missingId;
      }

      id = R.id.nextBookCoverImage;
      ProgressOverlaidCoverItemView nextBookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (nextBookCoverImage == null) {
        break missingId;
      }

      id = R.id.nextBookLabel;
      TextView nextBookLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextBookLabel == null) {
        break missingId;
      }

      id = R.id.nextBookTitle;
      TextView nextBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextBookTitle == null) {
        break missingId;
      }

      id = R.id.prismBackground;
      ImageView prismBackground = ViewBindings.findChildViewById(rootView, id);
      if (prismBackground == null) {
        break missingId;
      }

      id = R.id.readNowButton;
      Button readNowButton = ViewBindings.findChildViewById(rootView, id);
      if (readNowButton == null) {
        break missingId;
      }

      id = R.id.rightButtonArea;
      View rightButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonArea == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The root cast here throws
      // ClassCastException if the top of the tree is not a ConstraintLayout.
      return new ActivityNextBookInSeriesBinding((ConstraintLayout) rootView, closeButton, cover,
          downloadButton, downloadCancelButton, downloadMessage, downloadProgressBar, errorLabel,
          goToLibraryButtonText, goToStoreButton, leftButtonArea, middleSpace,
          moreInThisSeriesButtonText, nextBookCoverImage, nextBookLabel, nextBookTitle,
          prismBackground, readNowButton, rightButtonArea);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the view instead of a raw number. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
