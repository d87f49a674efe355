/*
 * Holds typed references to the views of the account_icon_view_fte layout: the nested fte_content
 * block (wrapped in its own FteContentBinding), the root FrameLayout and a ScrollView. inflate
 * creates the view tree and hands it to bind. bind looks up each required child and throws if one
 * is absent, so a returned binding always has every field set.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class AccountIconViewFteLayoutBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final FteContentBinding fteContent;
   @NonNull
   public final FrameLayout parentContainer;
   @NonNull
   public final ScrollView scrollViewAccountIconFte;

   private AccountIconViewFteLayoutBinding(@NonNull FrameLayout rootView, @NonNull FteContentBinding fteContent, @NonNull FrameLayout parentContainer, @NonNull ScrollView scrollViewAccountIconFte) {
      this.rootView = rootView;
      this.fteContent = fteContent;
      this.parentContainer = parentContainer;
      this.scrollViewAccountIconFte = scrollViewAccountIconFte;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AccountIconViewFteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static AccountIconViewFteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false, so the inflater returns the layout's own root rather
      // than parent, while parent still supplies layout parameters. Attaching is then done by
      // hand, which needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.account_icon_view_fte_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static AccountIconViewFteLayoutBinding bind(@NonNull View rootView) {
      // id always holds the resource being looked up, so a failed lookup's exception names that
      // view; for example, if only the scroll view is absent, it names
      // scroll_view_account_icon_fte.
      int id = R.id.fte_content;
      View fteContent = ViewBindings.findChildViewById(rootView, R.id.fte_content);
      if (fteContent != null) {
         FteContentBinding fteContentBinding = FteContentBinding.bind(fteContent);
         // The root itself serves as parentContainer, so it needs no lookup; the cast fails if the
         // root is not a FrameLayout.
         FrameLayout parentContainer = (FrameLayout)rootView;
         id = R.id.scroll_view_account_icon_fte;
         ScrollView scrollViewAccountIconFte = (ScrollView)ViewBindings.findChildViewById(rootView, R.id.scroll_view_account_icon_fte);
         if (scrollViewAccountIconFte != null) {
            return new AccountIconViewFteLayoutBinding((FrameLayout)rootView, fteContentBinding, parentContainer, scrollViewAccountIconFte);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
