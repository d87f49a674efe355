/*
 * Wraps a view that is itself a FastScroller, with no child lookups and no inflate method. bind
 * checks for null, casts, and stores the same object as both the root and the fastScroller field.
 */
package com.mirivio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mirivio.android.ui.fastscroller.FastScroller;

public final class FastScrollerBinding implements ViewBinding {
  @NonNull
  private final FastScroller rootView;

  @NonNull
  public final FastScroller fastScroller;

  private FastScrollerBinding(@NonNull FastScroller rootView, @NonNull FastScroller fastScroller) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
  }

  @Override
  @NonNull
  public FastScroller getRoot() {
    return rootView;
  }

  @NonNull
  public static FastScrollerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FastScroller fastScroller = (FastScroller) rootView;

    return new FastScrollerBinding((FastScroller) rootView, fastScroller);
  }
}
