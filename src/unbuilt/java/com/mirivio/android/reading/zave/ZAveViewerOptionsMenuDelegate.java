package com.mirivio.android.reading.zave;

import android.view.Menu;

import com.mirivio.android.R;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;

/**
 * Options menu for the ZAve magazine viewer: keeps the base menu but drops share-quote,
 * go-to-article and bookmarks.
 */
public class ZAveViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate<Magazine> {
    public ZAveViewerOptionsMenuDelegate(AbstractContentViewer<Magazine> bookViewManager) {
        super(bookViewManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Super must build the menu first; removals only affect items it has already added.
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.menu_item__share_quote);
        menu.removeItem(R.id.menu_item__go_to_article_at_hand);
        menu.removeItem(R.id.menu_item__bookmmarks);
        return true;
    }
}
