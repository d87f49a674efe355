/*
 * Builds a per-book action menu titled with the volume title. It shows only the rows whose view
 * ids the caller passes and sends their clicks, with the volume id, to the activity's context-menu
 * delegate. The menu closes only when the delegate reports that it handled the click.
 */
package com.mirivio.android.ui;

import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.TabPageContextMenuDelegate;
import com.mirivio.android.settings.ListSettingView;

import java.util.Set;

public class TabPageContextMenu extends ContextMenuDialog implements View.OnClickListener {
    private KoboActivity tabPage;
    private String volumeId;

    public TabPageContextMenu(KoboActivity tabPage, String volumeId, String volumeTitle, Set<Integer> visibleViewIds) {
        super(tabPage);
        this.tabPage = tabPage;
        this.volumeId = volumeId;
        setTitle(volumeTitle);
        setSubview(R.layout.bookactions_menu_list);

        ListSettingView bookActionsMenuList = (ListSettingView) findViewById(R.id.bookactions_menu_list);
        for (int i = 0; i < bookActionsMenuList.getChildCount(); i++) {
            View child = bookActionsMenuList.getChildAt(i);
            if (visibleViewIds.contains(child.getId())) {
                child.setVisibility(View.VISIBLE);
                // Only visible rows get this listener; hidden rows get none.
                child.setOnClickListener(this);
            } else {
                // hide items the caller didn't ask for
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onClick(View view) {
        // The delegate must be a TabPageContextMenuDelegate or this cast throws
        // ClassCastException; a false result leaves the menu open.
        if (((TabPageContextMenuDelegate) tabPage.getContextMenuDelegate()).handleContextMenuItemClick(view.getId(), volumeId)) {
            dismiss();
        }
    }
}
