/*
 * Adapts a ListModel of ListItem objects for Android list widgets and offers mutators that keep
 * the model, two callbacks and change notification in step. Each mutator changes the model first,
 * then may run the empty or non-empty Runnable, then calls notifyDataSetChanged, which reaches
 * registered observers only while notify-on-change is enabled. The model comes from
 * createListModel once, in the constructor, so subclasses override that hook rather than assign
 * the field. Lookups by id scan the model in order and compare with equals, so the first match
 * wins.
 */
package com.garridex.readerlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garridex.readerlibrary.content.ListItem;
import com.garridex.readerlibrary.content.ListModel;
import com.garridex.readerlibrary.content.SimpleListModel;
import com.garridex.readerlibrary.util.Log;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseListAdapter extends BaseAdapter {
    protected Activity mActivity;
    protected ListModel<ListItem> mListModel;
    protected LayoutInflater mInflater;
    protected Runnable mOnEmptyAction;
    protected Runnable mOnNonEmptyAction;
    private boolean mNotifyOnChange = true;

    public BaseListAdapter(Activity context) {
        this.mActivity = context;
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // createListModel runs during construction, before any subclass field initializers, so an
        // override must not depend on the subclass's own fields.
        mListModel = createListModel();
    }

    @Override
    public int getCount() {
        return mListModel.size();
    }

    @Override
    public ListItem getItem(int position) {
        // Any out-of-range position, negative included, yields null instead of an exception.
        return position < mListModel.size() && position >= 0 ? mListModel.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Past the end the position itself serves as the id, so with three items position 5 gives
        // 5; otherwise the string id's hashCode is used, so distinct ids can share an id.
        return position >= mListModel.size() ? position : mListModel.get(position).getId().hashCode();
    }

    public ListItem getItemById(String id) {
        for (ListItem listItem : mListModel) {
            if(listItem.getId().equals(id)) {
                return listItem;
            }
        }
        return null;
    }

    /**
     * Gives the index of the first item with an equal id, or -1 when none matches.
     */
    public int getItemPositionById(String id) {
        int pos = 0;
        for (ListItem listItem : mListModel) {
            if(listItem.getId().equals(id)) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    public List<? extends ListItem> getItems() {
        return mListModel.getList();
    }

    public void setItems(Collection<? extends ListItem> list) {
        // Emptiness is captured before the replacement so the non-empty callback fires only on an
        // empty-to-non-empty change, while the empty callback fires whenever the new list is
        // empty, even if it already was.
        boolean wasEmpty = mListModel.size() == 0;
        mListModel.setList(list);
        if (mListModel.size() == 0 && mOnEmptyAction != null) {
            mOnEmptyAction.run();
        } else if (wasEmpty && mListModel.size() > 0 && mOnNonEmptyAction != null) {
            mOnNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    public void add(ListItem item) {
        mListModel.add(item);
        // A size of 1 right after adding one item means the model was empty before, which is the
        // only case that runs the non-empty callback.
        if (mListModel.size() == 1 && mOnNonEmptyAction != null) {
            mOnNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends ListItem> list) {
        boolean wasEmpty = mListModel.size() == 0;
        mListModel.addAll(list);
        // The check uses emptiness from before the add, so the callback runs whenever the model
        // started empty.
        if (wasEmpty && mOnNonEmptyAction != null) {
            mOnNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    public void add(int index, ListItem item) {
        mListModel.add(index, item);
        if (mListModel.size() == 1 && mOnNonEmptyAction != null) {
            mOnNonEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    public ListItem removeItemByPosition(int position) {
        if (position >= 0 && position < mListModel.size()) {
            // Unlike removeItem, this runs no callback and sends no notification; MutableListView
            // removes the matching child view itself.
            return mListModel.remove(position);
        }
        return null;
    }

    public ListItem removeItemByID(String itemId) {
        for (ListItem listItem : mListModel) {
            if (listItem.getId().equals(itemId)) {
                // The method returns right after removing, so the for-each loop never advances
                // over the modified model.
                removeItem(listItem);
                return listItem;
            }
        }
        return null;
    }

    public boolean removeItem(ListItem item) {
        boolean removedItem = mListModel.remove(item);
        // The empty callback runs after any call that leaves the model empty, whether or not the
        // item was present.
        if (mListModel.size() == 0 && mOnEmptyAction != null) {
            mOnEmptyAction.run();
        }
        notifyDataSetChanged();
        return removedItem;
    }

    public void clear() {
        mListModel.clear();
        // Clearing runs the empty callback every time, even when the model was already empty.
        if (mOnEmptyAction != null) {
            mOnEmptyAction.run();
        }
        notifyDataSetChanged();
    }

    protected View reuseIfPossible(View possiblyReusableView, int uniqueIdToIdentifyReuse, int layoutId, ViewGroup parent) {
        // A recycled view counts as reusable only if it contains a child with the given id, so
        // that id marks which layout the view was built from.
        if (possiblyReusableView != null && possiblyReusableView.findViewById(uniqueIdToIdentifyReuse) != null) {
            return possiblyReusableView;
        }
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the list.
        return mInflater.inflate(layoutId, parent, false);
    }

    protected <T extends View> T reuseIfPossible(T possiblyReusableView, int uniqueIdToIdentifyReuse, Callable<T> viewCreator) {
        if (possiblyReusableView != null && possiblyReusableView.findViewById(uniqueIdToIdentifyReuse) != null) {
            return possiblyReusableView;
        } else {
            try {
                return viewCreator.call();
            } catch (Exception e) {
                // On failure the error is logged and null is returned, so callers must handle a
                // null view.
                Log.e(getClass().getName(), "Could not call viewCreator", e);
                return null;
            }
        }
    }

    /**
     * Creates the ListModel for the adapter. This is only called once at time of creation.
     * Override this to specify a different backing model for your ListAdapter.
     */
    protected ListModel<ListItem> createListModel() {
        return new SimpleListModel<ListItem>();
    }

    public void setOnEmptyAction(Runnable onEmptyAction) {
        mOnEmptyAction = onEmptyAction;
    }

    public void setOnNonEmptyAction(Runnable onNonEmptyAction) {
        mOnNonEmptyAction = onNonEmptyAction;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.mNotifyOnChange = notifyOnChange;
    }

    @Override
    public boolean isEmpty() {
        return mListModel.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        // While disabled, notifications are dropped, not queued; re-enabling does not send the
        // missed one.
        if (mNotifyOnChange) {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Empty hook for subclasses that hold resources to release.
     */
    public void cleanUp() {
    }
}
