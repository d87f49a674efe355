/*
 * Connects AudiobookFteActivity's two buttons, free trial and not now, and its footnote and body
 * text views to views found by id under a root. The constructor sets all four fields. unbind()
 * nulls them and may be called only once.
 */
package com.mirivio.android.audio.fte;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AudiobookFteActivity_ViewBinding implements Unbinder {
  private AudiobookFteActivity target;

  @UiThread
  public AudiobookFteActivity_ViewBinding(AudiobookFteActivity target, View source) {
    this.target = target;

    // The Button lookups require exactly that class at each id; a missing view or a different
    // widget throws and names the field.
    target.mFreeTrialButton = Utils.findRequiredViewAsType(source, R.id.free_trial_button, "field 'mFreeTrialButton'", Button.class);
    target.mNotNowButton = Utils.findRequiredViewAsType(source, R.id.not_now_button, "field 'mNotNowButton'", Button.class);
    target.mFootnote = Utils.findRequiredViewAsType(source, R.id.footnote, "field 'mFootnote'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudiobookFteActivity target = this.target;
    // Clearing this.target before nulling the fields means a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor assigned.
    target.mFreeTrialButton = null;
    target.mNotNowButton = null;
    target.mFootnote = null;
    target.mText = null;
  }
}
