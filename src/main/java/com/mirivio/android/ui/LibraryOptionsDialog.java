/*
 * One class serves two menus, chosen by viewOptions. Labels, clicks and the checked row all index
 * by list position into either TabViewType.values() or SORTS, so row i means the same option
 * throughout. The constructor builds the list and then calls refresh to check the current choice.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirivio.android.R;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.LibraryBase;
import com.mirivio.android.screens.TabViewType;

/**
 * The library's sort dialog, or its view dialog: a list of sorts (or of list and grid) with the
 * current one checked; picking one applies it to the library and closes the dialog.
 */
public class LibraryOptionsDialog extends Dialog implements RefreshableDialog {
    /**
     * These are the only sorts offered, in this order; a row's position indexes straight into this
     * array.
     */
    private static final SortType[] SORTS = {SortType.BY_RECENTLY_READ, SortType.BY_TITLE, SortType.BY_AUTHOR};

    private final LibraryBase library;
    private final boolean viewOptions;
    private final ListView list;

    public LibraryOptionsDialog(LibraryBase library, boolean viewOptions) {
        super(library);
        this.library = library;
        this.viewOptions = viewOptions;
        setTitle(viewOptions ? R.string.menu_title_toggle_library_view_type_menu_item : R.string.menu_title_library_sort_menu_item);
        String[] labels = new String[viewOptions ? TabViewType.values().length : SORTS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = library.getString(viewOptions ? TabViewType.values()[i].getStringResourceID() : SORTS[i].getDisplayTitle());
        }
        list = new ListView(library);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(library, android.R.layout.simple_list_item_single_choice, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (viewOptions) {
                library.setViewType(TabViewType.values()[position]);
            } else {
                library.setSortType(SORTS[position]);
            }
            dismiss();
        });
        setContentView(list);
        refresh();
    }

    @Override
    public void refresh() {
        // For the view dialog, the row is the ordinal of ListView or GridView, picked by
        // isListView. For the sort dialog, it is the current sort's index in SORTS; for example,
        // BY_TITLE checks row 1.
        int checked = viewOptions ? (library.isListView() ? TabViewType.ListView : TabViewType.GridView).ordinal()
                : java.util.Arrays.asList(SORTS).indexOf(library.getSortType());
        list.setItemChecked(checked, true);
    }
}
