/*
 * Abstract base for carousel list adapters. Subclasses build each item view, load the content
 * list, and react to clicks. getView attaches a click and long-click listener bound to the item at
 * that position, and gives views without layout params the carousel margins.
 * loadContentInBackground runs the subclass's loader through an AsyncResultTask, stores the result
 * as the items, and then reports the item count with the caller's params.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.ui.RecyclerListener;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseListAdapter;

import java.util.List;

public abstract class CarouselAdapter extends BaseListAdapter implements RecyclerListener {
    public CarouselAdapter(Activity activity) {
        super(activity);
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        View view = this.setupItemView(i, convertView, parent);
        // A null view from the subclass is returned with no listeners or margins.
        if (view != null) {
            // A new listener is created on each bind, so a recycled view always reports the item
            // it currently shows.
            CarouselAdapter.ListenerImpl listener = new CarouselAdapter.ListenerImpl(this.getItem(i));
            view.setOnClickListener(listener);
            view.setOnLongClickListener(listener);
            // Only views without params get margins, so params set by a subclass, or left by an
            // earlier bind, are kept.
            if (view.getLayoutParams() == null) {
                this.setupMargins(parent, view);
            }
        }

        return view;
    }

    protected abstract int getItemMarginResource();

    protected abstract View setupItemView(int position, View convertView, ViewGroup parent);

    /**
     * Width wraps content and height fills the parent.
     */
    protected void setupMargins(ViewGroup parent, View view) {
        // m is applied to the left and right only.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int m = parent.getContext().getResources().getDimensionPixelOffset(this.getItemMarginResource());
        params.setMargins(m, 0, m, 0);
        view.setLayoutParams(params);
    }

    /**
     * The params are not read here; they are only passed through to onContentChanged once loading
     * ends.
     */
    public void loadContentInBackground(final Object... params) {
        (new AsyncResultTask<List>() {
            protected List createResult() {
                return CarouselAdapter.this.runContentLoadingTask();
            }

            protected void onPostExecute(List result) {
                CarouselAdapter.this.setItems(result, params);
            }
        }).submit(new Void[0]);
    }

    private void setItems(List items, Object... params) {
        super.setItems(items);
        // The count is the size of the loaded list, reported after the items are stored.
        this.onContentChanged(items.size(), params);
    }

    protected abstract List runContentLoadingTask();

    protected abstract void onContentChanged(int count, Object... params);

    protected abstract void onItemClick(View view, ListItem listItem);

    /**
     * Returning false tells Android the long click was not consumed.
     */
    protected boolean onItemLongClick(View view, ListItem listItem) {
        return false;
    }

    public void onViewRecycled(int position, View view) {
    }

    private class ListenerImpl implements View.OnClickListener, View.OnLongClickListener {
        private final ListItem mListItem;

        public ListenerImpl(ListItem listItem) {
            this.mListItem = listItem;
        }

        public void onClick(View v) {
            CarouselAdapter.this.onItemClick(v, this.mListItem);
        }

        public boolean onLongClick(View v) {
            return CarouselAdapter.this.onItemLongClick(v, this.mListItem);
        }
    }
}
