/*
 * Adds the toolbar shadow of a RelatedReadsActivity on top of the fields bound by
 * AbstractContentFadeInActivity_ViewBinding, whose constructor runs first.
 */
package com.mirivio.android.relatedreading;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mirivio.android.itemdetails.AbstractContentFadeInActivity_ViewBinding;

public class RelatedReadsActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
  private RelatedReadsActivity target;

  @UiThread
  public RelatedReadsActivity_ViewBinding(RelatedReadsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarShadow = Utils.findRequiredView(source, 2131363533, "field 'toolbarShadow'");
  }

  @Override
  public void unbind() {
    RelatedReadsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarShadow = null;

    // Parent bindings are released last, after this level has checked its own target and cleared
    // toolbarShadow; each level keeps a separate target, so each does its own repeat check.
    super.unbind();
  }
}
