/*
 * Backs an Android list view with a ListModel made by the overridable createListModel, and offers
 * lookup, removal and bulk replacement of ListItem entries by id. Mutating calls fire
 * onEmptyAction or onNonEmptyAction when the list becomes empty or gains its first item. They then
 * call notifyDataSetChanged, which reaches the base adapter only while notifyOnChange is true.
 */
package com.mirivio.android.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.ListItem;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base adapter that aggregates a list model. The default implementation uses SimpleListModel
 * internally.
 */
public abstract class BaseListAdapter extends BaseAdapter {
  protected ListModel listModel;
  protected LayoutInflater inflater;
  protected boolean notifyOnChange = true;
  protected Runnable onEmptyAction;
  protected Runnable onNonEmptyAction;

  public BaseListAdapter(Context context) {
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // createListModel is called from the constructor, so a subclass override runs before that
    // subclass's own fields are initialized.
    listModel = createListModel();
  }

  @Override
  public int getCount() {
    return listModel.size();
  }

  /**
   * Returns the list item for the specified position or null if the position is invalid.
   */
  @Override
  public ListItem getItem(int position) {
    if(position < listModel.size() && position >= 0) {
      return (ListItem) listModel.get(position);
    }

    return null;
  }

  /**
   * Returns the item id for the specified position.
   * This default implementation will return the internal ID of the list item if the
   * position is valid, or returns the position itself otherwise.
   */
  @Override
  public long getItemId(int position) {
    // A position at or past the end gives the position itself; otherwise the result is the
    // hashCode of the id string, so two items with equal ids share an item id.
    return position >= listModel.size() ? position : ((ListItem) listModel.get(position)).getId().hashCode();
  }

  public ListItem getItemById(String id) {
    for(ListItem item : (Iterable<ListItem>) listModel) {
      if(item.getId().equals(id)) {
        return item;
      }
    }
    return null;
  }

  public List getItems() {
    return listModel.getList();
  }

  public void setItems(List l) {
    boolean wasEmpty = listModel.size() == 0;
    listModel.setList(l);
    // Example: going from 0 to 3 items runs onNonEmptyAction, going from 2 to 5 runs neither, and
    // any call that leaves 0 items, even starting from 0, runs onEmptyAction.
    if(listModel.size() == 0 && onEmptyAction != null) {
      onEmptyAction.run();
    } else if(wasEmpty && listModel.size() > 0 && onNonEmptyAction != null) {
      onNonEmptyAction.run();
    }
    this.notifyDataSetChanged();
  }

  public void add(ListItem item) {
    listModel.add(item);
    // A size of 1 right after adding means the list was empty before, so this is the first-item
    // transition.
    if(listModel.size() == 1 && onNonEmptyAction != null) {
      onNonEmptyAction.run();
    }
    this.notifyDataSetChanged();
  }

  public void add(int position, ListItem item) {
    listModel.add(position, item);
    if(listModel.size() == 1 && onNonEmptyAction != null) {
      onNonEmptyAction.run();
    }
    this.notifyDataSetChanged();
  }

  public void addAll(List<? extends ListItem> items) {
    // Each item goes through add, so the non-empty action fires at most once, for the first item
    // into an empty list, while notifyDataSetChanged runs once per item.
    for(ListItem item : items) {
      add(item);
    }
  }

  public int getItemPositionById(String id) {
    for(int i = 0; i < listModel.size(); i++) {
      if(((ListItem) listModel.get(i)).getId().equals(id)) {
        return i;
      }
    }
    return -1;
  }

  public ListItem removeItemByPosition(int position) {
    if(position < 0 || position >= listModel.size()) {
      return null;
    }
    ListItem item = (ListItem) listModel.remove(position);
    // This path runs no empty action, even when it removes the last item.
    if(item != null) {
      this.notifyDataSetChanged();
    }
    return item;
  }

  public ListItem removeItemByID(String itemID) {
    for(ListItem item : (Iterable<ListItem>) listModel) {
      if(item.getId().equals(itemID)) {
        // Returns straight after removing, so the loop never continues over the changed model.
        removeItem(item);
        return item;
      }
    }
    return null;
  }

  public boolean removeItem(ListItem item) {
    boolean removed = listModel.remove( item );
    if(listModel.size() == 0 && onEmptyAction != null) {
      onEmptyAction.run();
    }
    this.notifyDataSetChanged();
    return removed;
  }

  public void clear() {
    listModel.clear();
    // Runs onEmptyAction on every clear, even when the list was already empty.
    if(onEmptyAction != null) {
      onEmptyAction.run();
    }
    this.notifyDataSetChanged();
  }

  protected View reuseIfPossible(View convertView, int testElementId, int layoutId, ViewGroup parent) {
    // A recycled view without testElementId comes from another layout, so a fresh view is inflated
    // instead.
    if(convertView == null || convertView.findViewById(testElementId) == null) {
      convertView = inflater.inflate(layoutId, parent, false);
    }

    return convertView;
  }

  protected View reuseIfPossible(View convertView, int testElementId, Callable viewCreator) {
    if(convertView == null || convertView.findViewById(testElementId) == null) {
      try {
        convertView = (View) viewCreator.call();
      }
      catch(Exception x) {
        Log.e(this.getClass().getName(), "Could not call viewCreator", x);
        convertView = null;
      }
    }

    return convertView;
  }

  protected ListModel createListModel() {
    return new SimpleListModel();
  }

  public void setOnEmptyAction(Runnable onEmptyAction) {
    this.onEmptyAction = onEmptyAction;
  }

  public void setOnNonEmptyAction(Runnable onNonEmptyAction) {
    this.onNonEmptyAction = onNonEmptyAction;
  }

  public void setNotifyOnChange(boolean val) {
    notifyOnChange = val;
  }

  @Override
  public boolean isEmpty() {
    return listModel.isEmpty();
  }

  @Override
  public void notifyDataSetChanged() {
    // Turning notifyOnChange back on does not notify by itself; the next mutating call does.
    if(notifyOnChange) {
      super.notifyDataSetChanged();
    }
  }
}
