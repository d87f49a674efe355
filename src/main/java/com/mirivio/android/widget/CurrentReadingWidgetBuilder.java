/*
 * Small currently-reading widget: doUpdate lets widgetHelper fill the book views and return the
 * book it showed, then sets the title block and the cover from that book. No cover is requested
 * when there is no book or no image id, so setImage shows the default image.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

class CurrentReadingWidgetBuilder extends BaseWidgetBuilder {
    CurrentReadingWidgetBuilder(final DebugPrefs debugPrefs, final UserProvider userProvider,
                                final ImageProvider imageProvider, final Lazy navigationHelper, final ImageDirectory imageDirectory) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
    }

    @Override
    public WidgetType getType() {
        return WidgetType.CURRENTLY_READING_SMALL;
    }

    @Override
    protected int doUpdate(final Context context, final RemoteViews allWidgetViews) {
        Content content = Application.getAppComponent().widgetHelper().doBookViewUpdate(context, allWidgetViews, getType());
        ImageConfig imageConfig = (content == null || content.getImageId() == null) ? null : Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.TabOrTOC);

        setBookTitleAndAuthorVisibleForView(allWidgetViews, content);
        // Passing 0, 0 skips scaling; for sideloaded books the cover is loaded from the local save
        // path instead of a URL.
        setImage(context, allWidgetViews, R.id.book_cover, imageConfig, 0, 0, content != null && content.isSideloaded());
        return 0;
    }

    @Override
    public Class getProviderClass() {
        return CurrentlyReading1x1WidgetProvider.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.currently_reading_small_widget;
    }
}
