/*
 * Wires a CreatePhotoQuoteActivity to its toolbar, toolbar shadow, spinner container and confirm
 * button, and routes confirm clicks to onConfirm. The constructor finds all four views as
 * required, so any absent one throws there. unbind clears the fields, detaches the click listener
 * and may run only once.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class CreatePhotoQuoteActivity_ViewBinding implements Unbinder {
  private CreatePhotoQuoteActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View confirmButtonView;

  @UiThread
  public CreatePhotoQuoteActivity_ViewBinding(final CreatePhotoQuoteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131362977, "field 'mToolbar'", Toolbar.class);
    target.mToolbarShadow = Utils.findRequiredView(source, 2131363533, "field 'mToolbarShadow'");
    // This id comes from the Material library's R class rather than from a numeric literal.
    target.mSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mSpinnerContainer'", ViewGroup.class);
    View view;
    target.mConfirmButton = view = Utils.findRequiredView(source, 2131362197, "field 'mConfirmButton' and method 'onConfirm'");
    confirmButtonView = view;
    // DebouncingOnClickListener drops clicks until the re-enable posted after the previous click
    // has run, so a fast double tap reaches onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePhotoQuoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarShadow = null;
    target.mSpinnerContainer = null;
    target.mConfirmButton = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
