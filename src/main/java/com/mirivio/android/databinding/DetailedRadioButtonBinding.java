/*
 * Gives typed access to the views of a radio-button row whose root is a RelativeLayout: a
 * RadioButton, an icon, a label and a detail text. bind is the only factory and offers no inflate,
 * so callers pass in an already inflated root. bind looks up four children in a fixed order and
 * reuses the root itself as the detailedRadioButton field.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class DetailedRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detail;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout detailedRadioButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final RadioButton radioButton;

  private DetailedRadioButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView detail,
      @NonNull RelativeLayout detailedRadioButton, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.detail = detail;
    this.detailedRadioButton = detailedRadioButton;
    this.icon = icon;
    this.label = label;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a RelativeLayout. That is checked at the cast below, which happens
   * after the detail lookup but before the other three lookups.
   */
  @NonNull
  public static DetailedRadioButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // Cast from rootView instead of looked up, because findChildViewById searches only the
      // root's children. This step cannot break out of the block, but a root of another class
      // throws ClassCastException before icon, label or radioButton are checked.
      RelativeLayout detailedRadioButton = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The id resource here is radioButton in camel case, unlike the lower-case ids above.
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new DetailedRadioButtonBinding((RelativeLayout) rootView, detail,
          detailedRadioButton, icon, label, radioButton);
    }
    // Reports the first missing id in the order detail, icon, label, radioButton. For example,
    // with both label and radioButton absent, only label is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
