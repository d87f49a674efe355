/*
 * Extends the review base binding with the views of a MyReviewActivity: title, series, author,
 * background image, review view and an optional book cover. It declares no unbind of its own, so
 * unbinding runs only the base class's unbind.
 */
package com.mirivio.android.reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mirivio.android.itemdetails.ItemDetailReviewView;
import com.mirivio.android.ui.EllipsisTextView;

public class MyReviewActivity_ViewBinding extends AbstractReviewActivity_ViewBinding {
  private MyReviewActivity target;

  @UiThread
  public MyReviewActivity_ViewBinding(MyReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, 2131363168, "field 'mTitle'", TextView.class);
    target.mSeries = Utils.findRequiredViewAsType(source, 2131363165, "field 'mSeries'", EllipsisTextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, 2131363152, "field 'mAuthor'", TextView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, 2131363153, "field 'mBackgroundImage'", ImageView.class);
    // Optional lookup: a layout without this cover leaves mBookCover null instead of throwing, so
    // code reading the field can see null.
    target.mBookCover = Utils.findOptionalViewAsType(source, 2131363158, "field 'mBookCover'", ImageView.class);
    target.reviewView = Utils.findRequiredViewAsType(source, 2131363156, "field 'reviewView'", ItemDetailReviewView.class);
  }
}
