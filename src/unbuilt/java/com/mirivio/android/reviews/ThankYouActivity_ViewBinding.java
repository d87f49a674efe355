/*
 * Extends the review base binding for a ThankYouActivity with a grid view and a button whose
 * clicks call onMyReviewClicked. Unbind undoes this level first, then calls the base unbind, which
 * clears the toolbar fields and any share listener.
 */
package com.mirivio.android.reviews;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.views.recycler.AutoSpanGridView;

public class ThankYouActivity_ViewBinding extends AbstractReviewActivity_ViewBinding {
  private ThankYouActivity target;

  private View myReviewButton;

  @UiThread
  public ThankYouActivity_ViewBinding(final ThankYouActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, 2131362522, "field 'gridView'", AutoSpanGridView.class);
    View view;
    // The button is found only to attach the click handler. No activity field holds it, so
    // myReviewButton is the only reference unbind has for detaching it.
    view = Utils.findRequiredView(source, 2131362857, "method 'onMyReviewClicked'");
    myReviewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyReviewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThankYouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    myReviewButton.setOnClickListener(null);
    myReviewButton = null;

    super.unbind();
  }
}
