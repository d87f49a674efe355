/*
 * Widget builder with its own LRU cache of items keyed by id, filled on demand. getCachedItem
 * returns a hit; on a miss it asks the subclass's cacheFallback, then stores and returns the
 * result. The class also sets the search button's visibility from the login state.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.collection.LruCache;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.Lazy;

abstract class CachedWidgetBuilder extends BaseWidgetBuilder {

    /**
     * Created on the first non-null save, holding getCacheMaxSize entries; androidx LruCache
     * rejects a size of zero or less.
     */
    private LruCache cache;

    CachedWidgetBuilder(DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy navigationHelper, ImageDirectory imageDirectory) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
    }

    Object getCachedItem(final String id) {
        Object item = cache != null ? cache.get(id) : null;
        // A miss, including one where the cache has not been created yet, goes to cacheFallback;
        // if that throws, the error is logged and null is returned. Example: the first call for
        // "x" runs cacheFallback("x") and caches the result, and the next call for "x" is a hit.
        if (item == null) {
            try {
                return  saveToCache(id, cacheFallback( id ));
            } catch (Throwable ex) {
                Log.e("CachedWidgetBuilder", "cacheFallback failed", ex);
            }
        }
        return item;
    }

    Object saveToCache(final String id, final Object item) {
        // A null item removes any stale entry for the id rather than being stored, since LruCache
        // does not accept null values.
        if (item == null) {
            if (cache != null) {
                //noinspection unchecked
                cache.remove(id);
            }
        } else {
            if (cache == null)
                cache = new LruCache(getCacheMaxSize());
            //noinspection unchecked
            cache.put(id, item);
        }
        return item;
    }

    protected abstract int getCacheMaxSize();

    abstract Object cacheFallback(final String id);

    void updateSearchButton(final Context context, final RemoteViews widgetView) {
        updateSearchButton(context, widgetView, R.id.widget_store_title_search_button, R.id.widget_store_title_search_div);
    }

    /**
     * Shows the widget's search button and its divider (or title) as updateSearchButton shows the store widget's.
     */
    void updateSearchButton(final Context context, final RemoteViews widgetView, final int buttonId, final int dividerId) {

        // show search button only after login is successful
        final User user = Application.getAppComponent().userProvider().getUser();
        int visibility;
        if (user != null && !user.isAnonymous() && user.loggedInSuccessfully())
            visibility = View.VISIBLE;
        else if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context)) {
            visibility = View.GONE;
        } else {
            // INVISIBLE keeps the button's space, while GONE on devices passing the 600dp check
            // lets the layout close the gap.
            visibility = View.INVISIBLE;
        }
        widgetView.setViewVisibility(buttonId, visibility);
        widgetView.setViewVisibility(dividerId, visibility);
    }
}
