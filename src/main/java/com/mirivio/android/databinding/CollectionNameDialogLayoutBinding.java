/*
 * Binds the collection name dialog layout: a ConstraintLayout root with a title, an EditText for
 * the name, and cancel and confirm buttons. Both inflate overloads create the view tree and end in
 * bind; the one-argument form uses no parent and does not attach. bind finds the four children in
 * a fixed order (cancel, confirm, edit text, title) and throws on the first one absent, so every
 * field of a returned binding is set.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class CollectionNameDialogLayoutBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final Button collectionNameDialogCancelButton;
   @NonNull
   public final Button collectionNameDialogConfirmButton;
   @NonNull
   public final EditText collectionNameDialogEditText;
   @NonNull
   public final TextView collectionNameDialogTitle;

   private CollectionNameDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button collectionNameDialogCancelButton, @NonNull Button collectionNameDialogConfirmButton, @NonNull EditText collectionNameDialogEditText, @NonNull TextView collectionNameDialogTitle) {
      this.rootView = rootView;
      this.collectionNameDialogCancelButton = collectionNameDialogCancelButton;
      this.collectionNameDialogConfirmButton = collectionNameDialogConfirmButton;
      this.collectionNameDialogEditText = collectionNameDialogEditText;
      this.collectionNameDialogTitle = collectionNameDialogTitle;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CollectionNameDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent, the inflated root gets no layout parameters from a container, and
      // nothing is attached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CollectionNameDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so this call returns the dialog root; the parent, if given, only
      // supplies layout parameters before the optional addView.
      View root = inflater.inflate(R.layout.collection_name_dialog_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CollectionNameDialogLayoutBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress. If cancel and confirm are found but the edit text is
      // missing, id still holds collection_name_dialog_edit_text when the checks stop, and that
      // name goes into the exception.
      int id = R.id.collection_name_dialog_cancel_button;
      Button collectionNameDialogCancelButton = (Button)ViewBindings.findChildViewById(rootView, R.id.collection_name_dialog_cancel_button);
      if (collectionNameDialogCancelButton != null) {
         id = R.id.collection_name_dialog_confirm_button;
         Button collectionNameDialogConfirmButton = (Button)ViewBindings.findChildViewById(rootView, R.id.collection_name_dialog_confirm_button);
         if (collectionNameDialogConfirmButton != null) {
            id = R.id.collection_name_dialog_edit_text;
            EditText collectionNameDialogEditText = (EditText)ViewBindings.findChildViewById(rootView, R.id.collection_name_dialog_edit_text);
            if (collectionNameDialogEditText != null) {
               id = R.id.collection_name_dialog_title;
               TextView collectionNameDialogTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.collection_name_dialog_title);
               if (collectionNameDialogTitle != null) {
                  // The root is cast to ConstraintLayout; a root of another type makes this throw
                  // ClassCastException rather than the NullPointerException below.
                  return new CollectionNameDialogLayoutBinding((ConstraintLayout)rootView, collectionNameDialogCancelButton, collectionNameDialogConfirmButton, collectionNameDialogEditText, collectionNameDialogTitle);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
