/*
 * Binds the app rate-and-review popup layout. Its LinearLayout root holds a close button, title
 * and content texts, and buttons for giving a rating or suggesting improvements. Only the
 * three-argument inflate exists; it inflates the layout and then delegates to bind. bind checks
 * the five children one by one in a fixed order, and either returns a fully populated binding or
 * throws naming the first absent view.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class AppRateAndReviewPopupViewBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageButton closePopup;
   @NonNull
   public final TextView content;
   @NonNull
   public final Button giveRatingButton;
   @NonNull
   public final Button suggestImprovementsButton;
   @NonNull
   public final TextView title;

   private AppRateAndReviewPopupViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closePopup, @NonNull TextView content, @NonNull Button giveRatingButton, @NonNull Button suggestImprovementsButton, @NonNull TextView title) {
      this.rootView = rootView;
      this.closePopup = closePopup;
      this.content = content;
      this.giveRatingButton = giveRatingButton;
      this.suggestImprovementsButton = suggestImprovementsButton;
      this.title = title;
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AppRateAndReviewPopupViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned view is the popup root, not parent. When
      // attachToParent is true, parent must be non-null because addView is called on it directly.
      View root = inflater.inflate(R.layout.app_rate_and_review_popup_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static AppRateAndReviewPopupViewBinding bind(@NonNull View rootView) {
      // Each step stores the id about to be looked up before the lookup, so the exception below
      // reports the first missing view. For example, if close_popup and content are found but
      // give_rating_button is not, id holds give_rating_button.
      int id = R.id.close_popup;
      ImageButton closePopup = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.close_popup);
      if (closePopup != null) {
         id = R.id.content;
         TextView content = (TextView)ViewBindings.findChildViewById(rootView, R.id.content);
         if (content != null) {
            id = R.id.give_rating_button;
            Button giveRatingButton = (Button)ViewBindings.findChildViewById(rootView, R.id.give_rating_button);
            if (giveRatingButton != null) {
               id = R.id.suggest_improvements_button;
               Button suggestImprovementsButton = (Button)ViewBindings.findChildViewById(rootView, R.id.suggest_improvements_button);
               if (suggestImprovementsButton != null) {
                  id = R.id.title;
                  TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.title);
                  if (title != null) {
                     return new AppRateAndReviewPopupViewBinding((LinearLayout)rootView, closePopup, content, giveRatingButton, suggestImprovementsButton, title);
                  }
               }
            }
         }
      }

      // getResourceName turns the int id into its resource name for the message; reaching this
      // line always means some required view was null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
