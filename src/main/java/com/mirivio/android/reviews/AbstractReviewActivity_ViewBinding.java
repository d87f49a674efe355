/*
 * Base binding for review screens. It binds the toolbar and toolbar shadow of an
 * AbstractReviewActivity. When the layout has a share button, it also makes that button's clicks
 * call onFbShareClicked. Subclass bindings call this constructor first and then add their own
 * views.
 */
package com.mirivio.android.reviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractReviewActivity_ViewBinding implements Unbinder {
  private AbstractReviewActivity target;

  private View fbShareButton;

  @UiThread
  public AbstractReviewActivity_ViewBinding(final AbstractReviewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131363169, "field 'mToolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, 2131363533, "field 'toolbarShadow'");
    // Optional lookup with plain findViewById. A layout without the share button gets no listener
    // and leaves fbShareButton null, which unbind checks before detaching.
    View view = source.findViewById(2131362415);
    if (view != null) {
      fbShareButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFbShareClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.toolbarShadow = null;

    if (fbShareButton != null) {
      fbShareButton.setOnClickListener(null);
      fbShareButton = null;
    }
  }
}
