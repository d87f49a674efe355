/*
 * Binds a snackbar-style layout whose LinearLayout root contains a message text, an action text
 * and a divider view. Only bind is offered, so the view must already be inflated elsewhere. bind
 * checks the divider, the action text and the message in that order, and throws naming the first
 * one missing.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class KoboSnackbarLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   /**
    * Held as a plain View, so any view type at action_divider is accepted.
    */
   @NonNull
   public final View actionDivider;
   @NonNull
   public final TextView actionTextView;
   @NonNull
   public final LinearLayout koboActionToastContainer;
   @NonNull
   public final TextView messageTextView;

   private KoboSnackbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull View actionDivider, @NonNull TextView actionTextView, @NonNull LinearLayout koboActionToastContainer, @NonNull TextView messageTextView) {
      this.rootView = rootView;
      this.actionDivider = actionDivider;
      this.actionTextView = actionTextView;
      this.koboActionToastContainer = koboActionToastContainer;
      this.messageTextView = messageTextView;
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static KoboSnackbarLayoutBinding bind(@NonNull View rootView) {
      int id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, R.id.action_divider);
      if (actionDivider != null) {
         id = R.id.action_text_view;
         TextView actionTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.action_text_view);
         if (actionTextView != null) {
            // The root doubles as koboActionToastContainer, so this field and getRoot return the
            // same LinearLayout, which is never looked up.
            LinearLayout koboActionToastContainer = (LinearLayout)rootView;
            id = R.id.message_text_view;
            TextView messageTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.message_text_view);
            if (messageTextView != null) {
               return new KoboSnackbarLayoutBinding((LinearLayout)rootView, actionDivider, actionTextView, koboActionToastContainer, messageTextView);
            }
         }
      }

      // For example, if the divider and action text are found but the message view is not, id is
      // left at message_text_view, which the message names.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
