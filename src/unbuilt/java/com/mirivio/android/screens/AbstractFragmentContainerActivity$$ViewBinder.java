/*
 * Binds a toolbar and a view stub from the layout to the activity's fields through ButterKnife's
 * finder, and clears both fields on unbind so the activity drops its references to them.
 */
package com.mirivio.android.screens;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

public class AbstractFragmentContainerActivity$$ViewBinder<T extends AbstractFragmentContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is not found, so a layout missing
    // either view fails at bind time.
    view = finder.findRequiredView(source, 2131886659, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, 2131886659, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131886628, "field 'mTabStripShadow'");
    target.mTabStripShadow = finder.<ViewStub>castView(view, 2131886628, "field 'mTabStripShadow'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabStripShadow = null;
  }
}
