/*
 * Binds a LinearLayout holding a title, a text and a button, all typed as TextView. It offers bind
 * only, and two other bindings call it on a view they found by id, so its root is a child inside
 * their layouts. bind looks up the three ids in order and either returns a complete binding or
 * throws naming the first one missing.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FteContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fteButton;

  @NonNull
  public final TextView fteText;

  @NonNull
  public final TextView fteTextTitle;

  private FteContentBinding(@NonNull LinearLayout rootView, @NonNull TextView fteButton,
      @NonNull TextView fteText, @NonNull TextView fteTextTitle) {
    this.rootView = rootView;
    this.fteButton = fteButton;
    this.fteText = fteText;
    this.fteTextTitle = fteTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FteContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The check order is button, text, then title; a block lacking only fte_text_title gets
      // through the first two lookups and then reports that id.
      id = R.id.fte_button;
      TextView fteButton = ViewBindings.findChildViewById(rootView, id);
      if (fteButton == null) {
        break missingId;
      }

      id = R.id.fte_text;
      TextView fteText = ViewBindings.findChildViewById(rootView, id);
      if (fteText == null) {
        break missingId;
      }

      id = R.id.fte_text_title;
      TextView fteTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (fteTextTitle == null) {
        break missingId;
      }

      // The root cast runs after all three lookups, so a non-LinearLayout root with all three
      // children present still fails, with ClassCastException.
      return new FteContentBinding((LinearLayout) rootView, fteButton, fteText, fteTextTitle);
    }
    // When called from an outer bind, this exception propagates through it unchanged, so the
    // message names the inner id, not the outer block's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
