/*
 * Binds the cart_icon_view_fte layout: a FrameLayout root and an fte_content child, which gets its
 * own nested FteContentBinding. inflate builds the views and passes the root to bind. bind returns
 * a binding only when fte_content is present and otherwise throws.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class CartIconViewFteLayoutBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final FteContentBinding fteContent;
   @NonNull
   public final FrameLayout parentContainer;

   private CartIconViewFteLayoutBinding(@NonNull FrameLayout rootView, @NonNull FteContentBinding fteContent, @NonNull FrameLayout parentContainer) {
      this.rootView = rootView;
      this.fteContent = fteContent;
      this.parentContainer = parentContainer;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CartIconViewFteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CartIconViewFteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false here makes inflate return the layout root itself; the optional attach
      // happens afterwards and needs a non-null parent.
      View root = inflater.inflate(R.layout.cart_icon_view_fte_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CartIconViewFteLayoutBinding bind(@NonNull View rootView) {
      int id = R.id.fte_content;
      View fteContent = ViewBindings.findChildViewById(rootView, R.id.fte_content);
      if (fteContent != null) {
         FteContentBinding fteContentBinding = FteContentBinding.bind(fteContent);
         // parentContainer is the root view, not a looked-up child, so both fields reference the
         // same FrameLayout.
         FrameLayout parentContainer = (FrameLayout)rootView;
         return new CartIconViewFteLayoutBinding((FrameLayout)rootView, fteContentBinding, parentContainer);
      } else {
         // The only view that can be missing is fte_content, since it is the sole lookup.
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }
}
