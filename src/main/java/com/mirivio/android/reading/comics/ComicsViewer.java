/*
 * Shows a fixed-layout comic volume in a horizontal pager where each pager page is one spread,
 * drawn into one of three reusable zoom-view slots. The pager adapter asks loadSpread for a slot.
 * A background task decodes the spread's page images at display size and hands the bitmaps back on
 * the UI thread. A one-second timer then decodes the centred spread again at full resolution.
 * currentlyLoadedSpreads records which spread each slot holds and is cut back to the current
 * spread ±1 before each page change, and paging, zoom mirroring, dog-ears and right-to-left page
 * mapping all work through these slots.
 */
package com.mirivio.android.reading.comics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.views.ZoomView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the pager's page listener and, on non-tablets, as the zoom listener that
 * copies the centre page's scale onto its neighbours.
 */
public class ComicsViewer extends AbstractFLEPubViewer implements ViewPager.OnPageChangeListener,
        ZoomView.OnScaleChangeListener {
    private static final String LOG_TAG = ComicsViewer.class.getSimpleName();
    /**
     * Created in doPostOnCreateTasks and added to lifecycleDispatcher; it loads dog-ears on a
     * background task and draws them onto each slot's dog-ear views.
     */
    private ComicsViewerDogEarController dogearController;
    /**
     * Pixel size of the dog-ear hit area, read from resources and passed to updateMargins so each
     * zoom view can place its dog-ears.
     */
    private int dogearSize;

    /**
     * Reports one pager page per spread. destroyItem does nothing, so slot views stay in the
     * container and are reused by slot instead of being rebuilt.
     */
    private class ComicsViewerPagerAdapter extends SimplePagerAdapter {

        @Override
        public int getCount() {
            return getSpreadCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager position is mirrored for right-to-left books, so with 10 spreads page 0
            // becomes spread 9; the result is passed on as a spread number.
            int representativePagePosition = getSpreadNumFromPage(position);
            // Because slots are reused, the returned view may already be a child of the container,
            // so it is added only when missing.
            View v = loadSpread(representativePagePosition);
            // add the view to the layout if it isn't already in the layout
            if (container.indexOfChild(v) == -1) {
                container.addView(v);
            }
            // Ends the BOOK_LOAD timer started in onCreate; this runs each time the pager asks for
            // a spread view.
            Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.BOOK_LOAD);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private ComicsViewPager viewPager;
    private SimplePagerAdapter viewPagerAdapter;
    ComicsRootView rootView;

    /**
     * The three zoom-view slots, created lazily in loadSpread. The index into this array is the
     * "bitmap position" used throughout the class.
     */
    private ComicsZoomView[] views;
    /**
     * Parallel to views: the spread each slot holds and whether its image is scaled, final, blank
     * or loaded. A null entry marks a free slot.
     */
    private SpreadInfo[] currentlyLoadedSpreads;
    /**
     * Slot most recently handed out by getAvailableBitmapPosition; it is reused when no slot is
     * free.
     */
    private int bitmapPosition = -1;
    /**
     * Created lazily in scheduleUnscaledBitmapLoading and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * The one pending full-resolution load. It is cancelled when replaced, on pause and on
     * configuration change.
     */
    private TimerTask timerTask;

    /**
     * Width and height of the given view at construction time. Both are zero before the first
     * layout, and loadSpread then skips decoding.
     */
    static final class DisplaySize {
        private final int displayWidth;
        private final int displayHeight;

        DisplaySize(final View currentDisplayArea) {
            displayWidth = currentDisplayArea.getWidth();
            displayHeight = currentDisplayArea.getHeight();
        }

        int getWidthPixels() {
            return displayWidth;
        }

        int getHeightPixels() {
            return displayHeight;
        }
    }

    ImageHelper mImageHelper;
    /**
     * Replaced each time the global layout listener fires, so decode sizes follow the root view's
     * current size after a rotation.
     */
    DisplaySize metrics;
    private boolean isTabletDevice;
    /**
     * True exactly on non-tablet devices. Neighbouring pages then copy the centre page's zoom, and
     * zoom is not reset when the page changes.
     */
    private boolean shouldMaintainZoom;
    /**
     * Decode format for page images; blank pages are drawn as RGB_565 in createBitmapFromSpread.
     */
    private Bitmap.Config config;
    private ComicsViewerInputListener inputListener;
    /**
     * Stays true until the background check in doPostOnCreateTasks replaces it.
     */
    private boolean isBubbleDetectableContent = true;

    /**
     * Three slots: the current spread and one on each side, which is the range
     * isSpreadNumWithinBounds keeps.
     */
    public ComicsViewer() {
        views = new ComicsZoomView[3];
        currentlyLoadedSpreads = new SpreadInfo[3];
    }

    /**
     * Takes the root view's size after layout and then unregisters itself.
     * handleConfigurationChanged registers it again so the next layout is measured.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mRootViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            metrics = new DisplaySize(rootView);
            // only register the listener once
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().deviceFactory().disableNotch(this);
        // content is cast to Volume here and throughout, and its id keys the performance metrics.
        Application.getAppComponent().performanceMetricsHelper().initWithContentId(((Volume) content).getId(), this.getClass().getSimpleName());
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.BOOK_LOAD);
    }

    @Override
    protected void doPostOnCreateTasks() {
        super.doPostOnCreateTasks();
        Application.getAppComponent().inject(this);
        rootView = findViewById(R.id.comics_viewer);
        // The root view may not be laid out yet, so this size can be zero until the layout
        // listener below replaces it.
        metrics = new DisplaySize(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewGlobalLayoutListener);
        isTabletDevice = Application.getAppComponent().deviceUtil().isTabletDevice();
        shouldMaintainZoom = !isTabletDevice;
        config = Bitmap.Config.ARGB_8888;
        dogearSize = getResources().getDimensionPixelSize(R.dimen.dogear_hit_area);

        ((Volume) content).getEPubInfo().getEPubItems().populateImageItems();
        dogearController = new ComicsViewerDogEarController(this);
        lifecycleDispatcher.addOnViewerListener(dogearController);
        // While chapter loading is flagged, loadSpread returns bare views for spreads outside the
        // current ±1, and the dog-ear check after loading is skipped.
        onStartChapterLoading();
        viewPager = findViewById(R.id.comics_viewer_view_pager);
        viewPager.setComicsViewer(this);
        // Japanese content gets a gap between pager pages of one twentieth of the display width,
        // e.g. 54 px on a 1080 px wide display.
        if (LangUtil.isJapanese(((Volume) content).getLanguage())) {
            viewPager.setPageMargin(metrics.getWidthPixels() / 20);
        }
        inputListener = new ComicsViewerInputListener(this);
        GestureDetector detector = new GestureDetector(this, inputListener);
        // The gesture detector sees every touch first. Only unconsumed events reach the current
        // zoom view.
        viewPager.setOnTouchListener((view, event) -> {
            boolean handled = detector.onTouchEvent(event);
            if (!handled) {
                int bitmapPosition = getCurrentBitmapPosition();
                if (bitmapPosition != -1) {
                    final ComicsZoomView zoomView = views[bitmapPosition];
                    // Events reach the zoom view only once its spread has a final bitmap or it is
                    // already zoomed past 1, so scaled previews are not panned.
                    if (zoomView != null
                            && (currentlyLoadedSpreads[bitmapPosition].isFinalBitmap() || zoomView.getScale() > 1)) {
                        handled = views[bitmapPosition].onTouchEvent(event);
                    }
                }
            }
            return handled;
        });
        viewPagerAdapter = new ComicsViewerPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        onStopChapterLoading();
        syncLocalAndRemoteBookmarks();
        // The restored spread is shown without animation. getSpreadNumFromPage undoes itself, so
        // it also turns a spread number into a pager page.
        viewPager.setCurrentItem(getSpreadNumFromPage(currentSpreadNum), false);
        // ViewPager does not report a selection when it is set to the item it already shows, so
        // page 0 is selected by hand.
        selectFirstPageIfNecessary();

        // Dog-ears load off the UI thread. The current spread is checked afterwards only if
        // chapter loading has finished.
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                dogearController.loadDogears();
            }

            @Override
            protected void onPostExecute() {
                if (!isChapterLoadingInProgress()) {
                    dogearController.checkForDogearsOnCurrentSpread();
                }
            }
        }.submit();

        // Decides on a background task whether bubble detection applies to this content.
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                isBubbleDetectableContent = mRakutenMiscDelegate.isContentBubbleDetectable(getContent());
            }
        }.submit();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so a pending full-resolution load cannot start after destroy.
        // Bitmaps are recycled only if the viewer finished loading.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (hasLoaded()) {
            clearBitmaps(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == R.id.fte_bubble_detection_dialog) {
            return UIHelper.INSTANCE.getFTEDialog(this, R.string.bubble_detection_fte_message);
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.comics_viewer;
    }

    @Override
    protected ContentViewerListener createContentViewerListener() {
        return new ComicsContentViewerListener();
    }

    @Override
    public void resetZoom() {
        for (int position = 0; position < views.length; position++) {
            resetZoom(position, false);
        }
    }

    /**
     * The recycle flag is passed to each existing view; reloadScaledBitmaps passes false.
     */
    private void clearBitmaps(boolean recycle) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].clearBitmaps(recycle);
            }
        }
    }

    /**
     * Turns every slot holding a final bitmap back into a scaled one and clears its flag, so
     * full-resolution images do not pile up as the reader pages.
     */
    private void fallBackToScaledBitmaps() {
        for (int i = 0; i < currentlyLoadedSpreads.length; i++) {
            if (currentlyLoadedSpreads[i] != null && currentlyLoadedSpreads[i].isFinalBitmap()) {
                views[i].fallbackToScaledBitmap();
                currentlyLoadedSpreads[i].setIsFinalBitmap(false);
            }
        }
    }

    /**
     * Uses the first free slot, or else the last slot handed out, and starts a scaled load there.
     */
    private View loadSpread(int spreadPos) {
        bitmapPosition = getAvailableBitmapPosition();
        return loadSpread(spreadPos, bitmapPosition, false);
    }

    // method is called only on the main thread
    private View loadSpread(int spreadPos, int bitmapPosition, boolean isFinalBitmap) {
        // A slot's view is created once and then reused. It listens for scale changes only when
        // zoom is mirrored to neighbours.
        if (views[bitmapPosition] == null) {
            views[bitmapPosition] = new ComicsZoomView(this, viewPager);
            if (shouldMaintainZoom) {
                views[bitmapPosition].addOnScaleChangeListener(this);
            }
        }

        // During chapter loading, a spread more than one away from the current one gets its view
        // back undecoded; e.g. with current spread 5, spread 8 is skipped.
        if (isChapterLoadingInProgress() &&
                !isSpreadNumWithinBounds(currentSpreadNum, spreadPos)) {
            return views[bitmapPosition];
        }

        // A scaled load clears and recycles the slot's old bitmaps. A final load instead
        // downgrades the other final slots and keeps the scaled preview visible until the new
        // image arrives.
        if (!isFinalBitmap) {
            views[bitmapPosition].clearBitmaps(true);
        } else {
            fallBackToScaledBitmaps();
        }

        // On a scaled-to-final upgrade the slot's SpreadInfo is kept, so the scaled dimensions
        // recorded earlier stay valid for the paging and zoom maths.
        SpreadInfo spreadInfo = currentlyLoadedSpreads[bitmapPosition];
        if (spreadInfo != null && isFinalBitmap) {
            spreadInfo.setIsFinalBitmap(true); // scaled -> final
        } else {
            currentlyLoadedSpreads[bitmapPosition] = new SpreadInfo(spreadPos, isFinalBitmap);
        }
        BaseAsyncTask<SpreadInfo, Void, Void> spreadLayoutTask = new BaseAsyncTask<SpreadInfo, Void, Void>() {

            private Bitmap leftBitmap = null;
            private Bitmap rightBitmap = null;
            private boolean isDoublePageSkeleton;
            private boolean isLeftBlack = true;
            private boolean isRightBlack = true;

            @Override
            protected void onPreExecute() {
                // Only scaled loads hide the dog-ears; a final load swaps images on a spread whose
                // dog-ears are already placed.
                if (!isFinalBitmap) {
                    // the dog ears should not be visible while a new spread is rendered
                    views[bitmapPosition].getLeftDogearView().setVisible(false);
                    views[bitmapPosition].getRightDogearView().setVisible(false);
                }
            }

            /**
             * Loads {@link #leftBitmap} and {@link #rightBitmap} as either scaled or final bitmaps.
             */
            @Override
            protected Void doInBackground(SpreadInfo... spreadInfoArr) {
                // Updates the SpreadInfo passed to submit, which is the slot's entry at the time
                // the task was started.
                SpreadInfo spreadInfo = spreadInfoArr[0];
                PageSpread spread = (PageSpread) spreadsToc.get(spreadPos);

                // A double-page spread decodes its left and right images at half the display width
                // each; otherwise the single centre image is decoded into the right bitmap.
                isDoublePageSkeleton = isDoublePageSkeleton(spreadPos);
                if (!isDoublePageSkeleton) {
                    byte[] image = getBytesFromEPubItem(spread.getCenter());
                    rightBitmap = createBitmapFromSpread(image, isFinalBitmap, false);
                    // Null bytes mean a blank page. createBitmapFromSpread then draws a white page
                    // instead of decoding.
                    isRightBlack = (image == null);
                } else {
                    byte[] leftImage = getBytesFromEPubItem(spread.getLeft());
                    leftBitmap = createBitmapFromSpread(leftImage, isFinalBitmap, true);
                    isLeftBlack = (leftImage == null);

                    byte[] rightImage = getBytesFromEPubItem(spread.getRight());
                    rightBitmap = createBitmapFromSpread(rightImage, isFinalBitmap, true);
                    isRightBlack = (rightImage == null);
                }
                spreadInfo.setIsFinalBitmap(isFinalBitmap);
                // For a single-page spread isLeftBlack stays true, so only the centre image
                // decides. Blank spreads are never upgraded to final by the timer.
                spreadInfo.setIsBlankBitmap(isLeftBlack && isRightBlack);

                // When neither side produced a bitmap, the failure is reported as a decryption
                // failure for the volume's library item.
                if (leftBitmap == null && rightBitmap == null) {
                    LibraryItem mLibraryItem = mContentProvider.getLibraryItem((Volume) content);
                    Application.getAppComponent().decryptionFailedEmitter().onDecryptionFailed(mLibraryItem);
                }
                // Scaled loads record the whole spread's size, doubling the width for double
                // pages; e.g. two 540x800 halves are recorded as 1080x800. Final loads leave these
                // values untouched.
                if (!isFinalBitmap) {
                    if (leftBitmap != null) {
                        boolean doubleBitmapWidth = (isDoublePageSkeleton);
                        int bitmapWidth = leftBitmap.getWidth();
                        spreadInfo.setScaledBitmapWidth(doubleBitmapWidth ? bitmapWidth * 2 : bitmapWidth);
                        spreadInfo.setScaledBitmapHeight(leftBitmap.getHeight());
                    } else if (rightBitmap != null) {
                        boolean doubleBitmapWidth = (isDoublePageSkeleton);
                        int bitmapWidth = rightBitmap.getWidth();
                        spreadInfo.setScaledBitmapWidth(doubleBitmapWidth ? bitmapWidth * 2 : bitmapWidth);
                        spreadInfo.setScaledBitmapHeight(rightBitmap.getHeight());
                    }
                }
                // scaleAdjacentPage checks this flag so it does not position a slot that is still
                // decoding.
                spreadInfo.setHasLoadedBitmap(true);

                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                // load the bitmaps to screen in ui thread
                views[bitmapPosition].setLeftBitmap(leftBitmap, !isFinalBitmap, isLeftBlack);
                views[bitmapPosition].setRightBitmap(rightBitmap, !isFinalBitmap, isRightBlack);
                views[bitmapPosition].updateImageViews(isFinalBitmap);

                // The spread size is taken from the left bitmap if present, otherwise the right,
                // with the width doubled for double pages, matching the values stored in
                // doInBackground.
                int bitmapWidth = 0;
                int bitmapHeight = 0;
                if (leftBitmap != null) {
                    bitmapWidth = leftBitmap.getWidth();
                    if (isDoublePageSkeleton) {
                        bitmapWidth *= 2;
                    }
                    bitmapHeight = leftBitmap.getHeight();
                }
                if (rightBitmap != null && bitmapWidth == 0) {
                    bitmapWidth = rightBitmap.getWidth();
                    if (isDoublePageSkeleton) {
                        bitmapWidth *= 2;
                    }
                    bitmapHeight = rightBitmap.getHeight();
                }
                // Only scaled loads reposition margins, dog-ears and zoom; a final load changes
                // just the image.
                if (!isFinalBitmap) {
                    views[bitmapPosition].updateMargins(bitmapWidth, bitmapHeight, dogearSize);
                    dogearController.checkForDogearsOnSpread(spreadPos,
                            views[bitmapPosition].getLeftDogearView(),
                            views[bitmapPosition].getRightDogearView());
                    // A neighbour copies the centre spread's scale. In left-to-right books a
                    // spread at or after the current one counts as next; in right-to-left books
                    // one before it does, e.g. current 4 and loaded 3 means next.
                    if (shouldMaintainZoom) {
                        int centerBitmapPos = getBitmapPosition(currentSpreadNum);
                        if (centerBitmapPos != -1 && views[centerBitmapPos] != null) {
                            float scale = views[centerBitmapPos].getScale();
                            boolean isNextPage = isPageProgressionRightToLeft() ?
                                    currentSpreadNum > spreadPos : currentSpreadNum <= spreadPos;
                            scaleAndPositionPage(bitmapPosition, scale, isNextPage, bitmapWidth, bitmapHeight);
                        }
                    }
                }
            }
        };

        // While the display size is still zero, decoding is skipped and the empty slot view is
        // returned.
        if (metrics.getWidthPixels() != 0 && metrics.getHeightPixels() != 0) {
            spreadLayoutTask.submit(currentlyLoadedSpreads[bitmapPosition]);
        } else {
            Log.d(ComicsViewer.class.getSimpleName(),
                    "Skip loading spread into view with width: " + metrics.getWidthPixels() +
                    ", height: " + metrics.getHeightPixels());
        }
        return views[bitmapPosition];
    }

    /**
     * A null spread passes a null item on to the reader. Any exception is logged and yields null
     * bytes, which later code draws as a blank page.
     */
    private byte[] getBytesFromEPubItem(EPubItem spread) {
        EPubItem imageItem = null;
        if (spread == null) {
            imageItem = null;
        } else {
            imageItem = spread.getImageItem();
        }
        byte[] bytes = null;
        try {
            bytes = Application.getAppComponent().epubUtil().readDataFromEPubItem(((Volume) content).getId(), imageItem);
        } catch (Exception e) {
            com.garridex.readerlibrary.util.Log.e(LOG_TAG, "Unable to read image data from epub item", e);
        }
        return bytes;
    }

    /**
     * @param isFinalBitmap decode at full size instead of scaling to the display
     * @param isHalfPage    scale to half the display width, for one page of a double page spread
     * @return the decoded bitmap; a final bitmap is only scaled down when it exceeds the maximum
     * texture size of the root view.
     */
    private Bitmap createBitmap(byte[] bytes, boolean isFinalBitmap, boolean isHalfPage) {
        // The scaled target is the display size, with the width halved for one half of a double
        // page; e.g. 1080x1920 becomes 540x1920 bounds.
        if (!isFinalBitmap) {
            int width = metrics.getWidthPixels();
            if (isHalfPage) {
                width /= 2;
            }
            int height = metrics.getHeightPixels();
            final int[] scale = {width, height};
            return createScaledBitmap(bytes, scale, false);
        } else {
            // A final bitmap keeps its native size unless either dimension is larger than the root
            // view's maximum texture size.
            int[] imageDimensions = mImageHelper.getImageDimensions(bytes);
            if (imageDimensions[0] > rootView.getMaxTextureSize()[0]
                    || imageDimensions[1] > rootView.getMaxTextureSize()[1]) {
                final int[] scale = {rootView.getMaxTextureSize()[0], rootView.getMaxTextureSize()[1]};
                return createScaledBitmap(bytes, scale, true);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = config;
                return mImageHelper.getBitmap(bytes, false, options);
            }
        }
    }

    /**
     * Decodes the image with a power of two sample size so that it fits the given bounds and the
     * maximum texture size of the root view.
     */
    private Bitmap createScaledBitmap(byte[] bytes, final int[] scale, boolean isConstrained) {
        // The target size comes from fitting the image into the given bounds, and the sample
        // factor from that target, never below 1.
        int[] imageDimensions = mImageHelper.getImageDimensions(bytes);
        int[] imageScale = mImageHelper.getScaledDimensions(scale[0],
                scale[1], imageDimensions[0], imageDimensions[1]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // Image scaling value with which to divide the image dimensions.
        int imageScaling = Math.max(1, mImageHelper.getImageScaling(bytes, imageScale[0], imageScale[1]));
        // Adjust image scaling by power of two until both width and height
        // are within the maximum texture size
        int normalizedWidth = (int) Math.ceil(imageDimensions[0] / imageScaling);
        int normalizedHeight = (int) Math.ceil(imageDimensions[1] / imageScaling);
        // Doubles the factor until both sides fit the maximum texture size. E.g. a 4000x6000 image
        // with a limit of 4096: factor 1 leaves 6000 > 4096, and factor 2 gives 2000x3000, which
        // fits.
        while (normalizedWidth > rootView.getMaxTextureSize()[0]
                || normalizedHeight > rootView.getMaxTextureSize()[1]) {
            imageScaling *= 2; // requires power of 2
            normalizedWidth = (int) Math.ceil(imageDimensions[0] / imageScaling);
            normalizedHeight = (int) Math.ceil(imageDimensions[1] / imageScaling);
        }
        // The decoder keeps one pixel in every imageScaling pixels in each dimension.
        options.inSampleSize = imageScaling;
        return mImageHelper.getBitmap(bytes, false, options);
    }

    /**
     * Draws the image over a white canvas of the same size and config, so transparent areas show
     * as white paper.
     */
    private Bitmap createWhiteBackgroundBitmap(final Bitmap sourceBitmap) {
        Bitmap whiteBg = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(whiteBg);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        return whiteBg;
    }

    /**
     * Covers the case when the image data is null, which is for a blank page.
     */
    private Bitmap createBitmapFromSpread(byte[] bytes, boolean isFinalBitmap, boolean isHalfPage) {
        int viewportWidth;
        int viewportHeight;
        Bitmap bitmap = null;
        if (bytes != null) {
            bitmap = createBitmap(bytes, isFinalBitmap, isHalfPage);
            // Only bitmaps with an alpha channel are flattened onto white.
            if (bitmap != null && bitmap.hasAlpha()) {
                bitmap = createWhiteBackgroundBitmap(bitmap);
            }
        } else {
            // A blank page takes the volume's viewport proportions, fitted into the display (half
            // width for a half page), and is filled with white.
            viewportWidth = ((Volume) content).getEPubInfo().getViewportWidth();
            viewportHeight = ((Volume) content).getEPubInfo().getViewportHeight();
            int displayWidth = metrics.getWidthPixels();
            if (isHalfPage) {
                displayWidth /= 2;
            }
            int displayHeight = metrics.getHeightPixels();
            int[] bounds = mImageHelper.getScaledDimensions(displayWidth, displayHeight, viewportWidth, viewportHeight);
            bitmap = Bitmap.createBitmap(bounds[0], bounds[1], Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
        }
        return bitmap;
    }

    /**
     * Searches the three slots for the spread and returns -1 when it is not loaded.
     */
    private int getBitmapPosition(int spreadNum) {
        for (int i = 0; i < currentlyLoadedSpreads.length; i++) {
            SpreadInfo spreadInfo = currentlyLoadedSpreads[i];
            if (spreadInfo != null && spreadInfo.getSpreadNum() == spreadNum) {
                return i;
            }
        }
        return -1;
    }

    private int getCurrentBitmapPosition() {
        // Current pager page, then spread number, then slot.
        return getBitmapPosition(getSpreadNumFromPage(viewPager.getCurrentItem()));
    }

    /**
     * @return {@link ComicsZoomView} instance or null if no current bitmap position is found.
     */
    public ComicsZoomView getCurrentZoomView() {
        int bitmapPosition = getCurrentBitmapPosition();
        return bitmapPosition >= 0 && views[bitmapPosition] != null ? views[bitmapPosition] : null;
    }

    @Override
    public boolean goToLink(final String link) {
        return false;
    }

    private void selectFirstPageIfNecessary() {
        if (viewPager.getCurrentItem() == 0) {
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The order matters: old spread, direction events, bookmark, pruning the slots, then the timer
     * and zoom sync.
     */
    @Override
    public void onPageSelected(int position) {
        // The old spread is kept so direction and bookmark changes can be judged. A value of -1
        // means the first selection, which raises no direction event.
        int oldSpreadNum = currentSpreadNum;
        if (!shouldMaintainZoom) {
            // On tablets the page being left snaps back to normal zoom, with animation.
            resetZoom(getBitmapPosition(oldSpreadNum), true);
        }
        currentSpreadNum = getSpreadNumFromPage(position);
        if (oldSpreadNum != -1) {
            // Reselecting the same spread counts as moving forward.
            if (currentSpreadNum >= oldSpreadNum) {
                lifecycleDispatcher.onGoForward(this);
            } else {
                lifecycleDispatcher.onGoBackward(this);
            }
        }

        if (oldSpreadNum != currentSpreadNum) {
            updateBookmark();
        }
        onPageLoaded();
        // Slots outside the new centre ±1 are freed for the adapter. Full-resolution images are
        // dropped, and a new full-resolution load is scheduled for the centre.
        updateCurrentlyLoadedSpreadNums(currentSpreadNum);
        fallBackToScaledBitmaps();
        scheduleUnscaledBitmapLoading(currentSpreadNum);

        // On non-tablets both neighbours take on the new centre page's scale.
        if (shouldMaintainZoom) {
            int centerBitmapPos = getBitmapPosition(currentSpreadNum);
            if (centerBitmapPos != -1) {
                ComicsZoomView view = views[centerBitmapPos];
                if (view != null) {
                    float scale = view.getScale();
                    scaleAdjacentPage(position, scale, false); // previous page
                    scaleAdjacentPage(position, scale, true); // next page
                }
            }
        }

        hideBubbles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Only the latest request survives, and it waits 1000 ms, so fast paging does not decode
     * full-resolution images for spreads the reader passes.
     */
    private void scheduleUnscaledBitmapLoading(final int spreadNum) {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The slots are read and the decode is started on the UI thread, because the
                // slots change there and loadSpread must run there.
                runOnUiThread(() -> {
                    int bitmapPos = getBitmapPosition(spreadNum);
                    // Skips the spread if it has left the slots by then, is already final or is
                    // blank.
                    if (bitmapPos != -1
                            && !currentlyLoadedSpreads[bitmapPos].isFinalBitmap()
                            && !currentlyLoadedSpreads[bitmapPos].isBlankBitmap()) {
                        loadSpread(spreadNum, bitmapPos, true);
                    }
                });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 1000);
    }

    /**
     * First free slot, or else the last slot handed out; e.g. with all three slots holding spreads
     * and bitmapPosition 2, slot 2 is overwritten.
     */
    private int getAvailableBitmapPosition() {
        for (int i = 0; i < currentlyLoadedSpreads.length; i++) {
            if (currentlyLoadedSpreads[i] == null) {
                return i;
            }
        }
        return bitmapPosition;
    }

    /**
     * Frees slots that hold spreads more than one away from the centre. Their views keep their
     * images until loadSpread clears them on reuse.
     */
    private void updateCurrentlyLoadedSpreadNums(final int centerSpreadNum) {
        for (int i = 0; i < currentlyLoadedSpreads.length; i++) {
            SpreadInfo spreadInfo = currentlyLoadedSpreads[i];
            if (spreadInfo != null && !isSpreadNumWithinBounds(centerSpreadNum, spreadInfo.getSpreadNum())) {
                currentlyLoadedSpreads[i] = null;
            }
        }
    }

    /**
     * A fling always has to reach the zoomed page's edge before paging.
     */
    public boolean allowPagingFromFling(int bitmapPosition, boolean isNextPage) {
        return allowPaging(bitmapPosition, isNextPage);
    }

    /**
     * On a phone in portrait a tap turns the page at any zoom. On tablets or in landscape the
     * zoomed view must first sit at the edge.
     */
    private boolean allowPagingFromTap(int bitmapPosition, boolean isNextPage) {
        // if the device is a tablet or in landscape mode, check for margins before flipping pages
        return (!isTabletDevice && !Application.getAppComponent().deviceUtil().isLandscape())
                || allowPaging(bitmapPosition, isNextPage);
    }

    /**
     * When zoomed past 1, paging is allowed only once the view has reached the edge facing the
     * direction of travel; in right-to-left books the next page lies past the left edge. A missing
     * slot or normal zoom allows paging.
     */
    private boolean allowPaging(int bitmapPosition, boolean isNextPage) {
        if (bitmapPosition != -1) {
            ComicsZoomView view = views[bitmapPosition];
            if (view != null) {
                float scale = view.getScale();
                if (scale > 1) {
                    boolean isRightToLeftProgression = isPageProgressionRightToLeft();
                    int bitmapWidth = currentlyLoadedSpreads[bitmapPosition].getScaledBitmapWidth();
                    int bitmapHeight = currentlyLoadedSpreads[bitmapPosition].getScaledBitmapHeight();
                    float margins[] = getMarginBetweenBitmapAndScreen(bitmapWidth, bitmapHeight, scale);
                    if (isNextPage) {
                        return (isRightToLeftProgression) ? view.isOnLeftPageBoundary(margins[0]) : view.isOnRightPageBoundary(margins[0]);
                    } else {
                        return (isRightToLeftProgression) ? view.isOnRightPageBoundary(margins[0]) : view.isOnLeftPageBoundary(margins[0]);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Gap between the fitted bitmap and the display on each side, times the zoom. E.g. a 1920 tall
     * display with a 1500 tall fit leaves 210, or 420 at scale 2.
     */
    private float[] getMarginBetweenBitmapAndScreen(int bitmapWidth, int bitmapHeight, float scale) {
        int displayWidth = metrics.getWidthPixels();
        int displayHeight = metrics.getHeightPixels();
        int[] bounds = mImageHelper.getScaledDimensions(displayWidth, displayHeight, bitmapWidth, bitmapHeight);
        float[] margins = { scale * (Math.max(0, (displayWidth - bounds[0]) / 2)),
                scale * (Math.max(0, (displayHeight - bounds[1]) / 2)) };
        return margins;
    }

    /**
     * Used when a refused page turn happens on a phone in landscape: the zoomed spread is scrolled
     * toward one side instead of turning.
     */
    private void positionCurrentSpread(int bitmapPosition, boolean isLeftToRight) {
        if (bitmapPosition != -1) {
            ZoomView view = views[bitmapPosition];
            if (view != null) {
                SpreadInfo spreadInfo = currentlyLoadedSpreads[bitmapPosition];
                if (spreadInfo != null) {
                    float scale = view.getScale();
                    if (scale > 1) {
                        boolean isRightToLeftProgression = isPageProgressionRightToLeft();
                        // In effect, positionNextPage means move to the spread's right end and
                        // positionPrevPage its left end; a forward move in a right-to-left book
                        // goes to the left end.
                        boolean positionNextPage =
                                (isLeftToRight != isRightToLeftProgression) ;
                        boolean positionPrevPage =
                                (isLeftToRight == isRightToLeftProgression) ;

                        int displayWidth = metrics.getWidthPixels();
                        int displayHeight = metrics.getHeightPixels();
                        int[] bounds = mImageHelper.getScaledDimensions(displayWidth, displayHeight,
                                spreadInfo.getScaledBitmapWidth(), spreadInfo.getScaledBitmapHeight());
                        float bitmapZoomedWidth = scale * bounds[0];
                        PointF offset = view.getOffset();
                        float[] margins = getMarginBetweenBitmapAndScreen(
                                spreadInfo.getScaledBitmapWidth(),
                                spreadInfo.getScaledBitmapHeight(), scale);
                        boolean dualPageSkeleton = isDoublePageSkeleton(spreadInfo.getSpreadNum());

                        // The horizontal target starts from the current offset plus the side
                        // margin, and moving right also adds the zoomed width minus the display
                        // width.
                        float offsetX = (positionNextPage) ?
                                offset.x + margins[0] + bitmapZoomedWidth - displayWidth : offset.x + margins[0];
                        float offsetY = 0;
                        // For double-page spreads the halves matter. When the view counts as near
                        // centre and moves left, or does not and moves right, the vertical offset
                        // and top margin are added too. When one zoomed half is wider than the
                        // display, the target shifts by the excess; this applies to the left move
                        // only in right-to-left books and to the right move only in left-to-right
                        // books.
                        if (dualPageSkeleton) {
                            float offsetFromCenter = offset.x + margins[0];
                            // Pure arithmetic: with a zoomed width of 3000 and a display of 1080,
                            // any absolute offsetFromCenter above 960 makes this true.
                            boolean nearCenterHorizontally = Math.abs(offsetFromCenter) +
                                    (displayWidth / 2) > (bitmapZoomedWidth / 2);
                            if (nearCenterHorizontally && positionPrevPage) {
                                if (isRightToLeftProgression && bitmapZoomedWidth / 2 > displayWidth) {
                                    offsetX += bitmapZoomedWidth / 2 - displayWidth;
                                }
                                offsetY += offset.y + margins[1];
                            } else if (!nearCenterHorizontally && positionNextPage) {
                                if (!isRightToLeftProgression && bitmapZoomedWidth / 2 > displayWidth) {
                                    offsetX -= bitmapZoomedWidth / 2 - displayWidth;
                                }
                                offsetY += offset.y + margins[1];
                            }
                        }
                        // Scrolls, animated, only when there is something to move.
                        if (offsetX != 0 || offsetY != 0) {
                            view.scroll(offsetX, offsetY, true, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void goBack() {
        goBack(false, false);
    }

    /**
     * isTap selects the tap or fling rule for whether a zoomed page may turn.
     */
    public void goBack(boolean animate, boolean isTap){
        hideOverlay();
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.TURN_PAGE);
        int bitmapPosition = getCurrentBitmapPosition();
        if ((isTap) ? allowPagingFromTap(bitmapPosition, false) : allowPagingFromFling(bitmapPosition, false)) {
            int spreadNumTarget = currentSpreadNum - 1;
            // isChapterAvailable guards the range, so going back from the first spread does
            // nothing.
            if (isChapterAvailable(spreadNumTarget)) {
                if (!shouldMaintainZoom) {
                    resetZoom(bitmapPosition, false);
                }
                // Slots are pruned before the pager moves, so the adapter finds free slots for the
                // new neighbours.
                updateCurrentlyLoadedSpreadNums(spreadNumTarget);
                int postion = viewPager.getCurrentItem();
                // In right-to-left books the previous spread is the next pager page.
                if (isPageProgressionRightToLeft()) {
                    viewPager.setCurrentItem(postion + 1, animate);
                } else {
                    viewPager.setCurrentItem(postion - 1, animate);
                }
            }
        } else {
            // When the turn is refused, a phone in landscape scrolls within the spread and a
            // tablet resets zoom with animation; a phone in portrait is left as it is.
            if (shouldMaintainZoom && Application.getAppComponent().deviceUtil().isLandscape()) {
                positionCurrentSpread(bitmapPosition, false);
            } else if (isTabletDevice){
                resetZoom(bitmapPosition, true);
            }
        }
        hideBubbles();
        // TURN_PAGE covers only this synchronous part, because decoding runs later on background
        // tasks.
        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.TURN_PAGE);
    }

    @Override
    public void goForward() {
        goForward(false, false);
    }

    /**
     * Mirrors goBack: the target is the next spread, and pager pages move the other way in
     * right-to-left books.
     */
    public void goForward(boolean animate, boolean isTap){
        hideOverlay();
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.TURN_PAGE);
        int bitmapPosition = getCurrentBitmapPosition();
        if ((isTap) ? allowPagingFromTap(bitmapPosition, true) : allowPagingFromFling(bitmapPosition, true)) {
            int spreadNumTarget = currentSpreadNum + 1;
            if (isChapterAvailable(spreadNumTarget)) {
                if (!shouldMaintainZoom) {
                    resetZoom(bitmapPosition, false);
                }
                updateCurrentlyLoadedSpreadNums(spreadNumTarget);
                int postion = viewPager.getCurrentItem();
                if (isPageProgressionRightToLeft()) {
                    viewPager.setCurrentItem(postion - 1, animate);
                } else {
                    viewPager.setCurrentItem(postion + 1, animate);
                }
            }

        } else {
            // A refused forward turn on a phone in landscape scrolls toward the right end in
            // left-to-right books.
            if (shouldMaintainZoom && Application.getAppComponent().deviceUtil().isLandscape()) {
                positionCurrentSpread(bitmapPosition, true);
            } else if (isTabletDevice){
                resetZoom(bitmapPosition, true);
            }
        }
        hideBubbles();
        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.TURN_PAGE);
    }

    /**
     * A slot of -1 or a slot whose view is not yet created is ignored.
     */
    private void resetZoom(int bitmapPosition, boolean animate) {
        if (bitmapPosition != -1) {
            ZoomView view = views[bitmapPosition];
            if (view != null) {
                view.resetLocationAndScale(animate);
            }
        }
    }

    @Override
    public void onScaleChanged(float scale) {
        int position = viewPager.getCurrentItem();
        scaleAdjacentPage(position, scale, false);
        scaleAdjacentPage(position, scale, true);
    }

    /**
     * centerLocation is a pager page. The neighbour is one pager page away and is skipped if out
     * of range, not in a slot, or still decoding.
     */
    private void scaleAdjacentPage(int centerLocation, float scale, boolean isNextPage) {
        int adjacentPage = (isNextPage) ? centerLocation + 1 : centerLocation - 1;
        if (adjacentPage >= 0 && adjacentPage < getSpreadCount()) {
            int bitmapPos = getBitmapPosition(getSpreadNumFromPage(adjacentPage));
            if (bitmapPos != -1 && views[bitmapPos] != null && currentlyLoadedSpreads[bitmapPos] != null
                    && currentlyLoadedSpreads[bitmapPos].hasLoadedBitmap()) {
                scaleAndPositionPage(bitmapPos, scale, isNextPage,
                        currentlyLoadedSpreads[bitmapPos].getScaledBitmapWidth(),
                        currentlyLoadedSpreads[bitmapPos].getScaledBitmapHeight());
            }
        }
    }

    /**
     * Gives the neighbour the same scale, resets its translation, then scrolls it without
     * animation so its edge nearer the current page is shown.
     */
    private void scaleAndPositionPage(int bitmapPosition, float scale, boolean isNextPage, int bitmapWidth, int bitmapHeight) {
        int displayWidth = metrics.getWidthPixels();
        int displayHeight = metrics.getHeightPixels();
        int[] bounds = mImageHelper.getScaledDimensions(displayWidth, displayHeight, bitmapWidth, bitmapHeight);
        ZoomView view = views[bitmapPosition];
        // scale adjacent pages
        if (view.getScale() != scale) {
            view.setScale(scale);
        }
        // adjust translations
        view.reset();

        float offsetX = 0;
        float offsetY = 0;

        // adjust for top / bottom margins
        float bitmapZoomedHeight = bounds[1] * scale;
        // Starts from the top margin times the scale. E.g. display 1920, fit 1500, scale 2: 210*2
        // = 420; the zoomed height 3000 exceeds 1920, so a previous page in a left-to-right book
        // adds 1080, giving 1500.
        offsetY += Math.max(0, (displayHeight - bounds[1]) / 2) * scale;
        if (bitmapZoomedHeight > displayHeight) {
            boolean isRightToLeftProgression = isPageProgressionRightToLeft();
            if ((isNextPage) ? isRightToLeftProgression : !isRightToLeftProgression) {
                offsetY += (bitmapZoomedHeight - displayHeight);
            }
        } else {
            // A zoomed page shorter than the display is centred. E.g. fit 1500 at scale 1.2 is
            // 1800: 210*1.2 = 252, minus 60 gives 192.
            offsetY -= ((displayHeight - bitmapZoomedHeight) / 2);
        }

        // adjust for left / right margins
        float bitmapZoomedWidth = bounds[0] * scale;
        // The horizontal offset works the same way. A previous page is pushed to its far end when
        // wider than the display; a next page stays at its near end.
        offsetX += Math.max(0, (displayWidth - bounds[0]) / 2) * scale;
        if (bitmapZoomedWidth > displayWidth) {
            if (!isNextPage) {
                offsetX += (bitmapZoomedWidth - displayWidth);
            }
        } else {
            offsetX -= ((displayWidth - bitmapZoomedWidth) / 2);
        }
        view.scroll(offsetX, offsetY, false, true);
    }

    @Override
    public void goToPage(PageReference pageReference) {
        // A reference made with a different page count is mapped proportionally from the page's
        // midpoint; e.g. page 3 of 10 in a 20-spread volume gives (3.5/10)*20 = 7.
        int page = pageReference.page;
        if (pageReference.pageCount != getSpreadCount()) {
            page = (int) ((pageReference.page + 0.5f) / pageReference.pageCount * getSpreadCount());
        }
        goToPage(page);
    }

    @Override
    protected void stopChapterLoading() {
    }

    @Override
    protected void goToChapter(final int index, boolean showAnimation) {
        goToPage(index);

    }

    private void goToPage(Integer spreadNum) {
        goToPage(spreadNum, false);
    }

    /**
     * Does nothing when already on the spread unless isSameSpreadNumAllowed, which a forced reload
     * needs because currentSpreadNum is unchanged.
     */
    private void goToPage(Integer spreadNum, boolean isSameSpreadNumAllowed) {
        if (isSameSpreadNumAllowed || currentSpreadNum != spreadNum) {
            if (isChapterAvailable(spreadNum)) {
                if (!shouldMaintainZoom) {
                    resetZoom(getCurrentBitmapPosition(), false);
                }
                updateCurrentlyLoadedSpreadNums(spreadNum);
                // The spread number is converted to a pager page with the same mirroring function.
                viewPager.setCurrentItem(getSpreadNumFromPage(spreadNum), false);
            }
        }
    }

    /**
     * Mirrors the index in right-to-left books; e.g. with 12 spreads page 0 becomes 11 and page 11
     * becomes 0. Applying it twice returns the input, so it converts in both directions.
     */
    private int getSpreadNumFromPage(int page) {
        if (isPageProgressionRightToLeft()) {
            page = (getSpreadCount() - 1) - page;
        }
        return page;
    }

    /* Device Orientation */

    @Override
    protected void handleConfigurationChanged(boolean forceReload) {
        // Any pending full-resolution load is dropped, and the layout listener is set again so
        // metrics follow the new layout before decoding.
        if (timerTask != null) {
            timerTask.cancel();
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewGlobalLayoutListener);
        inputListener.setMetricsAndOverlayDisplayArea();
        super.handleConfigurationChanged(forceReload);
        // A forced reload empties every slot and sets the adapter again so all pages are rebuilt,
        // then returns to the same spread.
        if (forceReload) {
            onStartChapterLoading();
            clearBitmaps(true);
            for (int i = 0; i < currentlyLoadedSpreads.length; i++) {
                currentlyLoadedSpreads[i] = null;
            }
            viewPager.setAdapter(null);
            viewPager.setAdapter(viewPagerAdapter);
            onStopChapterLoading();
            goToPage(currentSpreadNum, true);
            selectFirstPageIfNecessary();
            viewPager.requestLayout();
        } else {
            // Otherwise the existing slots are decoded again in place at the new size.
            reload();
        }
    }

    /**
     * Scaled images are decoded again at once and the centre's full-resolution image after the
     * usual delay.
     */
    public void reload() {
        reloadScaledBitmaps();
        scheduleUnscaledBitmapLoading(currentSpreadNum);
    }

    /**
     * Decodes every occupied slot again, at scaled size and with current metrics, on the calling
     * thread. Old bitmaps are cleared without recycling.
     */
    private void reloadScaledBitmaps() {
        clearBitmaps(false);

        for (int i = 0; i < currentlyLoadedSpreads.length; i++) {
            SpreadInfo spreadInfo = currentlyLoadedSpreads[i];
            if (spreadInfo != null) {
                int spreadNum = spreadInfo.getSpreadNum();
                PageSpread spread = (PageSpread) spreadsToc.get(spreadNum);
                Bitmap bitmap = null;
                boolean dualPageSkeleton = isDoublePageSkeleton(spreadNum);
                if (!dualPageSkeleton) {
                    byte[] image = getBytesFromEPubItem(spread.getCenter());
                    bitmap = createBitmapFromSpread(image, false, false);
                    views[i].setRightBitmap(bitmap, true, (image == null));
                } else {
                    byte[] leftImage = getBytesFromEPubItem(spread.getLeft());
                    Bitmap leftImageBitmap = createBitmapFromSpread(leftImage, false, true);
                    views[i].setLeftBitmap(leftImageBitmap, true, (leftImage == null));

                    byte[] rightImage = getBytesFromEPubItem(spread.getRight());
                    bitmap = createBitmapFromSpread(rightImage, false, true);
                    views[i].setRightBitmap(bitmap, true, (rightImage == null));
                }
                views[i].updateImageViews(currentlyLoadedSpreads[i].isFinalBitmap());

                // Margins use the right or centre bitmap, doubled in width for double pages.
                if (bitmap != null) {
                    int bitmapWidth = (dualPageSkeleton) ? bitmap.getWidth() * 2 : bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    views[i].updateMargins(bitmapWidth, bitmapHeight, dogearSize);
                }
            }
        }
    }

    //Book mark

    @Override
    protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
        // Applies the remote bookmark: it is stored on the library item, its chapter is converted
        // to a spread, and the viewer jumps there before the base handling runs.
        return new BookmarkSyncer.BookmarkConfirmationListener(){
            @Override
            public void onUseRemoteBookmarkConfirmed(boolean useRemote) {
                ComicsViewer.this.getDataManager().getLibraryItem().setBookmark(bookmark);
                int chapterNumberFromBookmark = Helper.getChapterNumberFromBookmark(bookmark, ComicsViewer.this.toc);
                int newChapterNum = ComicsViewer.this.convertChapterNumberToSpreadNumber(chapterNumberFromBookmark);
                ComicsViewer.this.goToPage(Integer.valueOf(newChapterNum));
                super.onUseRemoteBookmarkConfirmed(useRemote);
            }
        };
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentComicFlepubEvent();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentComicFlePub();
    }

    @Override
    protected AnalyticsGA4Event getAnalyticGA4StartEvent(LibraryItem libraryItem, Boolean isLandscape) {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentComicFlepubEventGA4(libraryItem, isLandscape);
    }

    @Override
    protected AnalyticsGA4Event getAnalyticsGA4SStopEvent(LibraryItem libraryItem, Integer pageTurns, Boolean isLandscape) {
        return mBigDataAnalyticsEventFactory.createLeaveContentComicFlePubGA4(libraryItem, pageTurns, isLandscape);
    }

    @Override
    protected void doHandleNewIntent(final Intent intent) {
        // A different target spread first adds the current page to history; the same spread only
        // resyncs bookmarks.
        int newChapterNum = convertChapterNumberToSpreadNumber(getInitialChapterNum(intent));
        if (newChapterNum != currentSpreadNum) {
            addCurrentPageToHistory();
            goToPage(newChapterNum);
        } else {
            syncLocalAndRemoteBookmarks();
        }
    }

    // Dog ears

    public DogEarView getCurrentDogearView(boolean isRight) {
        int bitmapPos = getCurrentBitmapPosition();
        DogEarView dogearView = null;
        if (bitmapPos != -1) {
            dogearView =  isRight ? views[bitmapPos].getRightDogearView() : views[bitmapPos].getLeftDogearView();
        }
        return dogearView;
    }

    /**
     * Returns a copy, so the view's own rect is untouched. Returns null when no slot or rect
     * exists.
     */
    public Rect getCurrentDogearRect(boolean isRight) {
        int bitmapPos = getCurrentBitmapPosition();
        if (bitmapPos != -1) {
            // The rect is mapped only when the view is zoomed in.
            float scale = views[bitmapPos].getScale();
            Rect rect = null;
            if (isRight) {
                rect = views[bitmapPos].getRightDogearRect();
            } else {
                rect = views[bitmapPos].getLeftDogearRect();
            }

            if (rect != null) {
                Rect dogearRect = new Rect(rect);
                if (scale > 1) {
                    ZoomView view = views[bitmapPos];
                    PointF offset = view.getOffset();
                    // Maps to screen space as coordinate * scale + offset; e.g. left 100 at scale
                    // 2 with offset.x -300 gives -100.
                    dogearRect.left = (int) (dogearRect.left * scale + offset.x);
                    dogearRect.right = (int) (dogearRect.right * scale + offset.x);
                    dogearRect.top = (int) (dogearRect.top * scale + offset.y);
                    dogearRect.bottom = (int) (dogearRect.bottom * scale + offset.y);
                }
                return dogearRect;
            }
        }
        return null;
    }

    /**
     * The current spread and side are converted to the chapter number the dog-ear is stored under.
     */
    public boolean toggleDogear(boolean isRight) {
        if (canToggleDogear(isRight)) {
            int chapterNum = convertSpreadNumberToChapterNumber(currentSpreadNum, isRight);
            dogearController.toggleDogear(chapterNum, isRight);
            return true;
        }
        return false;
    }

    /**
     * Refused while the zoom view animates. Single-page spreads have only the right dog-ear;
     * double pages need the requested side to exist.
     */
    private boolean canToggleDogear(boolean isRight) {
        int bitmapPosition = getCurrentBitmapPosition();
        if (bitmapPosition != -1 && views[bitmapPosition].isAnimating()) {
            return false;
        } else if (!isDoublePageSkeleton()) {
            return isRight;
        } else {
            PageSpread spread = (PageSpread) spreadsToc.get(currentSpreadNum);
            if (isRight) {
                return spread.hasRight();
            } else {
                return spread.hasLeft();
            }
        }
    }

    /**
     * Hides bubbles on every slot that has a view.
     */
    private void hideBubbles() {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].hideBubbles();
            }
        }
    }

    /**
     * True for spreads within one of the centre; e.g. with centre 5, spreads 4, 5 and 6.
     */
    private boolean isSpreadNumWithinBounds(int currentSpreadNum, int spreadNum) {
        return (spreadNum <= currentSpreadNum + 1 && spreadNum >= currentSpreadNum - 1);
    }
}
