/*
 * Decides when the in-book banner of related reads may appear, and fills it with one card per
 * related read whose book is already on disk. The constructor fetches the reads on a background
 * task, and until that finishes relatedReads is null and showView does nothing. showView adds the
 * missing cards in a background pass and records each added read in cardReads in page order. The
 * first time it adds a card it inflates the banner and wires a close action and a page listener.
 * trackFrictionlessCardShown relies on cardReads matching the pager's pages, and closing the
 * banner clears isEnabled so isViewAllowed refuses it from then on.
 */
package com.mirivio.android.relatedreading;

import androidx.viewpager.widget.ViewPager;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.BannerController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Banner Controller for the frictionless reading experience
 */
public class FrictionlessReadingController extends BannerController {

	@Inject
	NextReadsProvider mNextReadsProvider;

	private List<RelatedReading> relatedReads;
	// Related reads in the order their cards were added to the banner.
	private final List<RelatedReading> cardReads = new ArrayList<>();
	private boolean isEnabled = true;

	public FrictionlessReadingController(AbstractContentViewer activity) {
		super(activity);
		Application.getAppComponent().inject(this);
		new StatelessAsyncTask() {
			@Override
			protected void doTask() {
				// The one-day expiry is passed through to the provider, and the result is assigned
				// from the background thread for showView to read later.
				relatedReads = mNextReadsProvider.fetchAndDownloadRelatedReads(viewer.getDataManager().getLibraryItem(), RelatedReadingProvider.ExpiryType.ONE_DAY);

				Application.getAppComponent().analytics().trackOpenFrictionlessContent(relatedReads.size());
				Application.getAppComponent().ga4analytics().trackOpenFrictionlessContent(viewer.getDataManager().getLibraryItem());

			}
		}.submit();
	}

	@Override
	protected boolean isViewAllowed() {
		if (!this.isEnabled) {
			return false;
		}
		// A negative percentage turns the banner off. Otherwise reading progress must have reached
		// the start value: with a start of 0.9, progress 0.85 is refused and progress 0.9 goes on
		// to the superclass check.
		double contentStartPercent = Application.getAppComponent().deviceFactory().getFrictionlessReadingStartPercentage();
		if (contentStartPercent >= 0
				&& viewer.getDataManager().getLibraryItem().getProgress() >= contentStartPercent) {
			return super.isViewAllowed();
		}
		return false;
	}

	@Override
	public boolean showView() {
		boolean contentControlsHidden = false;
		if (relatedReads != null && !relatedReads.isEmpty() && isViewAllowed()) {
			// A count mismatch means some reads have no card yet. For example, 3 reads with only 2
			// downloaded leaves 2 cards, so each later call reruns the pass and picks up the third
			// read once its file exists.
			if (view == null || view.getNumRelatedReads() != relatedReads.size()) {
				new BaseAsyncTask<Void, RelatedReading, Boolean>() {

					@Override
					protected Boolean doInBackground(Void... voids) {
						boolean dataAdded = false;
						for (RelatedReading relatedReading : relatedReads) {
							if (view == null || !view.contains(relatedReading.getId())) {
								// Only add cards for books already downloaded
								if (!new File(Application.getAppComponent().epubUtil().getEPubSavePath(relatedReading.getId(), 2)).exists()) {
									continue;
								}
								publishProgress(relatedReading);
							}
							// This is reached for reads that already have a card or were just
							// published, but not for skipped ones. The result is therefore true
							// when the banner has at least one card to show.
							dataAdded = true;
						}
						return dataAdded;
					}

					@Override
					protected void onProgressUpdate(RelatedReading... values) {

						if (view == null) {
							inflateBanner();
							view.setOnCloseAction(() -> {
								isEnabled = false;
								new StatelessAsyncTask() {
									@Override
									protected void doTask() {
										Application.getAppComponent().contentProvider().setIsFrictionlessReadingEnabled(viewer.getContent().getId(), false);
									}
								}.submit();
							});
							view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
								@Override
								public void onPageSelected(int i) {
								trackFrictionlessCardShown(i);
								}
							});
						}
						// The read is added to cardReads in the same step as its card, so page
						// index i maps to cardReads.get(i).
						cardReads.add(values[0]);
						view.addView(createCardView(values[0].getContent()));
					}

					@Override
					protected void onPostExecute(Boolean aBoolean) {
						if (aBoolean != null && aBoolean && view != null) {
							view.show(true);

							trackFrictionlessCardShown(view.getCurrentPage());
						}
					}
				}.submit();
			} else {
				view.show(true);
				trackFrictionlessCardShown(view.getCurrentPage());
			}
			// This is set to true as soon as the checks pass, even though the cards are added
			// asynchronously.
			contentControlsHidden = true;
		}
		return contentControlsHidden;
	}

	private void trackFrictionlessCardShown(int page) {
		// Pages are zero-based and analytics receives the one-based position, so page 0 is
		// reported as 1.
		Application.getAppComponent().analytics().trackFrictionlessCardShown(page + 1, cardReads.get(page).getId());
		Application.getAppComponent().ga4analytics().trackFrictionlessCardShown(cardReads.get(page).getId());
	}

	protected NextReadCardView createCardView(Content content) {
		NextReadCardView relatedReadCardView = new NextReadCardView(viewer);
		relatedReadCardView.setContentViewer(viewer);
		relatedReadCardView.setData(content);
		return relatedReadCardView;
	}

	@Override
	protected boolean shouldShowCloseButton() {
		return true;
	}
}
