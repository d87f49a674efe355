/*
 * ButterKnife binder for EmptyStateBuilder: bind looks up five required views in source by id,
 * casts each to its field's type and stores it, and unbind clears the same five fields.
 */
package com.mirivio.android.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EmptyStateBuilder$$ViewBinder<T extends EmptyStateBuilder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        // findRequiredView throws when no view with the id exists, so a layout missing any of
        // these views fails at bind time instead of leaving a field null.
        view = (View) finder.findRequiredView(source, 2131886689, "field 'mImageView'");
        target.mImageView = (ImageView) finder.castView(view, 2131886689, "field 'mImageView'");
        view = (View) finder.findRequiredView(source, 2131886690, "field 'mTitleTextView'");
        target.mTitleTextView = (TextView) finder.castView(view, 2131886690, "field 'mTitleTextView'");
        view = (View) finder.findRequiredView(source, 2131886691, "field 'mTipTextView'");
        target.mTipTextView = (TextView) finder.castView(view, 2131886691, "field 'mTipTextView'");
        view = (View) finder.findRequiredView(source, 2131886692, "field 'mEmptyLibraryButton'");
        // The action button is bound as a TextView, so a view of that class or any subclass fits.
        target.mEmptyLibraryButton = (TextView) finder.castView(view, 2131886692, "field 'mEmptyLibraryButton'");
        view = (View) finder.findRequiredView(source, 2131887102, "field 'mViewRecommendationsButton'");
        target.mViewRecommendationsButton = (TextView) finder.castView(view, 2131887102, "field 'mViewRecommendationsButton'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing the fields drops the builder's references to the views.
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mTipTextView = null;
        target.mEmptyLibraryButton = null;
        target.mViewRecommendationsButton = null;
    }
}
