/*
 * Binds the storage selector layout: five plain views plus two included sub-layouts, each wrapped
 * in its own DetailedRadioButtonBinding. inflate builds the tree and calls bind. bind looks up
 * each id in order, hands the two included roots to DetailedRadioButtonBinding.bind, and
 * constructs an instance only after every lookup has succeeded. A missing id ends in a
 * NullPointerException naming that resource.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class ActivityStorageSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar activityStorageSelectorToolbar;

  @NonNull
  public final ImageView headerIcon;

  /**
   * Holds the binding built from the view found under this id, not the view itself;
   * sdCardRadioButton is held the same way.
   */
  @NonNull
  public final DetailedRadioButtonBinding internalStorageRadioButton;

  @NonNull
  public final DetailedRadioButtonBinding sdCardRadioButton;

  @NonNull
  public final View storageSelectorDivider;

  @NonNull
  public final TextView storageSelectorExplanationHeader;

  @NonNull
  public final TextView storageSelectorExplanationSummary;

  private ActivityStorageSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar activityStorageSelectorToolbar, @NonNull ImageView headerIcon,
      @NonNull DetailedRadioButtonBinding internalStorageRadioButton,
      @NonNull DetailedRadioButtonBinding sdCardRadioButton,
      @NonNull View storageSelectorDivider,
      @NonNull TextView storageSelectorExplanationHeader,
      @NonNull TextView storageSelectorExplanationSummary) {
    this.rootView = rootView;
    this.activityStorageSelectorToolbar = activityStorageSelectorToolbar;
    this.headerIcon = headerIcon;
    this.internalStorageRadioButton = internalStorageRadioButton;
    this.sdCardRadioButton = sdCardRadioButton;
    this.storageSelectorDivider = storageSelectorDivider;
    this.storageSelectorExplanationHeader = storageSelectorExplanationHeader;
    this.storageSelectorExplanationSummary = storageSelectorExplanationSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_storage_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    // Example: the toolbar and header icon are found but internal_storage_radio_button is absent.
    // id still holds that id when the break fires, so the message names it.
    missingId: {
      id = R.id.activity_storage_selector_toolbar;
      Toolbar activityStorageSelectorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityStorageSelectorToolbar == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.internal_storage_radio_button;
      // Fetched as plain View because it is only handed on to the sub-binding. The null check runs
      // first, so a missing include is reported here under its own id.
      View internalStorageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageRadioButton == null) {
        break missingId;
      }
      // Anything DetailedRadioButtonBinding.bind throws is not caught here. It leaves this method
      // directly and bypasses the id report at the end.
      DetailedRadioButtonBinding binding_internalStorageRadioButton = DetailedRadioButtonBinding.bind(internalStorageRadioButton);

      id = R.id.sd_card_radio_button;
      View sdCardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (sdCardRadioButton == null) {
        break missingId;
      }
      // Handled like the internal storage entry, producing a second, independent sub-binding over
      // its own included view.
      DetailedRadioButtonBinding binding_sdCardRadioButton = DetailedRadioButtonBinding.bind(sdCardRadioButton);

      id = R.id.storage_selector_divider;
      View storageSelectorDivider = ViewBindings.findChildViewById(rootView, id);
      if (storageSelectorDivider == null) {
        break missingId;
      }

      id = R.id.storage_selector_explanation_header;
      TextView storageSelectorExplanationHeader = ViewBindings.findChildViewById(rootView, id);
      if (storageSelectorExplanationHeader == null) {
        break missingId;
      }

      id = R.id.storage_selector_explanation_summary;
      TextView storageSelectorExplanationSummary = ViewBindings.findChildViewById(rootView, id);
      if (storageSelectorExplanationSummary == null) {
        break missingId;
      }

      // The root cast runs only after every lookup and both sub-bindings succeed. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new ActivityStorageSelectorBinding((ConstraintLayout) rootView,
          activityStorageSelectorToolbar, headerIcon, binding_internalStorageRadioButton,
          binding_sdCardRadioButton, storageSelectorDivider, storageSelectorExplanationHeader,
          storageSelectorExplanationSummary);
    }
    // Converts the failing integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
