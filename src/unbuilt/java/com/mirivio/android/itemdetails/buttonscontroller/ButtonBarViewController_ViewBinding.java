/*
 * Looks up the button bar's seven views by id in a source view, casting each to its widget or
 * layout class, and writes them into the controller; unbind sets all seven back to null and may
 * run only once, so the controller can rely on them only between the two calls.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.ui.MaxSizeLinearLayout;

public class ButtonBarViewController_ViewBinding implements Unbinder {
  private ButtonBarViewController target;

  @UiThread
  public ButtonBarViewController_ViewBinding(ButtonBarViewController target, View source) {
    this.target = target;

    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mLeftButton'", Button.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mRightButton'", Button.class);
    // The row is cast to the app's MaxSizeLinearLayout, so a plain LinearLayout under button_row
    // would throw here.
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_row, "field 'mButtonContainer'", MaxSizeLinearLayout.class);
    target.mItemDetailsInfoText = Utils.findRequiredViewAsType(source, R.id.item_details_info_text, "field 'mItemDetailsInfoText'", TextView.class);
    target.mAudioCreditButton = Utils.findRequiredViewAsType(source, R.id.audio_credit_button, "field 'mAudioCreditButton'", Button.class);
    target.mAudioContainer = Utils.findRequiredViewAsType(source, R.id.audio_button_frame, "field 'mAudioContainer'", FrameLayout.class);
    target.mButtonFrame = Utils.findRequiredViewAsType(source, R.id.button_frame, "field 'mButtonFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the method clear this.target first and still null the controller's
    // fields.
    ButtonBarViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButton = null;
    target.mRightButton = null;
    target.mButtonContainer = null;
    target.mItemDetailsInfoText = null;
    target.mAudioCreditButton = null;
    target.mAudioContainer = null;
    target.mButtonFrame = null;
  }
}
