/* Stand-in for the ZAve engine's utilities (outside code, not in the tree): only the members called. */
package com.ralvavan.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list of models whose item views are of one class implementing
 * {@link AFIGenItem}: a view is made once per position and given its model on each bind.
 */
public abstract class AFGenAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data;

    public AFGenAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /** A new item view. */
    protected abstract View createItemView(ViewGroup parent);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createItemView(parent);
        ((AFIGenItem<T>) view).updateModel(getItem(position));
        return view;
    }
}
