/*
 * Shows a book in the flow: cover, quote, reading progress, an annotation footer and a download
 * button whose state follows the download cache. setData binds a tile by parsing its footer
 * intent, configuring the footer, setting progress and then applying the cached download info; the
 * observer returned by getObserver later feeds cache updates through the same
 * setViewFromDownloadInfo path. The footer takes one of three subtypes by how many annotation
 * kinds have counts, and setSubtype switches the matching views on. The views found in
 * onFinishInflate must exist before setData runs.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.download.DownloadInfoCache;
import com.garridex.readerlibrary.download.DownloadInfoObserverView;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.flow.ui.DownloadableStateManager;
import com.garridex.readerlibrary.util.DeviceUtil;
import com.garridex.readerlibrary.util.Log;
import com.garridex.readerlibrary.view.ProgressButton;
import com.garridex.readerlibrary.view.ProgressIndicatorBar;

public class BookTileView extends TileViewWithImage implements DownloadInfoObserverView {
    /**
     * Footer layouts chosen by configureFooter: no annotations, exactly one kind with a count, or
     * several kinds.
     */
    public static final int SUBTYPE_NO_ANNOTATIONS = 0;
    public static final int SUBTYPE_ONE_ANNOTATION_TYPE = 1;
    public static final int SUBTYPE_MULTIPLE_ANNOTATION_TYPES = 2;

    private View mPreviewBadge;

    private ProgressIndicatorBar mProgress;
    private View mExpandedBorder;
    private View mExpandedContainer;
    private TextView mFullAnnotation;
    private TextView mDogears;
    private TextView mHighlights;
    private TextView mNotes;
    private TextView mQuoteText;
    private Intent mFooterClickIntent;
    private ProgressButton mDownloadButton;
    private DownloadableStateManager mStateManager;
    /**
     * Read in the constructor because onFinishInflate uses it to choose the annotation margin.
     */
    private boolean mIsAtMostNormalHDPI;

    /**
     * Cache updates go through the same setViewFromDownloadInfo that setData uses, so both paths
     * leave the views in the same state.
     */
    private DownloadInfoCache.DownloadInfoObserver mDownloadInfoObserver = new DownloadInfoCache.DownloadInfoObserver() {
        @Override
        public void onUpdate(DownloadInfoCache.DownloadInfo info) {
            setViewFromDownloadInfo(info);
        }
    };

    public BookTileView(Context context) {
        this(context, null);
    }

    public BookTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.tile_book_default);
        setDefaultDrawable(defaultDrawable);
        // Gets its views in onFinishInflate; no cover view is ever set on it here, so it marks
        // downloads with the overlay view.
        mStateManager = new DownloadableStateManager();
        mIsAtMostNormalHDPI = DeviceUtil.isAtMostNormalHDPI(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mQuoteText = (TextView) findViewById(R.id.book_tile_quote_text);
        mPreviewBadge = findViewById(R.id.book_tile_preview_badge);
        mProgress = (ProgressIndicatorBar) findViewById(R.id.book_tile_progress);
        mExpandedBorder = findViewById(R.id.expanded_border_box);
        mExpandedContainer = findViewById(R.id.book_tile_footer_container);
        mFullAnnotation = (TextView) findViewById(R.id.full_annotation);
        mDogears = (TextView) findViewById(R.id.dogear_count);
        mHighlights = (TextView) findViewById(R.id.highlight_count);
        mNotes = (TextView) findViewById(R.id.note_count);

        // Only the dogear and highlight counts get a right margin; the casts require both views to
        // sit in a LinearLayout.
        int marginWidth = getResources().getDimensionPixelSize(mIsAtMostNormalHDPI
                ? R.dimen.book_tile_multi_annotations_margin_width_normal_hdpi
                : R.dimen.book_tile_multi_annotations_margin_width_high_hdpi);
        ((LinearLayout.LayoutParams) mDogears.getLayoutParams()).rightMargin = marginWidth;
        ((LinearLayout.LayoutParams) mHighlights.getLayoutParams()).rightMargin = marginWidth;

        mDownloadButton = (ProgressButton) findViewById(R.id.book_tile_button_download);
        View coverOverlay = findViewById(R.id.book_tile_download_progress_overlay);
        // This call also gives the state manager the context its status queries need.
        mStateManager.setDownloadViews(mDownloadButton, coverOverlay);


    }

    @Override
    public void setData(final BaseFlowTile tile) {
        super.setData(tile);

        final String footerClickIntentUri = tile.getFooterClickIntentUri();
        // Parsed before configureFooter, which reads mFooterClickIntent to decide whether the
        // footer is clickable; any parse failure is logged and leaves the intent null.
        try {
            mFooterClickIntent = Intent.parseUri(footerClickIntentUri, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            mFooterClickIntent = null;
            Log.e(getClass().getName(), "Could not parse the footer click intent uri", e);
        }

        setTextField(mQuoteText, tile.getQuoteText());


        final int dogearCount = tile.getNumDogears();
        final int highlightCount = tile.getNumHighlights();
        final int noteCount = tile.getNumNotes();
        configureFooter(dogearCount, highlightCount, noteCount);

        // Hidden when the tile has no progress, so a recycled view does not show a previous book's
        // bar.
        if (!tile.hasBookProgress()) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress((float) tile.getBookProgress());
        }

        String contentId = tile.getDataId();
        // The progressive-download flag is passed as the manager's magazine flag, which decides
        // whether openability suppresses the downloading cover.
        mStateManager.setVolumeInfo(contentId, tile.isProgressiveDownload());
        // Points the observer at this tile's content id before the cached info is read.
        mDownloadInfoObserver.setContentId(contentId);
        DownloadInfoCache.DownloadInfo info = DownloadInfoCache.getInstance().getInfo(contentId);
        // Applies the cached state at once rather than waiting for the next cache update.
        setViewFromDownloadInfo(info);

        mDownloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported by broadcast rather than handled here; the extras name the
                // content and mark the click as coming from the flow's download button. The
                // listener is rebuilt on each setData, so it always reports the tile of that bind.
                Intent intent = new Intent("com.mirivio.android.DownloadableItemClicked");
                intent.putExtra("ContentID", tile.getDataId());
                intent.putExtra("DOWNLOAD_BUTTON_CLICKED_PARAM", true);
                intent.putExtra("IS_PROGRESS_DOWNLOAD", tile.isProgressiveDownload());
                intent.putExtra("IS_FROM_LIBRARY", true);
                intent.putExtra("IS_FROM_FLOW", true);
                getContext().sendBroadcast(intent);
            }
        });
    }

    private void setViewFromDownloadInfo(DownloadInfoCache.DownloadInfo info) {
        mStateManager.updateDownloadStatus(info);
        // mTile is the tile stored by the superclass's setData, so this must not run before a tile
        // is bound.
        setPreviewBadgeVisibility(mTile.isPreview(), info.downloadStatus);
    }

    private void setPreviewBadgeVisibility(boolean isPreview, DownloadStatus downloadStatus) {
        // The preview badge shows only for a preview whose download is COMPLETE.
        int visibility = (isPreview && downloadStatus == DownloadStatus.COMPLETE) ? View.VISIBLE : View.GONE;
        mPreviewBadge.setVisibility(visibility);
    }



    @Override
    protected void onImageKeyEmpty() {
        // A tile without an image key shows the default book cover set in the constructor.
        mImage.setImageDrawable(getDefaultDrawable());
    }


    private void configureFooter(int numDogears, int numHighlights, int numNotes) {
        int totalAnnotationCount = numDogears + numHighlights + numNotes;
        // Zero is tested first, so afterwards a total equal to one count means the other two sum
        // to zero. Counts 3, 0, 0 total 3 and show one dogear label; counts 2, 1, 0 total 3, match
        // none of them, and show separate counts.
        if (totalAnnotationCount == 0) {
            // There are no annotations
            setSubtype(SUBTYPE_NO_ANNOTATIONS);
        } else if (totalAnnotationCount == numDogears || totalAnnotationCount == numHighlights
                || totalAnnotationCount == numNotes) {
            setSubtype(SUBTYPE_ONE_ANNOTATION_TYPE);
            
            // Only one of the three counts is non-zero; show it in a single text view
            final CharSequence str;
            final int drawableId;
            // When the total matches a count, dogears are checked first, then highlights, and
            // notes are the remaining case.
            if (totalAnnotationCount == numDogears) {
                // Show the dogear count
                str = getContext().getResources().getQuantityString(R.plurals.book_tile_dogear_count, numDogears,
                        numDogears);
                drawableId = R.drawable.tile_book_indicator_dogear_normal_bg;
            } else if (totalAnnotationCount == numHighlights) {
                // Show the highlight count
                str = getContext().getResources().getQuantityString(R.plurals.book_tile_highlight_count, numHighlights,
                        numHighlights);
                drawableId = R.drawable.tile_book_indicator_highlight_normal_bg;
            } else {
                // Show the note count
                str = getContext().getResources().getQuantityString(R.plurals.book_tile_note_count, numNotes, numNotes);
                drawableId = R.drawable.tile_book_indicator_note_normal_bg;
            }

            mFullAnnotation.setText(str);
            // The icon for the annotation kind goes to the left of the label.
            mFullAnnotation.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        } else {
            setSubtype(SUBTYPE_MULTIPLE_ANNOTATION_TYPES);
            // Multiple of the annotation types have non-zero counts. Show each in a separate textview
            if (numDogears > 0) {
                setTextField(mDogears, Integer.toString(numDogears));
            } else {
                setTextField(mDogears, null);
            }
            if (numHighlights > 0) {
                setTextField(mHighlights, Integer.toString(numHighlights));
            } else {
                setTextField(mHighlights, null);
            }
            if (numNotes > 0) {
                setTextField(mNotes, Integer.toString(numNotes));
            } else {
                setTextField(mNotes, null);
            }
        }
        
        // Set or cleared on every bind, so a footer without a valid intent has no click handler.
        if (mFooterClickIntent != null) {
            mExpandedContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(mFooterClickIntent);
                }
            });
        } else {
            mExpandedContainer.setOnClickListener(null);
        }
    }

    private void setSubtype(int subtype) {
        // Each subtype turns on one layout: border and container for any annotations, the single
        // label for one kind, the three count fields for several.
        final int borderAndContainerVisibility = (subtype == SUBTYPE_NO_ANNOTATIONS ? View.GONE : View.VISIBLE);
        final int fullAnnotationVisibility = (subtype == SUBTYPE_ONE_ANNOTATION_TYPE ? View.VISIBLE : View.GONE);
        final int annotationCountVisibility = (subtype == SUBTYPE_MULTIPLE_ANNOTATION_TYPES ? View.VISIBLE : View.GONE);
        
        mExpandedBorder.setVisibility(borderAndContainerVisibility);
        mExpandedContainer.setVisibility(borderAndContainerVisibility);
        
        mFullAnnotation.setVisibility(fullAnnotationVisibility);
        
        mDogears.setVisibility(annotationCountVisibility);
        mHighlights.setVisibility(annotationCountVisibility);
        mNotes.setVisibility(annotationCountVisibility);
    }

    @Override
    public DownloadInfoCache.DownloadInfoObserver getObserver() {
        return mDownloadInfoObserver;
    }
}
