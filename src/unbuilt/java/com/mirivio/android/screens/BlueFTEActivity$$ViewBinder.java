/*
 * Connects BlueFTEActivity's annotated fields and its button click to the views of a given source,
 * for ButterKnife.bind in that activity's onCreate. bind first lets the parent binder fill the
 * superclass fields, then looks up each view by id, casts it and stores it. unbind clears the same
 * four fields after the parent binder has run.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity$$ViewBinder;

public class BlueFTEActivity$$ViewBinder<T extends BlueFTEActivity> extends AbstractContentFadeInActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The text argument names the field in the error ButterKnife raises if the view is missing or
    // of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.my_books_animation_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.my_books_animation_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.bluefte_details, "field 'mDetails'");
    target.mDetails = (TextView) finder.castView(view, R.id.bluefte_details, "field 'mDetails'");
    view = (View) finder.findRequiredView(source, R.id.bluefte_button, "field 'mButton' and method 'onButtonClick'");
    target.mButton = (Button) finder.castView(view, R.id.bluefte_button, "field 'mButton'");
    // The debouncing listener routes taps on the button to onButtonClick and ignores taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bluefte_linear_layout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.bluefte_linear_layout, "field 'mLinearLayout'");
  }

  @Override public void unbind(final T target) {
    super.unbind(target);

    target.mTitle = null;
    target.mDetails = null;
    target.mButton = null;
    target.mLinearLayout = null;
  }
}
