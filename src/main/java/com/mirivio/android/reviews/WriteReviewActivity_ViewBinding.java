/*
 * Adds the form views of a WriteReviewActivity to the review base binding: scroll body, rating
 * bar, name, title and body inputs with their containers, character count labels, the submit
 * button and the rating prompt. The super call first binds the toolbar and the optional share
 * button; each field here is then looked up as required. There is no unbind override here, so
 * unbind goes to the base class.
 */
package com.mirivio.android.reviews;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.mirivio.android.ui.RatingBarWithFeedback;

public class WriteReviewActivity_ViewBinding extends AbstractReviewActivity_ViewBinding {
  private WriteReviewActivity target;

  @UiThread
  public WriteReviewActivity_ViewBinding(WriteReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.scrollBody = Utils.findRequiredViewAsType(source, 2131363157, "field 'scrollBody'", ScrollView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, 2131363075, "field 'ratingBar'", RatingBarWithFeedback.class);
    target.nameViewContainer = Utils.findRequiredViewAsType(source, 2131363074, "field 'nameViewContainer'", TextInputLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, 2131363073, "field 'nameView'", EditText.class);
    target.titleViewContainer = Utils.findRequiredViewAsType(source, 2131363077, "field 'titleViewContainer'", TextInputLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, 2131363076, "field 'titleView'", EditText.class);
    // bodyViewContainer and submitButton are typed as plain View, so any view class passes. The
    // other fields here are cast and throw if the found view has another type.
    target.bodyViewContainer = Utils.findRequiredView(source, 2131363070, "field 'bodyViewContainer'");
    target.bodyView = Utils.findRequiredViewAsType(source, 2131363069, "field 'bodyView'", EditText.class);
    target.charCountView = Utils.findRequiredViewAsType(source, 2131363071, "field 'charCountView'", TextView.class);
    target.charMinMaxCountView = Utils.findRequiredViewAsType(source, 2131363072, "field 'charMinMaxCountView'", TextView.class);
    target.submitButton = Utils.findRequiredView(source, 2131363434, "field 'submitButton'");
    target.ratingCta = Utils.findRequiredViewAsType(source, 2131363066, "field 'ratingCta'", TextView.class);
  }
}
