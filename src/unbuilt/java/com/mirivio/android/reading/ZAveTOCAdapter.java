/*
 * Shows a magazine table of contents whose rows are either TOCNode entries or plain chapters.
 * getView picks the header or item layout for a TOCNode and hands anything else to the base
 * adapter. Item nodes get a click listener built from their encoded location and an asynchronously
 * loaded preview image. Chapter rows take their image and page number from the toc at the same
 * position. All images go through one loader with a small bitmap cache, created on first use.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.locations.ReaderLocation;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;

public class ZAveTOCAdapter extends ChapterListAdapter<Magazine, LibraryItem> {

    /**
     * Source of the rows; for chapter rows it is indexed by adapter position, so its order must
     * match the items set in loadItems.
     */
    protected final TOCItemList toc;
    protected AsyncBitmapLoader bitmapLoader;
    
    public ZAveTOCAdapter(Activity activity, LibraryItem content, TOCItemList toc) {
        super(activity, content);
        this.toc = toc;
    }
    
    @Override
    protected void loadItems() {
        // Any other TOCItemList sets no items here.
        if (toc instanceof ZaveTOCItemList) {
            setItems(((ZaveTOCItemList) toc).getTocContent());
        }
    }
    
    /**
     * Builds the loader on the first call and returns the same instance afterwards, so every row
     * shares one cache.
     */
    private AsyncBitmapLoader getLoader() {
        AsyncBitmapLoader loader;
        if (bitmapLoader != null)
            loader = bitmapLoader;
        else {
            Resources res = activity.getResources();
            int imageWidth = res.getDimensionPixelSize(2131165853);
            int imageHeight = res.getDimensionPixelSize(2131165855);
            int itemTextHeight = res.getDimensionPixelSize(2131165855);
            // Rows that fit in the window height, plus one for a partly visible row.
            int visibleRows = Application.getAppComponent().deviceFactory().getWindowHeight() / itemTextHeight + 1;
            // Clamped to 5..10: a window of 1920 over rows of 200 gives 9 + 1 = 10, 2400 gives 13
            // and is capped at 10, and 600 gives 4 and is raised to 5.
            int cacheSize = Math.min(10, Math.max(visibleRows, 5));
            
            BitmapCache bitmapCache = new BitmapCache(cacheSize, imageWidth, imageHeight, true);
            bitmapLoader = new AsyncBitmapLoader(bitmapCache);
            // Shown in an ImageView until its bitmap arrives.
            bitmapLoader.setPlaceholderImage(resources.getDrawable(2131231151));
            loader = bitmapLoader;
        }
        return loader;
    }
    
    @Override
    protected int layoutID() {
        return 2131493266;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        View view;
        // Headers and items use separate layouts with separate ids, so reuseIfPossible is given
        // the id that matches the node kind.
        if (item instanceof ZaveTOCItemList.TOCNode) {
            if (!((ZaveTOCItemList.TOCNode)item).isHeader())
                view = reuseIfPossible(convertView, R.id.toc_item_layout_id, layoutID(), parent);
            else
                view = reuseIfPossible(convertView, R.id.toc_header_layout_id, 2131493264, parent);
            fillView(view, (ZaveTOCItemList.TOCNode)item);
        } else {
            view = super.getView(position, convertView, parent);
        }
        return view;
    }

    protected void fillView(View view, ZaveTOCItemList.TOCNode node) {
        final TextView title = (TextView)view.findViewById(R.id.content_title);
        title.setText(node.getContent().getTitle());

        // Headers show only a title: no click listener and no image.
        if (!node.isHeader()) {
            ReaderLocation pos = node.getContent().getLocation();
            
            // A node without a location still gets a listener, with an empty location string.
            String posString = pos == null ? "" : pos.encode();
            view.setOnClickListener(getChapterOnClickListener(0, posString));
            
            String loc = node.getContent().getPreview();
            final ImageView img = (ImageView)view.findViewById(R.id.content_image);
            // An empty preview resets the image so a reused row does not keep the previous node's
            // picture.
            if(!TextUtils.isEmpty(loc)) {
                getLoader().setImage(img, loc);
            } else {
                getLoader().resetImage(img);
            }
        }
    }

    @Override
    protected void fillView(int position, View view, Chapter chapter) {
        super.fillView(position, view, chapter);
        // The position indexes the toc directly, so it must line up with the adapter's items.
        String loc = toc.getEPubItem(position).getFullPath();
        int pageNum = toc.getSpineItem(position).getEPubItemOrder();

        final ImageView img = (ImageView)view.findViewById(R.id.content_image);
        getLoader().setImage(img, loc);
        
        final TextView title = (TextView)view.findViewById(R.id.content_title);
        // Untitled chapters fall back to a page label built from the spine item's order.
        if (TextUtils.isEmpty(chapter.getTitle()) ) {
            CharSequence pageText = activity.getResources().getString(2131821988, Integer.toString(pageNum));
            title.setText(pageText);
        }
    }
}
