/*
 * Binds the file_transfer_progress_layout, a ConstraintLayout holding a heading, a description
 * with a divider, progress text, a remaining-time text with a drawable, an image view, and cancel
 * and close buttons. The no-parent inflate delegates to the three-argument one, which passes the
 * inflated root to bind. bind resolves each child by ID in a fixed order and either returns the
 * holder or throws with the first missing ID. One field, fileTransferProgressLayout, is not looked
 * up at all but is the root view itself.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.DrawableCompatTextView;

public final class FileTransferProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fileTransferProgressCancelButton;

  @NonNull
  public final Button fileTransferProgressCloseButton;

  @NonNull
  public final TextView fileTransferProgressDescription;

  @NonNull
  public final View fileTransferProgressDescriptionDivider;

  @NonNull
  public final TextView fileTransferProgressHeading;

  /**
   * Same object as rootView and getRoot(), set by a cast rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout fileTransferProgressLayout;

  @NonNull
  public final DrawableCompatTextView fileTransferProgressRemainingTimeText;

  @NonNull
  public final TextView fileTransferProgressText;

  @NonNull
  public final AppCompatImageView fileTransferProgressView;

  private FileTransferProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fileTransferProgressCancelButton,
      @NonNull Button fileTransferProgressCloseButton,
      @NonNull TextView fileTransferProgressDescription,
      @NonNull View fileTransferProgressDescriptionDivider,
      @NonNull TextView fileTransferProgressHeading,
      @NonNull ConstraintLayout fileTransferProgressLayout,
      @NonNull DrawableCompatTextView fileTransferProgressRemainingTimeText,
      @NonNull TextView fileTransferProgressText,
      @NonNull AppCompatImageView fileTransferProgressView) {
    this.rootView = rootView;
    this.fileTransferProgressCancelButton = fileTransferProgressCancelButton;
    this.fileTransferProgressCloseButton = fileTransferProgressCloseButton;
    this.fileTransferProgressDescription = fileTransferProgressDescription;
    this.fileTransferProgressDescriptionDivider = fileTransferProgressDescriptionDivider;
    this.fileTransferProgressHeading = fileTransferProgressHeading;
    this.fileTransferProgressLayout = fileTransferProgressLayout;
    this.fileTransferProgressRemainingTimeText = fileTransferProgressRemainingTimeText;
    this.fileTransferProgressText = fileTransferProgressText;
    this.fileTransferProgressView = fileTransferProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTransferProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root's layout_ attributes have no parent to
    // produce layout params from, so they are ignored until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTransferProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root, which
    // bind needs. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.file_transfer_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTransferProgressLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups follow alphabetical ID order. If both the cancel button and
      // file_transfer_progress_view are missing, the first check breaks out and the error names
      // the cancel button.
      id = R.id.file_transfer_progress_cancel_button;
      Button fileTransferProgressCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressCancelButton == null) {
        break missingId;
      }

      id = R.id.file_transfer_progress_close_button;
      Button fileTransferProgressCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressCloseButton == null) {
        break missingId;
      }

      id = R.id.file_transfer_progress_description;
      TextView fileTransferProgressDescription = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressDescription == null) {
        break missingId;
      }

      id = R.id.file_transfer_progress_description_divider;
      View fileTransferProgressDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.file_transfer_progress_heading;
      TextView fileTransferProgressHeading = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressHeading == null) {
        break missingId;
      }

      // The root itself is the progress layout.
      ConstraintLayout fileTransferProgressLayout = (ConstraintLayout) rootView;

      // By this point the root has already been cast to ConstraintLayout. A root of another type
      // never reaches these last three lookups; it fails with a ClassCastException instead of a
      // missing-view message.
      id = R.id.file_transfer_progress_remaining_time_text;
      DrawableCompatTextView fileTransferProgressRemainingTimeText =
          ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressRemainingTimeText == null) {
        break missingId;
      }

      id = R.id.file_transfer_progress_text;
      TextView fileTransferProgressText = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressText == null) {
        break missingId;
      }

      id = R.id.file_transfer_progress_view;
      AppCompatImageView fileTransferProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fileTransferProgressView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fileTransferProgressLayout, so both fields
      // and getRoot() return the same instance.
      return new FileTransferProgressLayoutBinding((ConstraintLayout) rootView,
          fileTransferProgressCancelButton, fileTransferProgressCloseButton,
          fileTransferProgressDescription, fileTransferProgressDescriptionDivider,
          fileTransferProgressHeading, fileTransferProgressLayout,
          fileTransferProgressRemainingTimeText, fileTransferProgressText, fileTransferProgressView);
    }
    // id is assigned before each lookup and the root cast never touches it, so the reported ID is
    // always that of a failed findChildViewById call and never the root's own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
