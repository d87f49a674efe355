/*
 * Builds the comics home-screen widget: each update fills a fixed grid of cover slots from a
 * volume list cached in WidgetPrefs, showing only volumes whose cover image is already saved on
 * the device, and shows one grid-full of that list per update. When the cache holds too few usable
 * covers, a rate-limited background task loads the merch list's items from the server, downloads
 * their covers, rewrites the cache and posts another update, retrying failed or short loads up to
 * five times. The page index lives in WidgetPrefs and is advanced by tabFwd at the end of every
 * doUpdate. Search clicks come back as broadcasts to handleCallback, which posts navigation to the
 * main thread.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.VolumeCoverInfo;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ComicsWidgetBuilder extends CachedWidgetBuilder {
    /**
     * Page size asked of fetchCovers on each update, and the capacity hint for the volume lists.
     */
    private static final int CACHE_SIZE = 20;
    /**
     * One key holds both the cached volume list and the time of the last server call, so clearing
     * the call time lifts the rate limit for this cache.
     */
    private static final String TAB_CACHE_HOME_VIEW = "COMICS_WIDGET_TAB_CACHE";
    // Resource ID's for all book covers
    // NOTE: book covers must be added in the target layout in the
    // same order *and* each book cover must have a visibility id
    private static final int bookIDs[] = Helper.getResourceArrayAsset(R.array.comics_widget_book_grid);
    /**
     * doUpdate uses bookIDs.length as the slot count but indexes this array with the same slot
     * numbers, so the two arrays must be the same length.
     */
    private static final int bookCoverIDs[] = Helper.getResourceArrayAsset(R.array.comics_widget_book_cover_grid);
    
	public static final ComicsWidgetBuilder INSTANCE = new ComicsWidgetBuilder();
    
    /**
     * Counts consecutive failed or short server loads across background tasks. It is reset when no
     * load is needed or on resetUpdates.
     */
    private final AtomicInteger retryCount = new AtomicInteger();
    private Handler handler;

    private ComicsWidgetBuilder() {
        // the widget builders' dependencies, as the app component gives them to the other builders
        super(Application.getAppComponent().debugPrefs(), Application.getAppComponent().userProvider(),
                Application.getAppComponent().imageProvider(), () -> Application.getAppComponent().navigationHelper(),
                Application.getAppComponent().imageDirectory());
        init();
    }

    @Override
    public void resetUpdates(Context context) {
        // Clearing the retry count and the call time lets the next update hit the server at once,
        // with a full set of retries.
        retryCount.set(0);
        WidgetPrefs.getInstance().clearCallTime(TAB_CACHE_HOME_VIEW);
        super.resetUpdates(context);
    }
    
    @Override
    public WidgetType getType() {
        return WidgetType.COMICS;
    }

    @Override
    protected int getCacheMaxSize() {
        return CACHE_SIZE;
    }

    /**
     * Looks the id up only as a Volume, matching the covers this widget shows.
     */
    @Override
    protected SpotlightItem cacheFallback(String id) {
        // brute force local fallback
        return Application.getAppComponent().contentProvider().getContent(id, ContentType.Volume);
    }

    /**
     * Returns true only for the search button's broadcast. Intents without EXTRA_SRC_ITEM read 0
     * and go unhandled. Navigation is posted to the main thread 150 ms later rather than run
     * inside the receiver.
     */
    public boolean handleCallback(final Context context, final Intent intent) {
        boolean isHandled = false;
        int srcItem = intent.getIntExtra("EXTRA_SRC_ITEM", 0);
        switch (srcItem) {
            case R.id.autoclick_search_button :
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNavigationHelper.get().requestSearchFromWidget(context, getType());
                    }
                }, 150);
                isHandled = true;
                break;
        }
        return isHandled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_comics;
    }

    @Override
    public Class<? extends AppWidgetProvider> getProviderClass() {
        return ComicsWidgetProvider.class;
    }

    @Override
    protected int doUpdate(final Context context, RemoteViews views) {
        // assign click handler for search functionality
        Intent intent = new Intent("com.mirivio.android.COMICS_WIDGET_UPDATE");
        intent.putExtra("EXTRA_SRC_ITEM", R.id.autoclick_search_button);
        // The fixed request code with FLAG_UPDATE_CURRENT makes every update replace the same
        // broadcast PendingIntent instead of adding new ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 403, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.autoclick_search_button, pendingIntent);
        updateSearchButton(context, views, R.id.autoclick_search_button, R.id.autoclick_search_title);

        // show book tab
        final String title = context.getString(R.string.comics_widget_title);
        // Number of cover slots shown per page.
        final int nComicID = bookIDs.length;
        List<VolumeCoverInfo> vols = new ArrayList<VolumeCoverInfo>(CACHE_SIZE);
        // The tab's id doubles as the category id that loadTabsFromServer lists, and its hash is
        // the request code of the header PendingIntent.
        Tab tab = new Tab("84a1c203-0341-41aa-898d-a745eb6e6b36");
        tab.setSort(TabSort.fromRequestCode(SettingsProvider.getInstance().getNativeStoreSortReqCode()));
        tab.setTabType(2);
        tab.setDisplayTitle(title);
        // Fills vols synchronously from the cache only; anything fetched from the server appears
        // on a later update.
        fetchCovers(context, tab, vols, CACHE_SIZE);

        final int nVols = vols.size();
        int nTabIndex = WidgetPrefs.getInstance().getComicsWidgetSelectedTab();
        // With 4 slots and 10 volumes there are 3 pages, so stored tab 1 starts at volume 4, while
        // a stored tab of 5 wraps to 0. nStart reaches nVols only when vols is empty.
        int nStart = limit(nTabIndex, getMaxTabCount(vols.size())) * nComicID;
        if (nStart >= nVols) {
            nStart = 0;
        }
        int nCur = 0;
        // Walks the list once in a ring starting at nStart. With nStart 8, 10 volumes and 4 slots
        // it visits 8, 9, 0, 1. Volumes without a local cover are skipped, so nCur counts only
        // filled slots.
        for (int n = nStart; n < nVols && nCur < nComicID; ++n) {
            String volID = vols.get(n).getVolumeID();
            String coverImageID = vols.get(n).getImageID();
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(coverImageID, ImageType.TabOrTOC);
            if (hasLocalImage(imageConfig)) {
                setImage(context, views, bookIDs[nCur], imageConfig,
                        R.dimen.widget_book_cover_store_width, R.dimen.widget_book_cover_store_height, true);
                PendingIntent pIntent = createBookDetailIntent(context, (Content) getCachedItem(volID), this);
                views.setOnClickPendingIntent(bookCoverIDs[nCur], pIntent);
                views.setViewVisibility(bookCoverIDs[nCur], View.VISIBLE);
                ++nCur;
            }
            
            // keep on scanning from beginning

            if (n + 1 == nVols) {
                // Setting n to -1 lets ++n restart at 0; the next check stops the walk just before
                // nStart comes round again.
                n = -1;
            }
            if (n + 1 == nStart) {
                break;
            }
        }
        // set empty tab view if needed
        views.setViewVisibility(R.id.autoclick_empty_view, nCur == 0 ? View.VISIBLE : View.INVISIBLE);
        // hide empty covers if needed
        if (nCur < nComicID) {
            // Slots with no volume are hidden so the grid shows nothing in them.
            for (int n = nCur; n < nComicID; ++n) {
                views.setViewVisibility(bookCoverIDs[n], View.INVISIBLE);
            }
        }

        // show webstore when clicking on anything but a book cover
        intent = createMerchListIntent(context, R.string.comics_widget_title, "84a1c203-0341-41aa-898d-a745eb6e6b36");
        // The header, see-more button and container all open the merch list, wrapped for
        // post-setup navigation.
        intent = mNavigationHelper.get().wrapIntentForPostSetup(context, intent);
        pendingIntent = PendingIntent.getActivity(context, tab.getId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_header, pendingIntent);
        views.setOnClickPendingIntent(R.id.see_more_button, pendingIntent);
        views.setOnClickPendingIntent(R.id.book_container, pendingIntent);

        // remember next tab view
        tabFwd();
        // tabFwd runs before the overlay is added, so the next update shows the following page.
        addChildOverlay(views);
        return 0;
    }

    /**
     * Keeps only cached volumes whose cover is on the device. If no list was stored, cacheHits is
     * 0.
     */
    private void fetchCovers(Context context, Tab tab, List<VolumeCoverInfo> vols, int pageSize) {
        List<VolumeCoverInfo> testVols = new ArrayList<VolumeCoverInfo>(pageSize);
        boolean hasCache = WidgetPrefs.getInstance().loadList(TAB_CACHE_HOME_VIEW, testVols);
        for (VolumeCoverInfo vol : testVols) {
            // check for cached image
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(vol.getImageID(), ImageType.TabOrTOC);
            if (hasLocalImage(imageConfig)) {
                vols.add(vol);
            }
        }
        // E.g. a stored list of 20 with 15 local covers gives 15 hits against a page of 20, so
        // more data is requested.
        int cacheHits = hasCache ? vols.size() : 0;
        // if there are no cache hits, don't fetch a full page
        int validCount = pageSize;
        // With nothing usable, the fetch stops once one grid's worth of covers is found, instead
        // of a full page.
        if (cacheHits == 0) {
            validCount = bookCoverIDs.length;
        }
        requestMoreData(context, tab, cacheHits, validCount);
    }

    // fetch more volumes from the server
    private void requestMoreData(final Context context, final Tab tab,
            final int nInitSize, final int nValidCount) {
        // Enough covers are already local, so no server call is made and the retry count starts
        // afresh.
        if (nInitSize >= nValidCount) {
            retryCount.set(0);
            return;
        }
        // rate limit the API calls
        if (WidgetPrefs.getInstance().checkCallTime(TAB_CACHE_HOME_VIEW)) {
            // The call time is saved before the task starts, so updates that follow within the
            // rate window do not launch a second load.
            WidgetPrefs.getInstance().saveCallTime(TAB_CACHE_HOME_VIEW);
        } else {
            return;
        }
        // run in background thread
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // -1 stays when the load throws, and it is handled like any other failed load.
                int nGotData = -1;
                try {
                    nGotData = loadTabsFromServer(context, tab, nValidCount, nInitSize);
                } catch (Exception e) {
                    Log.e(ComicsWidgetBuilder.class.getName(), "requestMoreData", e);
                }
                // if total has changed update
                if (nGotData > nInitSize) {
                    // A larger total triggers a redraw without touching the retry count; the next
                    // update's own rate check decides whether to fetch again.
                    postUpdate(context);
                }
                else if ((nGotData < 0 || nGotData < nValidCount) &&
                         retryCount.incrementAndGet() <= 5) {
                    // something went wrong; try again
                    WidgetPrefs.getInstance().clearCallTime(TAB_CACHE_HOME_VIEW);
                    // Clearing the call time lets the retried update pass the rate limit
                    // immediately; after five increments, failures just stop.
                    postUpdate(context);
                }
            }
        }.submit();
    }

    /**
     * Runs on the background task: for each item of the tab's category it downloads the cover
     * (blocking), skips items without one, caches the item and stops at validCount. It returns the
     * number kept, or -1 on error or a null content list.
     */
    private int loadTabsFromServer(Context context, Tab tab, int validCount, int nInitSize) {
        List<Content> content;

        try {
            // the merch list's items, as the store widget reads its category lists
            List<String> xrIds = Application.getAppComponent().categoriesProvider().getCategoryCrossRevisionIds(new Category(tab.getId()), false);
            content = Application.getAppComponent().contentProvider().getContentsByCrossRevisionId(xrIds);
        } catch (Exception e) {
            Log.e("ComicsWidgetBuilder", "loadTabsFromServer", e);
            return -1;
        }
        if (content != null) {
            List<VolumeCoverInfo> vols = new ArrayList<VolumeCoverInfo>(validCount);
            for (Content c : content) {
                // check for image availability
                ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(c.getImageId(), ImageType.TabOrTOC);
                Bitmap bmp = getRemoteImage(imageConfig);
                if (bmp == null) {
                    continue;
                }
                vols.add(new VolumeCoverInfo(c.getId(), c.getImageId(), c));
                saveToCache(c.getId(), (SpotlightItem) c);
                if (vols.size() >= validCount) {
                    break;
                }
            }
            // E.g. with 15 covers already local and only 12 downloaded, the list is not saved and
            // 12 is returned, which triggers a retry.
            if (vols.size() >= nInitSize) {
                // store successful cache only
                WidgetPrefs.getInstance().saveList(TAB_CACHE_HOME_VIEW, vols);
            }
            return vols.size();
        } else {
            Log.w("ComicsWidgetBuilder", "requestMerchList returned empty");
            return -1;
        }
    }

    /**
     * Rounds the division up and never returns less than 1. For 10 volumes and 4 slots, 10/4 is 2
     * with remainder 2, giving 3 pages; 0 volumes give 1.
     */
    private int getMaxTabCount(int nVolCount) {
        int count = 0;
        if (nVolCount > 0) {
            count = nVolCount / bookIDs.length;
            if (nVolCount % bookIDs.length > 0) {
                ++count;
            }
        }
        return Math.max(1, count);
    }

    /**
     * Wraps out-of-range indexes: a negative one becomes the last page and anything at or past max
     * becomes 0, so 7 with max 3 gives 0, not 1.
     */
    private int limit(int x, int max) {
        if (x < 0) {
            x = max - 1;
        }
        if (x >= max) {
            x = 0;
        }
        return x;
    }

    // increment tab and update if changed
    public boolean tabFwd() {
        // make sure cache initialization has either completed or timed out
        boolean tabFwd = true;
        // Counts pages from the stored list size, not from the locally filtered list doUpdate
        // uses. A negative size leaves the index alone and returns true.
        int size = WidgetPrefs.getInstance().getListSize(TAB_CACHE_HOME_VIEW);
        if (size >= 0) {
            int oldTabId = WidgetPrefs.getInstance().getComicsWidgetSelectedTab();
            // With a single page the index stays 0 and false is returned.
            int newTabId = limit(oldTabId + 1, getMaxTabCount(size));
            // only update if changed
            tabFwd = newTabId != oldTabId;
            if (tabFwd) {
                WidgetPrefs.getInstance().setComicsWidgetSelectedTab(newTabId);
            }
        }
        return tabFwd;
    }
    
    /** Downloads the cover and saves it where hasLocalImage looks; null when it can't be had. */
    private Bitmap getRemoteImage(ImageConfig imageConfig) {
        // skipCache forces a fresh download, and blockingGet holds the calling thread until it
        // finishes. Only runtime failures are turned into null.
        try {
            return mImageProvider.start(imageConfig.getImageRequestURL()).skipCache()
                    .save(mImageDirectory.getImageSavePath(imageConfig)).map(BitmapWrapper::unwrap).blockingGet();
        } catch (RuntimeException e) {
            Log.e("ComicsWidgetBuilder", "getRemoteImage", e);
            return null;
        }
    }

    /** Whether the cover image is saved on this device. */
    private boolean hasLocalImage(ImageConfig imageConfig) {
        return new File(mImageDirectory.getImageSavePath(imageConfig)).exists();
    }

    /**
     * Called from the constructor, so the handler exists before any callback arrives.
     */
    public void init() {
        // The Handler posts to the main thread, whichever thread builds the widget.
        handler = new Handler(Looper.getMainLooper());
    }
}
