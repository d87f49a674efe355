/*
 * Binds the toolbar, its shadow, the suggestion list and the outer container of a
 * SearchSuggestionsFragment from the fragment's view, then clears all four in unbind. Unlike the
 * activity binding for the same screen, it also takes the toolbar. It keeps its own target
 * reference, so unbind can run only once.
 */
package com.mirivio.android.search.suggestions;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class SearchSuggestionsFragment_ViewBinding implements Unbinder {
  private SearchSuggestionsFragment target;

  @UiThread
  public SearchSuggestionsFragment_ViewBinding(SearchSuggestionsFragment target, View source) {
    this.target = target;

    target.mToolbarShadow = Utils.findRequiredView(source, com.mirivio.android.R.id.toolbarShadow, "field 'mToolbarShadow'");
    target.mToolbar = Utils.findRequiredViewAsType(source, com.mirivio.android.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchSuggestionsRecyclerView = Utils.findRequiredViewAsType(source, com.mirivio.android.R.id.searchSuggestionsRecyclerView, "field 'mSearchSuggestionsRecyclerView'", RecyclerView.class);
    // The container id comes from the Material library's R class, while the other three come from
    // the app's own.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarShadow = null;
    target.mToolbar = null;
    target.mSearchSuggestionsRecyclerView = null;
    target.mContainer = null;
  }
}
