/*
 * Binds the review screen's views into fields of a target activity on top of the parent binder,
 * which runs first in both bind and unbind. bind finds each view in source by numeric id and casts
 * it to the field's type; unbind nulls the same fields.
 */
package com.mirivio.android.reviews;

import android.view.View;

import butterknife.ButterKnife;

public class MyReviewActivity$$ViewBinder<T extends com.mirivio.android.reviews.MyReviewActivity> extends com.mirivio.android.reviews.AbstractReviewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required lookups fail when the id is absent, using the quoted field name in the error.
    view = finder.findRequiredView(source, 2131886886, "field 'title'");
    target.title = finder.castView(view, 2131886886, "field 'title'");
    view = finder.findRequiredView(source, 2131886887, "field 'series'");
    target.series = finder.castView(view, 2131886887, "field 'series'");
    view = finder.findRequiredView(source, 2131886888, "field 'author'");
    target.author = finder.castView(view, 2131886888, "field 'author'");
    view = finder.findRequiredView(source, 2131887050, "field 'backgroundPrismImage'");
    target.backgroundPrismImage = finder.castView(view, 2131887050, "field 'backgroundPrismImage'");
    // Optional lookup passes no description, so bookCover ends up null when the layout lacks this
    // id.
    view = finder.findOptionalView(source, 2131886889, null);
    target.bookCover = finder.castView(view, 2131886889, "field 'bookCover'");
    view = finder.findRequiredView(source, 2131887051, "field 'reviewView'");
    target.reviewView = finder.castView(view, 2131887051, "field 'reviewView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every bound field drops the activity's references to the views after teardown.
    target.title = null;
    target.series = null;
    target.author = null;
    target.backgroundPrismImage = null;
    target.bookCover = null;
    target.reviewView = null;
  }
}
