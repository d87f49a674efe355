/*
 * Fills the view fields of a SearchSuggestionsActivity from its inflated layout, after the parent
 * binding has bound whatever the base activity needs. Each lookup is required, so a layout that
 * lacks one of these ids fails at bind time instead of later.
 */
package com.mirivio.android.search.suggestions;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.R;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity_ViewBinding;

public class SearchSuggestionsActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
  private SearchSuggestionsActivity target;

  @UiThread
  public SearchSuggestionsActivity_ViewBinding(SearchSuggestionsActivity target, View source) {
    // Parent bindings run first, so base-class fields are set before these.
    super(target, source);

    this.target = target;

    target.mToolbarShadow = Utils.findRequiredView(source, com.mirivio.android.R.id.toolbarShadow, "field 'mToolbarShadow'");
    target.mSearchSuggestionsRecyclerView = Utils.findRequiredViewAsType(source, com.mirivio.android.R.id.searchSuggestionsRecyclerView, "field 'mSearchSuggestionsRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }
}
