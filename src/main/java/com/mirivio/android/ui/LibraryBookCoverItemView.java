/*
 * Binds a content holder to a cover tile shown either as a list row or as a grid cell, and uses
 * its CoverItemType to choose which optional parts appear. populateListView and populateGridView
 * each set the content and the view type, fetch a view holder cached on the view tag, fill in the
 * parts specific to their form, and hand off to populateView. populateView applies the shared
 * rules for download controls, badges, rating, price, read progress and the remove-recommendation
 * control. The view type must be set before getViewHolder runs, because it decides which holder
 * class comes back. When download status is shown the view registers for download changes, and
 * unregisterListener removes that listener.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.view.ProgressButton;
import com.garridex.readerlibrary.view.ProgressIndicatorBar;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.DownloadableCoverItemView;
import com.mirivio.android.views.ViewTagObject;
import com.mirivio.android.views.coverview.CoverViewInfo;

/**
 * A cover item view for a Library book.
 */
public class LibraryBookCoverItemView extends DownloadableCoverItemView {

    /**
     * Null until setViewType or a populate method runs; getViewHolder treats any value other than
     * GridView, null included, as the list form.
     */
    protected TabViewType viewType;

    /**
     * Drives every visibility decision in populateView; the attribute-set constructor starts it at
     * DEFAULT.
     */
    private CoverItemType coverType;

    /**
     * Package-private so the members injector in this package can assign it; both constructors
     * also fill it from the app component, and setPriceOrSubsHeading needs it to be non-null.
     */
    SubscriptionProvider mSubscriptionProvider;

    public LibraryBookCoverItemView(Context context, int layout, CoverItemType coverItemType) {
        super(context, layout);
        // The provider is set before anything else so that setPriceOrSubsHeading can use it.
        mSubscriptionProvider = Application.getAppComponent().subscriptionProvider();
        coverType = coverItemType;
    }

    /**
     * Used when the view is inflated from XML; DEFAULT hides every optional part and makes
     * populateView strip the cover's background and padding.
     */
    public LibraryBookCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSubscriptionProvider = Application.getAppComponent().subscriptionProvider();
        coverType = CoverItemType.DEFAULT;
    }

    public void setViewType(TabViewType tabViewType) {
        viewType = tabViewType;
    }

    public TabViewType getViewType() {
        return viewType;
    }

    /**
     * Left empty: the download views are handed over through setDownloadViews in populateView
     * instead of being looked up here.
     */
    @Override
    protected void findDownloadViews() {

    }

    /**
     * Left empty: the populate methods pass the cover image view in through setCoverView.
     */
    @Override
    protected void findCoverView() {
    }

    /**
     * Attaches a listener only when the activity itself implements OnLongClickListener; any other
     * activity leaves the view unchanged.
     */
    public void registerForContextMenu(Activity activity) {
        if (activity instanceof View.OnLongClickListener) {
            setOnLongClickListener((View.OnLongClickListener) activity);
        }
    }

    /**
     * populateListView - populates a view in the list view container.
     *
     * @param contentHolder - Item to populate the view with.
     */
    public void populateListView(ContentHolderInterface contentHolder) {
        // The content is stored first because every later step reads it back through getContent.
        setContent(contentHolder.getContent(), null);
        // Must come before getViewHolder, which picks the holder class from viewType; if GridView
        // were still set, the cast below would fail.
        setViewType(TabViewType.ListView);
        ViewTagObject.BookViewHolder viewHolder = (ViewTagObject.BookViewHolder) getViewHolder();

        // Set the cover image and view
        setCoverView(viewHolder.contentCover);
        setCoverViewInfo(new CoverViewInfo(contentHolder.getId(), getContent().getImageId(), ImageType.TabOrTOC, getContent(), false));
        // List rows pin the cover to the top of their parent; the rule is added to the existing
        // layout params, which are then set back so the layout picks up the change.
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) viewHolder.contentCover.getLayoutParams();
        rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewHolder.contentCover.setLayoutParams(rParams);
        populateView(contentHolder, viewHolder, getContent().getTitle(), getContent().getRating());

        String author = getContent().getAuthor();
        // The author line is hidden for a volume pile or when the author is empty; otherwise it
        // reads the localized by-author label, a space, and then the author.
        if (getCoverItemType() != CoverItemType.VOLUME_PILE && !TextUtils.isEmpty(author)) {
            String authorText = getResources().getString(R.string.string_by_author_legal_label) + " " + author;
            viewHolder.author.setText(authorText);
            viewHolder.author.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.author.setVisibility(View.GONE);
        }

        // The list form never shows the issue count.
        if ((viewHolder).numberOfIssues != null) {
            (viewHolder).numberOfIssues.setVisibility(View.GONE);
        }

        String seriesText = getSeriesText(getContent());

        // TextUtils.isEmpty also covers a null series name, so a null name hides the series line
        // just as an empty one does.
        if (!TextUtils.isEmpty(seriesText) && (viewHolder).series != null) {
            (viewHolder).series.setVisibility(View.VISIBLE);
            (viewHolder).series.setText(seriesText);
        }
        else if ((viewHolder).series != null) {
            (viewHolder).series.setVisibility(View.GONE);
        }
    }

    /**
     * Magazines use their title as the series line and volumes use their display series; any other
     * content type falls through the switch and gets an empty string, which hides the line.
     */
    private String getSeriesText(Content content) {
        String seriesDisplayName = "";

        switch (content.getType()) {
            case Magazine:
                seriesDisplayName = content.getTitle();
                break;
            case Volume:
                seriesDisplayName = ((Volume) content).getDisplaySeries();
                break;
        }

        return seriesDisplayName;
    }

    /**
     * populateGridView -  populates a view in the grid view container.
     *
     * @param contentHolder - Item to populate the view with.
     */
    public void populateGridView(ContentHolderInterface contentHolder) {
        setContent(contentHolder.getContent(), null);
        setViewType(TabViewType.GridView);
        ViewTagObject.GridViewHolder viewHolder = (ViewTagObject.GridViewHolder) getViewHolder();
        String coverTextTitle = getContent().getTitle();

        // The cover title text is filled only when the type asks for it; its visibility is left to
        // the listener set below.
        if (getCoverItemType().shouldShowDefaultCoverText()) {
            // Set the title text on the image view
            viewHolder.defaultCoverTitleText.setText(coverTextTitle);
        }

        // Set the cover image and view
        setCoverView(viewHolder.contentCover);
        // Each time the cover image changes, the title text is shown over a default cover and
        // hidden over a real one, keeping its space in the layout.
        setOnCoverImageChangedListener((view, isDefaultCover) -> showBookTitleAndAuthorIfNoCover(isDefaultCover));
        setCoverViewInfo(new CoverViewInfo(contentHolder.getId(), getContent().getImageId(), ImageType.TabOrTOC, getContent(), false));

        populateView(contentHolder, viewHolder, coverTextTitle, getContent().getRating());

        // Needs both the issue-date flag, which only MAGAZINE has, and Magazine content; in every
        // other case the issue title is hidden.
        if (coverType.shouldShowIssueDate() && getContent() instanceof Magazine) {
            (viewHolder).issueTitle.setVisibility(View.VISIBLE);
            (viewHolder).issueTitle.setText(getContent().getTitle());
        }
        else {
            Helper.setViewVisibility((viewHolder).issueTitle, View.GONE);
        }
    }

    /**
     * Shared by both forms. The title passed in is both stored and displayed, and the rating
     * becomes the rating image's drawable level.
     */
    private void populateView(ContentHolderInterface contentHolder, ViewTagObject.ViewHolder viewHolder, String title, int rating) {
        Content content = contentHolder.getContent();
        setTitle(title);

        if (viewHolder.title != null) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(title);
        }

        // Only the DEFAULT type has the cover's background removed and its padding zeroed.
        if (coverType == CoverItemType.DEFAULT) {
            getCoverView().setBackgroundResource(0);
            getCoverView().setPadding(0, 0, 0, 0);
        }

        // Download views are wired to the superclass only when the type shows download status;
        // otherwise the progress button is hidden if the layout has one.
        if (coverType.shouldShowDownloadStatus()) {
            setDownloadViews(viewHolder.downloadProgress, viewHolder.overlay);
        }
        else {
            if (viewHolder.downloadProgress != null)
                viewHolder.downloadProgress.setVisibility(View.GONE);
        }

        setBadgeVisibleForView(viewHolder, content);

        // The rating value is used directly as the image level, so each whole rating selects its
        // own drawable level.
        if (coverType.shouldShowContentRating()) {
            Helper.setViewVisibility(viewHolder.contentRatingContainer, View.VISIBLE);
            viewHolder.contentRating.setVisibility(View.VISIBLE);
            viewHolder.contentRating.setImageLevel(rating);
        }

        // Only made visible here; setNumRatings fills in its text separately.
        if (coverType.shouldShowNumRatings()) {
            Helper.setViewVisibility(viewHolder.numRatings, View.VISIBLE);
        }

        setPriceOrSubsHeading(viewHolder, content);

        if (coverType.shouldShowCustomAction()) {
            viewHolder.customShelfAction.setVisibility(View.VISIBLE);
        }

        // Registers after setDownloadViews above, using the same volume id that unregisterListener
        // later uses to remove the listener.
        if (coverType.shouldShowDownloadStatus()) {
            registerForDownloadChanges(getVolumeID());
        }

        // The read bar needs the type's flag and a LibraryItem holder, because setReadStatus reads
        // reading status, access and progress from it; otherwise the bar is hidden if present.
        if (coverType.shouldShowProgressBar() && contentHolder instanceof LibraryItem) {
            setReadStatus((LibraryItem)contentHolder, viewHolder, getDownloadStatusForVolume(getVolumeID()), getContent());
        }
        else {
            if (viewHolder.readProgress != null) {
                viewHolder.readProgress.setVisibility(View.GONE);
            }
        }

        // Shown only for REC, the single type with this flag, and hidden for every other type.
        if (viewHolder.removeRecommendation != null) {
            viewHolder.removeRecommendation.setVisibility(coverType.shouldShowRemoveRecommendation() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts by hiding the struck-through price and showing the price view, then fills it in only
     * when the type shows prices, the user is not a child and content is present. Subscription
     * access takes precedence: the price view then shows the subscription text in the
     * continue-reading color. Otherwise, when a price is known, the text turns pink and shows the
     * default price. If the device factory allows the alternate price, it shows that price
     * instead, with the default price struck through beside it.
     */
    private void setPriceOrSubsHeading(ViewTagObject.ViewHolder viewHolder, Content content) {
        Helper.setViewVisibility(viewHolder.strikethroughPrice, View.GONE);
        Helper.setViewVisibility(viewHolder.price, View.VISIBLE);

        if (coverType.shouldShowPrice() && !Application.getAppComponent().userProvider().isUserChild() && content != null) {
            Price price = Application.getAppComponent().priceProvider().getPriceByContentId(content.getId());
            boolean canUserObtainViaSubs = mSubscriptionProvider.canUserObtainViaSubscription(content);
            if (canUserObtainViaSubs && viewHolder.price != null) {
                viewHolder.price.setTextColor(ContextCompat.getColor(getContext(), R.color.continueReading_text));
                viewHolder.price.setText(getContext().getString(R.string.string_subs_read_text));
            } else if (price != null && viewHolder.price != null && viewHolder.strikethroughPrice != null) {
                viewHolder.price.setTextColor(ContextCompat.getColor(getContext(), R.color.precise_pink));
                if (DeviceFactory.INSTANCE.allowKoboLovePrice(price)) {
                    viewHolder.price.setText(price.getLoveDisplayString());
                    viewHolder.strikethroughPrice.setText(price.getDefaultDisplayString());
                    viewHolder.strikethroughPrice.setVisibility(View.VISIBLE);
                    // ORing in the strike-through flag keeps the text view's other paint flags.
                    viewHolder.strikethroughPrice.setPaintFlags(viewHolder.strikethroughPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.price.setText(price.getDefaultDisplayString());
                }
            }
        }
    }

    /**
     * Stamps the current cover type on the view tag, where the click listener reads it. Reuses the
     * tag's cached grid or book holder, creating it on first use. The child views are looked up
     * again on every call, so the fields always follow the current layout. The return type is the
     * common base class, and callers cast it according to viewType.
     */
    public ViewTagObject.ViewHolder getViewHolder() {
        ViewTagObject vTag = getViewTag();
        vTag.coverItemType = coverType;

        ViewTagObject.ViewHolder viewH;

        if(viewType == TabViewType.GridView) {
            ViewTagObject.GridViewHolder holder = vTag.gridViewHolder;
            if (holder==null) {
                holder = new ViewTagObject.GridViewHolder();
                vTag.gridViewHolder = holder;
            }
            viewH = holder;
            setupViewHolder(viewH);

            holder.defaultCoverTitleText = (TextView) findViewById(R.id.cover_text);
            holder.issueTitle = (TextView) findViewById(R.id.overlay_issue_title);
        }
        else {
            ViewTagObject.BookViewHolder holder = vTag.bookViewHolder;

            if (holder==null) {
                holder = new ViewTagObject.BookViewHolder();
                vTag.bookViewHolder=holder;
            }
            viewH = holder;
            setupViewHolder(viewH);

            holder.series = (TextView) findViewById(R.id.textContentSeries);
            holder.numberOfIssues = (TextView) findViewById(R.id.textContentNumberIssues);
        }

        return viewH;
    }

    public CoverItemType getCoverItemType() {
        return coverType;
    }

    /**
     * Takes effect on the next populate or getViewHolder call; views that are already filled keep
     * their state.
     */
    public void setCoverItemType(CoverItemType coverItemType) {
        this.coverType = coverItemType;
    }

    /**
     * Looks up the children both forms share; an id missing from the current layout leaves its
     * field null, which is why several callers check for null before use.
     */
    private void setupViewHolder(ViewTagObject.ViewHolder viewHolder) {
        viewHolder.downloadProgress = (ProgressButton) findViewById(R.id.content_icon);
        viewHolder.freePreviewBadgeIcon = (ImageView) findViewById(R.id.overlay_free_preview_badge_icon);
        viewHolder.epubBadgeIcon = (ImageView) findViewById(R.id.overlay_epub_badge_icon);
        viewHolder.contentRatingContainer = findViewById(R.id.rating_container);
        viewHolder.contentRating = (ImageView) findViewById(R.id.content_rating);
        viewHolder.numRatings = (TextView) findViewById(R.id.textContentNumRatings);
        viewHolder.overlay = findViewById(R.id.cover_download);
        viewHolder.customShelfAction = findViewById(R.id.overlay_custom_shelf_action);
        viewHolder.price = (TextView) findViewById(R.id.textContentPrice);
        viewHolder.strikethroughPrice = (TextView) findViewById(R.id.textContentKoboLovePrice);
        viewHolder.readProgress = (ProgressIndicatorBar) findViewById(R.id.read_progress);
        viewHolder.contentCover = (ImageView) findViewById(R.id.content_cover);
        viewHolder.title = (TextView) findViewById(R.id.textContentTitle);
        viewHolder.author = (TextView) findViewById(R.id.textContentAuthor);
        viewHolder.removeRecommendation = findViewById(R.id.overlay_remove_rec);
    }

    /**
     * Shows the title text on the cover only while the default cover image is displayed.
     */
    private void showBookTitleAndAuthorIfNoCover(boolean isDefaultCover) {
        // Acts only when a grid holder with cover text exists; INVISIBLE rather than GONE keeps
        // the text's space in the layout.
        ViewTagObject vTag = getViewTag();
        if (vTag.gridViewHolder != null && vTag.gridViewHolder.defaultCoverTitleText != null) {
            if (isDefaultCover) {
                vTag.gridViewHolder.defaultCoverTitleText.setVisibility(View.VISIBLE);
            } else {
                vTag.gridViewHolder.defaultCoverTitleText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Badges appear only for types that show them and only once the volume's download is COMPLETE.
     * The content origin then decides between the EPUB library badge and the free-preview badge,
     * never both. Every other case hides both icons.
     */
    protected void setBadgeVisibleForView(ViewTagObject.ViewHolder viewHolder, Content content) {
        if (getCoverItemType().shouldShowCoverBadges()) {
            boolean showFreePreviewBadge = false;
            boolean showEpubLibraryBadge = false;
            DownloadStatus downloadStatus = getDownloadStatusForVolume(getVolumeID());

            if (downloadStatus == DownloadStatus.COMPLETE) {
                if (content.getContentOrigin().needsEpubLibraryBadge()) {
                    showEpubLibraryBadge = true;
                }
                else {
                    showFreePreviewBadge = true;
                }
            }

            Helper.setViewVisibility(viewHolder.freePreviewBadgeIcon, showFreePreviewBadge ? View.VISIBLE : View.GONE);
            Helper.setViewVisibility(viewHolder.epubBadgeIcon, showEpubLibraryBadge ? View.VISIBLE : View.GONE);
        }
        else {
            Helper.setViewVisibility(viewHolder.freePreviewBadgeIcon, View.GONE);
            Helper.setViewVisibility(viewHolder.epubBadgeIcon, View.GONE);
        }
    }

    /**
     * Checks three cases in order. A book being read with full or equivalent access shows its
     * fractional progress, and a ready-to-read book whose download is COMPLETE shows the bar as
     * complete. Anything else, including a null item, shows zero. The bar must exist in the
     * layout, since it is made visible unconditionally.
     */
    protected void setReadStatus(LibraryItem contentItem, ViewTagObject.ViewHolder viewHolder, DownloadStatus downloadStatus, Content content) {
        viewHolder.readProgress.setVisibility(View.VISIBLE);
        if (contentItem != null && contentItem.getReadingStatus().isReading() && contentItem.getAccessibility().isFullOrEquivalent()) {
            viewHolder.readProgress.setProgress((float)contentItem.getProgress());
        }
        else if (contentItem != null && contentItem.getReadingStatus().isReadyToRead() && downloadStatus == DownloadStatus.COMPLETE) {
            viewHolder.readProgress.setComplete();
        }
        else {
            viewHolder.readProgress.setProgress(0.0f);
        }
    }

    /**
     * Does nothing when there is no content or the volume id is empty, matching the id used when
     * populateView registered the listener.
     */
    public void unregisterListener() {
        if (getContent() != null && !TextUtils.isEmpty(getVolumeID())) {
            DownloadListenerManager.getInstance().removeDownloadStatusListener(mDownloadStatusListener, getVolumeID());
        }
    }

    /**
     * Calls getViewHolder, so viewType should already be set; the count is formatted into the
     * ratings string only for types that show it and only when the view exists.
     */
    public void setNumRatings(int numRatings) {
        ViewTagObject.ViewHolder viewHolder = getViewHolder();
        if(coverType.shouldShowNumRatings() && viewHolder.numRatings!=null) {
            viewHolder.numRatings.setText(getContext().getString(R.string.string_num_ratings, numRatings));
        }
    }
}
