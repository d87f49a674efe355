/*
 * Builds the screen shown after a review is posted: once the volume loads, an async task picks one
 * list of volumes to suggest and shows it in a cover grid under a matching header. Three sources
 * are tried in a fixed order (other books to review, related reads, then local recommendations),
 * and the first non-empty one wins. The chosen source records its header string in headerStringId,
 * which the task reads when it updates the views, and also logs analytics. If every source is
 * empty, an empty-state view is shown instead.
 */
package com.mirivio.android.reviews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.databinding.ReviewConfirmationBinding;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ThankYouActivity extends AbstractReviewActivity {
    /**
     * Filled through ThankYouActivity_MembersInjector during the inject call in onCreate.
     */
    protected RelatedReadingProvider mRelatedReadingProvider;
    /**
     * Zero means no source supplied volumes, so no header text is shown.
     */
    private int headerStringId;
    private ReviewConfirmationBinding confirmationBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);
        // The cast requires layoutBinding to be a ReviewConfirmationBinding, the type getRootView
        // inflates.
        confirmationBinding = (ReviewConfirmationBinding) layoutBinding;
        confirmationBinding.myReviewButton.setOnClickListener(
                v -> onMyReviewClicked()
        );
    }

    @Override
    ViewBinding getRootView() {
        return ReviewConfirmationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onVolumeLoaded() {
        // The suggestion lists are built only after the volume is loaded, because the
        // related-reads and more-to-review lookups compare against mContent.
        handleReviewPosted();
    }

    @Override
    protected boolean enableFacebookFunctionality() {
        return true;
    }

    private void handleReviewPosted() {
        new AsyncResultTask<List>() {
            @Override
            protected void onPreExecute() {
                showLoadingSpinner();
            }

            @Override
            protected List createResult() {
                List result;
                result = getMoreVolumesToReviewAndSetupHeader();
                if (result != null)
                    return result;
                result = getRelatedVolumesAndSetupHeader();
                if (result != null)
                    return result;
                result = getRecommendedVolumesAndSetupHeader();
                if (result != null)
                    return result;
                return null;
            }

            @Override
            protected void onPostExecute(List result) {
                // Null (no source matched) and an empty list both lead to the empty state.
                if (result == null || result.isEmpty()) {
                    findViewById(R.id.review_recommendations_empty_state).setVisibility(View.VISIBLE);
                } else {
                    setupVolumesGrid(result);
                }

                // The header is set only when a source returned volumes, since headerStringId is
                // assigned only on that path.
                if (headerStringId != 0) {
                    TextView headerView = (TextView) findViewById(R.id.review_confirmation_more_titles_header);
                    if (headerView != null) {
                        headerView.setText(headerStringId);
                        headerView.setVisibility(View.VISIBLE);
                    }
                }

                hideLoadingSpinner();
            }
        }.submit();
    }

    private void setupVolumesGrid(List volumes) {
        setGridPaddings();
        setAdapter(volumes);
    }

    private void setAdapter(List volumes) {
        HeaderAdapter headerAdapter = new BookCoverOnlyAdapter();
        headerAdapter.addAll(volumes);
        confirmationBinding.gridView.setAdapter(headerAdapter);
    }

    private void setGridPaddings() {
        int mainPadding = getResources().getDimensionPixelSize(R.dimen.recommendations_side_padding);
        int coverMaxWidth = getResources().getDimensionPixelSize(R.dimen.thank_you_content_grid_cover_max_width);

        // Each cover gets the side padding as spacing.
        PaddingItemDecoration decoration = new PaddingItemDecoration(mainPadding, 0, mainPadding, mainPadding);
        confirmationBinding.gridView.setPadding(mainPadding, mainPadding, mainPadding, mainPadding);
        confirmationBinding.gridView.addItemDecoration(decoration);
        // Each grid item gets room for the widest cover plus one padding, so a 100px cover with
        // 16px padding gives 116px items.
        confirmationBinding.gridView.setItemWidth(coverMaxWidth + mainPadding);
    }

    private List getRecommendedVolumesAndSetupHeader() {
        final int NUM_RECOMMENDATIONS_TO_SHOW = 20;
        // Only Volume content is kept from at most 20 recommendations, so the grid can show fewer
        // than 20 covers.
        List<Recommendation> recommendations = RecommendationProvider.getInstance().getTopLocalRecommendations(NUM_RECOMMENDATIONS_TO_SHOW);
        List<Volume> result = new ArrayList<>(recommendations.size());
        for (Recommendation r : recommendations) {
            Content content = r.getContent();
            if (content instanceof Volume) {
                result.add((Volume) content);
            }
        }

        if (!result.isEmpty()) {
            headerStringId = R.string.review_recommendations;
            // The analytics count is the filtered number of volumes, not the number of
            // recommendations.
            mAnalytics.trackReviewThankYouRelatedBooks(result.size());
            ga4Analytics.trackReviewThankYouRelatedBooks();
            return result;
        } else {
            return null;
        }
    }

    private List getRelatedVolumesAndSetupHeader() {
        LibraryItem libItem = mContentProvider.getLibraryItem(mContent);
        // Without a library item for the reviewed content, related reads are skipped and the
        // caller falls through to recommendations.
        if (libItem != null) {
            List<RelatedReading> relatedReadingList = mRelatedReadingProvider.getRelatedReadingItems(
                    libItem, RelatedReadingProvider.ExpiryType.ONE_WEEK, true);
            List<Volume> result = new ArrayList<>(relatedReadingList.size());
            for (RelatedReading item : relatedReadingList) {
                Content content = item.getContent();
                if (content instanceof Volume) {
                    result.add((Volume) content);
                }
            }
            if (!result.isEmpty()) {
                headerStringId = R.string.related_reads;
                mAnalytics.trackReviewThankYouNextReads(result.size());
                ga4Analytics.trackReviewThankYouNextReads();
                return result;
            }
        }

        return null;
    }

    private List getMoreVolumesToReviewAndSetupHeader() {
        // Other books to review are offered only when isCloseBook is set. Otherwise this source
        // always yields null.
        if (isCloseBook) {
            List<Volume> moreReviewItems = getMoreReviewItems();
            if (!moreReviewItems.isEmpty()) {
                headerStringId = R.string.review_rate_other_books;
                mAnalytics.trackReviewThankYouReviewBooks(moreReviewItems.size());
                ga4Analytics.trackReviewThankYouReviewBooks();
                return moreReviewItems;
            }
        }

        return null;
    }

    private List getMoreReviewItems() {
        final int NUM_OF_MORE_REVIEW_ITEMS = 5;
        final ReviewsProvider reviewsProvider = ReviewsProvider.getInstance();
        // Candidates are the items on the books shelf. Each is dropped by the first filter it
        // fails.
        List shelfContents = mContentProvider.getShelfContents(LibraryListType.BOOKS, null);
        List<LibraryItem> readingList = mContentProvider.getLibraryItems(shelfContents);
        List<LibraryItem> unReviewedBooks = new ArrayList<>();
        for (LibraryItem item : readingList) {
            String contentId = item.getId();
            if (contentId.equals(mContent.getId()))
                continue; // remove the book that is just reviewed
            // The download status is looked up once for each shelf item, so the cost grows with
            // the size of the shelf.
            com.mirivio.android.download.status.DownloadEvent downloadStatus = Application.getAppComponent().blockingDownloadStatusPublisher().get(item.getContent());
            if (downloadStatus.getQueueStatus() != DownloadStatus.COMPLETE)
                continue; // remove non-downloaded books
            if (!(item.getContent() instanceof Volume) || item.getContent().isSideloaded())
                continue; // remove sideloaded and non-volume content
            // A book still being read is kept only once progress reaches 0.8: 0.5 is skipped, 0.85
            // stays. Books not marked as reading pass whatever their progress.
            if ((item.getReadingStatus().isReading()) && (item.getProgress() < 0.8))
                continue; // remove half read books
            // A nonzero rating counts as already rated.
            if (ReviewHelper.INSTANCE.getUserRatingForContent(contentId) != 0)
                continue; // ignore if the user has rated the book
            if (reviewsProvider.getUserReviewForVolume(item.getId()) != null)
                continue; // ignore if the user has reviewed the book
            unReviewedBooks.add(item);
        }

        // make sure the list is ordered with the latest read books first
        Collections.sort(unReviewedBooks, (o1, o2) -> {
            // With bookmark dates 100, 300 and 200, the result is 300, 200, 100. Equal dates
            // compare as 0, so their relative order is not changed by the sort.
            long date1 = o1.getBookmark().getDate();
            long date2 = o2.getBookmark().getDate();
            if (date1 > date2) {
                return -1;
            }
            return date1 == date2 ? 0 : 1;
        });

        List<Volume> reviewItems = new ArrayList<>(NUM_OF_MORE_REVIEW_ITEMS);
        Iterator<LibraryItem> iterator = unReviewedBooks.iterator();
        // Stops at five volumes, which are the five most recent because the list was sorted first.
        while (reviewItems.size() < NUM_OF_MORE_REVIEW_ITEMS && iterator.hasNext()) {
            LibraryItem item = iterator.next();
            if (item.getContent().getType() == ContentType.Volume)
                reviewItems.add((Volume) item.getContent());
        }
        return reviewItems;
    }

    void onMyReviewClicked() {
        // Passes the current review along. Finishing removes this screen, so going back from the
        // review screen does not return here.
        Application.getAppComponent().navigationHelper().launchWriteReviewActivity(this, mContent.getId(), mContent.getType(), review);
        this.finish();
    }
}
