/*
 * Binds the activity_file_transfer_confirmation layout to typed, non-null view fields. A caller
 * either inflates the layout through one of the inflate methods, which both end in bind, or passes
 * an already inflated root to bind directly. bind looks up all twenty-six child views by resource
 * id and only then calls the private constructor, so a built binding never holds a missing view.
 * getRoot returns that root, which must be a ConstraintLayout.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class ActivityFileTransferConfirmationBinding implements ViewBinding {
  /**
   * Root passed to bind and cast there to ConstraintLayout; a layout with another root type fails
   * in bind with ClassCastException rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is set once from bind's lookup of the matching id and is final,
   * so swapping views means building a new binding.
   */
  @NonNull
  public final ImageView blueArrowHeader;

  /**
   * Looked up by R.id.bottomSpace. This id, topSpace and busyIndicator keep camel-case names while
   * the rest use underscores, so their lookups depend on those exact spellings.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ProgressBar busyIndicator;

  @NonNull
  public final TextView destinationFreeSpaceBytes;

  @NonNull
  public final TextView destinationFreeSpaceText;

  @NonNull
  public final ImageView destinationIcon;

  @NonNull
  public final TextView destinationLabel;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * topGradient, transferConfirmationDivider and whiteContainer.
   */
  @NonNull
  public final View middleFlatBlue;

  @NonNull
  public final ImageView originIcon;

  @NonNull
  public final TextView originLabel;

  @NonNull
  public final TextView spaceNeededBytes;

  @NonNull
  public final TextView spaceNeededText;

  @NonNull
  public final TextView storageStatus;

  @NonNull
  public final ImageView storageStatusIcon;

  /**
   * The Space fields (bottomSpace, topSpace and storageStatusSpace) are still required, and bind
   * throws if any of them is missing.
   */
  @NonNull
  public final Space storageStatusSpace;

  @NonNull
  public final View topGradient;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView transferConfirmationCancel;

  @NonNull
  public final Button transferConfirmationContinueButton;

  @NonNull
  public final TextView transferConfirmationDescription;

  @NonNull
  public final View transferConfirmationDivider;

  @NonNull
  public final TextView transferConfirmationTitle;

  @NonNull
  public final TextView transferDestinationText;

  @NonNull
  public final ImageView transferDirection;

  @NonNull
  public final TextView transferSourceText;

  /**
   * Last in both field order and lookup order, so it is reported missing only when every earlier
   * id was found.
   */
  @NonNull
  public final View whiteContainer;

  /**
   * Private so that only bind creates instances. Its parameter order, alphabetical by field name,
   * matches the argument list bind passes.
   */
  private ActivityFileTransferConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blueArrowHeader, @NonNull Space bottomSpace,
      @NonNull ProgressBar busyIndicator, @NonNull TextView destinationFreeSpaceBytes,
      @NonNull TextView destinationFreeSpaceText, @NonNull ImageView destinationIcon,
      @NonNull TextView destinationLabel, @NonNull View middleFlatBlue,
      @NonNull ImageView originIcon, @NonNull TextView originLabel,
      @NonNull TextView spaceNeededBytes, @NonNull TextView spaceNeededText,
      @NonNull TextView storageStatus, @NonNull ImageView storageStatusIcon,
      @NonNull Space storageStatusSpace, @NonNull View topGradient, @NonNull Space topSpace,
      @NonNull TextView transferConfirmationCancel, @NonNull Button transferConfirmationContinueButton,
      @NonNull TextView transferConfirmationDescription, @NonNull View transferConfirmationDivider,
      @NonNull TextView transferConfirmationTitle, @NonNull TextView transferDestinationText,
      @NonNull ImageView transferDirection, @NonNull TextView transferSourceText,
      @NonNull View whiteContainer) {
    this.rootView = rootView;
    // Fields are assigned straight from the arguments with no checks; the non-null guarantee comes
    // entirely from bind.
    this.blueArrowHeader = blueArrowHeader;
    this.bottomSpace = bottomSpace;
    this.busyIndicator = busyIndicator;
    this.destinationFreeSpaceBytes = destinationFreeSpaceBytes;
    this.destinationFreeSpaceText = destinationFreeSpaceText;
    this.destinationIcon = destinationIcon;
    this.destinationLabel = destinationLabel;
    this.middleFlatBlue = middleFlatBlue;
    this.originIcon = originIcon;
    this.originLabel = originLabel;
    this.spaceNeededBytes = spaceNeededBytes;
    this.spaceNeededText = spaceNeededText;
    this.storageStatus = storageStatus;
    this.storageStatusIcon = storageStatusIcon;
    this.storageStatusSpace = storageStatusSpace;
    this.topGradient = topGradient;
    this.topSpace = topSpace;
    this.transferConfirmationCancel = transferConfirmationCancel;
    this.transferConfirmationContinueButton = transferConfirmationContinueButton;
    this.transferConfirmationDescription = transferConfirmationDescription;
    this.transferConfirmationDivider = transferConfirmationDivider;
    this.transferConfirmationTitle = transferConfirmationTitle;
    this.transferDestinationText = transferDestinationText;
    this.transferDirection = transferDirection;
    this.transferSourceText = transferSourceText;
    this.whiteContainer = whiteContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root given to bind, whether that root came from inflate or from the caller.
    return rootView;
  }

  @NonNull
  public static ActivityFileTransferConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileTransferConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by hand below, so the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_file_transfer_confirmation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFileTransferConfirmationBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // not found and the error below can report it.
      id = R.id.blue_arrow_header;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      ImageView blueArrowHeader = ViewBindings.findChildViewById(rootView, id);
      if (blueArrowHeader == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.busyIndicator;
      ProgressBar busyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (busyIndicator == null) {
        break missingId;
      }

      id = R.id.destination_free_space_bytes;
      TextView destinationFreeSpaceBytes = ViewBindings.findChildViewById(rootView, id);
      if (destinationFreeSpaceBytes == null) {
        break missingId;
      }

      id = R.id.destination_free_space_text;
      TextView destinationFreeSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (destinationFreeSpaceText == null) {
        break missingId;
      }

      id = R.id.destination_icon;
      ImageView destinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (destinationIcon == null) {
        break missingId;
      }

      id = R.id.destination_label;
      TextView destinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationLabel == null) {
        break missingId;
      }

      // A bare View lookup still needs the id to exist in the layout, though any view type
      // satisfies it.
      id = R.id.middle_flat_blue;
      View middleFlatBlue = ViewBindings.findChildViewById(rootView, id);
      if (middleFlatBlue == null) {
        break missingId;
      }

      id = R.id.origin_icon;
      ImageView originIcon = ViewBindings.findChildViewById(rootView, id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.origin_label;
      TextView originLabel = ViewBindings.findChildViewById(rootView, id);
      if (originLabel == null) {
        break missingId;
      }

      id = R.id.space_needed_bytes;
      TextView spaceNeededBytes = ViewBindings.findChildViewById(rootView, id);
      if (spaceNeededBytes == null) {
        break missingId;
      }

      id = R.id.space_needed_text;
      TextView spaceNeededText = ViewBindings.findChildViewById(rootView, id);
      if (spaceNeededText == null) {
        break missingId;
      }

      id = R.id.storage_status;
      TextView storageStatus = ViewBindings.findChildViewById(rootView, id);
      if (storageStatus == null) {
        break missingId;
      }

      id = R.id.storage_status_icon;
      ImageView storageStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (storageStatusIcon == null) {
        break missingId;
      }

      id = R.id.storage_status_space;
      Space storageStatusSpace = ViewBindings.findChildViewById(rootView, id);
      if (storageStatusSpace == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.transfer_confirmation_cancel;
      TextView transferConfirmationCancel = ViewBindings.findChildViewById(rootView, id);
      if (transferConfirmationCancel == null) {
        break missingId;
      }

      // This is the only Button lookup. The view with this id must be a Button, or the
      // assignment's implicit cast fails with ClassCastException.
      id = R.id.transfer_confirmation_continue_button;
      Button transferConfirmationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (transferConfirmationContinueButton == null) {
        break missingId;
      }

      id = R.id.transfer_confirmation_description;
      TextView transferConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (transferConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.transfer_confirmation_divider;
      View transferConfirmationDivider = ViewBindings.findChildViewById(rootView, id);
      if (transferConfirmationDivider == null) {
        break missingId;
      }

      id = R.id.transfer_confirmation_title;
      TextView transferConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.transfer_destination_text;
      TextView transferDestinationText = ViewBindings.findChildViewById(rootView, id);
      if (transferDestinationText == null) {
        break missingId;
      }

      id = R.id.transfer_direction;
      ImageView transferDirection = ViewBindings.findChildViewById(rootView, id);
      if (transferDirection == null) {
        break missingId;
      }

      id = R.id.transfer_source_text;
      TextView transferSourceText = ViewBindings.findChildViewById(rootView, id);
      if (transferSourceText == null) {
        break missingId;
      }

      id = R.id.white_container;
      View whiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (whiteContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null. The cast requires the given
      // root to be a ConstraintLayout.
      return new ActivityFileTransferConfirmationBinding((ConstraintLayout) rootView,
          blueArrowHeader, bottomSpace, busyIndicator, destinationFreeSpaceBytes,
          destinationFreeSpaceText, destinationIcon, destinationLabel, middleFlatBlue, originIcon,
          originLabel, spaceNeededBytes, spaceNeededText, storageStatus, storageStatusIcon,
          storageStatusSpace, topGradient, topSpace, transferConfirmationCancel,
          transferConfirmationContinueButton, transferConfirmationDescription,
          transferConfirmationDivider, transferConfirmationTitle, transferDestinationText,
          transferDirection, transferSourceText, whiteContainer);
    }
    // getResourceName gives the package:type/entry form of the failing id; for example, a missing
    // white_container is reported with its id/white_container entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException, rather than building a binding with null fields, keeps every
    // @NonNull field true for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
