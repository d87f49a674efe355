/*
 * Extends the library grid adapter for magazine shelves, grouping issues into piles by publication
 * when the shelf is sorted by publisher. Under that sort the list model holds MagazinePile
 * entries, built in bulk by sortByPublisher or one at a time by addByPublisher. Under other sorts
 * it holds single magazines, and changeSorting flattens any existing piles back into magazines.
 * getView renders both kinds through a pile, and removeItemByID looks inside piles, so removing a
 * pile's last magazine drops the pile.
 */
package com.mirivio.android.library;

import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.MagazinePile;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.SortType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SimpleListModel;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.ui.LibraryBookCoverItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LibraryMagazineGridViewAdapter extends LibraryGridViewAdapter {

    public LibraryMagazineGridViewAdapter(KoboActivity page, Shelf shelf) {
        super(page, shelf);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        // A lone Magazine is wrapped in a one-item pile so one rendering path serves both kinds of
        // entry.
        MagazinePile magazinePile = item instanceof MagazinePile ? (MagazinePile) item : new MagazinePile((Magazine)item);

        // Grid and list views use different layouts, and both the cover item type and the layout
        // depend on whether this counts as a pile.
        LibraryBookCoverItemView view = viewType == TabViewType.GridView ? (LibraryBookCoverItemView) reuseIfPossible(convertView, getMagazineCoverItemType(magazinePile), getMagazineGridLayoutId(magazinePile), parent)
                                                                         : (LibraryBookCoverItemView) reuseIfPossible(convertView, getMagazineCoverItemType(magazinePile), getMagazineListLayoutId(magazinePile), parent);

        // The recycled view's previous listener is dropped before the view is bound to a new pile.
        view.unregisterListener();

        view.setMagazinePile(magazinePile);
        if(viewType == TabViewType.GridView) {
            view.populateGridView(magazinePile.getTopMagazine());
        } else {
            view.populateListView(magazinePile.getTopMagazine(), magazinePile.getPileSize());
        }

        view.setOnClickListener(getOnClickListener());
        view.registerForContextMenu(activity);

        return view;
    }

    @Override
    public void addBySortType(Content content, Comparator<ListItem> comparator) {
        if(getShelf().getSortType() == SortType.BY_PUBLISHER) {
            Magazine mag = (Magazine)content;
            addByPublisher(mag, comparator);
        }
        else{
            super.addBySortType(content, comparator);
        }
    }

    @Override
    public void changeSorting(Comparator comparator) {
        if(getShelf().getSortType() == SortType.BY_PUBLISHER) {
            // sortByPublisher casts every entry to Magazine, so it expects the list to hold single
            // magazines when switching to publisher sort.
            sortByPublisher(comparator);
        }
        else {
            // Leaving publisher sort flattens the piles into their magazines, which replace the
            // list and are then sorted with the new comparator.
            if (getItem(0) != null && getItem(0) instanceof MagazinePile) {
                List<Magazine> magazines = new ArrayList<Magazine>();
                for (ListItem item : listModel) {
                    magazines.addAll(((MagazinePile) item).getMagazines());
                }
                setItems(magazines);
                ((SimpleListModel) listModel).sortListbyComparator(comparator);
            } else {
                super.changeSorting(comparator);
            }
        }
    }

    private void sortByPublisher(Comparator<ListItem> comparator) {
        HashMap<String, MagazinePile> magazinePiles = new HashMap<String, MagazinePile>();

        // Magazines are looked up by getPublicationID and stored under the pile's
        // getPublicationId, so issues sharing that id join the first one's pile.
        for (ListItem content : listModel) {
            Magazine mag = (Magazine) content;
            MagazinePile magazinePile = magazinePiles.get(mag.getPublicationID());
            if (magazinePile == null) {
                magazinePile = new MagazinePile(mag);
                magazinePiles.put(magazinePile.getPublicationId(), magazinePile);
            } else {
                magazinePile.addMagazine(mag);
            }
        }

        List<ListItem> piles = new ArrayList<ListItem>(magazinePiles.values());
        // This sort discards the HashMap's order, so pile order depends only on the comparator.
        Collections.sort(piles, comparator);
        setItems(piles);
    }

    private void addByPublisher(Magazine mag, Comparator<ListItem> comparator) {
        int newMagazinePileListPosition = -1;
        MagazinePile pile = new MagazinePile(mag);

        // Finds the first entry the new pile sorts before; e.g. with piles A and C, a B pile
        // compares above A and below C, so it goes in at index 1.
        for (int i = 0; i < listModel.size(); ++i) {
            ListItem comparisonItem = getItem(i);
            int compare = comparator.compare(pile, comparisonItem);
            if (compare < 0) {
                newMagazinePileListPosition = i;
                break;
            } else if (compare == 0) {
                ((MagazinePile) comparisonItem).addMagazine(mag);
                // A tie under the comparator adds the magazine to that existing pile, cast to
                // MagazinePile, instead of inserting a new entry.
                return;
            }
        }

        if (newMagazinePileListPosition == -1) {
            add(pile);
        } else {
            add(newMagazinePileListPosition, pile);
        }
    }

    @Override
    public ListItem removeItemByID(String contentId) {
        ListItem removedItem = null;
        for (ListItem item : listModel) {
            if (item instanceof MagazinePile) {
                MagazinePile parent = (MagazinePile) item;
                Magazine magazine = parent.getMagazine(contentId);
                if (magazine != null) {
                    parent.removeMagazine(magazine);
                    // A pile emptied by the removal is itself removed and returned; otherwise only
                    // the magazine is returned and the pile stays.
                    if (parent.getPileSize() == 0) {
                        removedItem = parent;
                        removeItem(parent);
                    } else {
                        removedItem = magazine;
                    }

                    // Stopping right after the first removal means the loop never continues over a
                    // changed list; null is returned when no id matches.
                    break;
                }
            } else if (item.getId().equals(contentId)) {
                removedItem = item;
                removeItem(item);
                break;
            }
        }
        return removedItem;
    }

    private boolean isMagazinePile(MagazinePile pile) {
        // A one-magazine pile, or any pile outside publisher sort, renders as a single magazine.
        return shelf.getSortType().equals(SortType.BY_PUBLISHER) && pile.getPileSize() > 1;
    }

    private LibraryBookCoverItemView.CoverItemType getMagazineCoverItemType(MagazinePile pile) {
        return isMagazinePile(pile) ? LibraryBookCoverItemView.CoverItemType.MAGAZINEPILE : LibraryBookCoverItemView.CoverItemType.MAGAZINE;
    }

    protected int getMagazineGridLayoutId(MagazinePile pile) {
        // Multi-issue piles use a fixed layout id literal, while others take the top magazine's
        // layout from the base class.
        return isMagazinePile(pile) ? 2130968783 : getGridLayoutId(pile.getTopMagazine());
    }

    protected int getMagazineListLayoutId(MagazinePile pile) {
        return isMagazinePile(pile) ? 2130968784 : getListLayoutId(pile.getTopMagazine());
    }
}
