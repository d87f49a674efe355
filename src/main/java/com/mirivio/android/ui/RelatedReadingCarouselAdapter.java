/*
 * Abstract carousel adapter that loads related reading for one piece of content and shows it as
 * cover items. Loading asks the related reading provider, and a zero count hides the carousel view
 * passed in. A click either opens the store information page for magazines or hands the item to
 * the subclass's showInformationPage. Subclasses choose what that page is; the adapter holds the
 * activity only softly and skips the click if the activity is gone.
 */
package com.mirivio.android.ui;

import com.mirivio.android.Application;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.home.CarouselAdapter;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.coverview.CoverViewInfo;
import com.mirivio.android.util.images.ImageType;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class RelatedReadingCarouselAdapter extends CarouselAdapter {

	private final String trackingURL;
	private final Content content;
	protected final SoftReference<Activity> activityReference;

	public RelatedReadingCarouselAdapter(Activity activity, Content content) {
		super(activity);
		this.content = content;
		// The tracking URL is read once here, and only from an activity of that type; otherwise it
		// stays null and the magazine page receives null.
		this.trackingURL = activity instanceof KoboActivity ? ((KoboActivity) activity).getTrackingURL() : null;
		this.activityReference = new SoftReference<Activity>(activity);
	}

	@Override
	protected int getItemMarginResource() {
		return R.dimen.home_page_carousel_item_margin;
	}

	@Override
	protected void onItemClick(View view, ListItem listItem) {
		// A null item gives a null ID and no content, so neither branch below runs and the click
		// is ignored.
		String itemId = listItem == null ? null : listItem.getId();
		Content relatedReadingContent = null;
		// Only items that hold content carry it. Others go down the itemId path.
		if (listItem instanceof ContentHolderInterface) {
			relatedReadingContent = ((ContentHolderInterface) listItem).getContent();
		}

		// Navigate to WebView when is magazine
		if (relatedReadingContent != null && relatedReadingContent.getType() == ContentType.Magazine) {
			Application.getAppComponent().navigationHelper().goToStoreInformationPage(view.getContext(), relatedReadingContent, itemId,
					ContentType.Magazine, relatedReadingContent.getCrossRevisionId(), 100, trackingURL, Origin.RELATED_READS);
		} else if (!TextUtils.isEmpty(itemId)) {
			// May be null once the activity has been reclaimed, because the adapter holds it only
			// through a SoftReference.
			Activity activity = activityReference.get();
			if (activity != null) {
				showInformationPage(activity, relatedReadingContent, itemId);
			} else {
				Log.e(RelatedReadingCarouselAdapter.class.getSimpleName(), "Activity reference has been cleared.");
			}
		}
	}

	@Override
	protected List<RelatedReading> runContentLoadingTask() {
		// The final argument is true only when this content is a magazine, and the results use the
		// one-day expiry type.
		return Application.getAppComponent().relatedReadingProvider().getRelatedReadingItems(content.getCrossRevisionId(), content.getId(),
				content.getType(), 20, RelatedReadingProvider.ExpiryType.ONE_DAY, (content.getType() == ContentType.Magazine));
	}

	@Override
	protected void onContentChanged(int count, Object... params) {
		CarouselView thisObj = null;
		// The carousel view is expected as the first extra parameter; when none is passed,
		// visibility is left alone.
		if (params != null && params.length >= 1) {
			thisObj = (CarouselView) params[0];
		}
		if (thisObj != null) {
			thisObj.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected View setupItemView(int position, View convertView, ViewGroup parent) {
		RelatedReading item = (RelatedReading) getItem(position);
		CoverItemView coverView = (CoverItemView) convertView;

		// A recycled view is reused and only gets new cover info; a fresh CoverItemView is built
		// when there is nothing to recycle.
		if (coverView == null) {
			coverView = new CoverItemView(parent.getContext(), R.layout.cover_carousel_item);
			coverView.setCoverViewInfo(new CoverViewInfo(item.getContentId(), item.getImageId(), ImageType.TabOrTOC, item.getContent(), false));
		}
		else {
			coverView.setCoverViewInfo(new CoverViewInfo(item.getContentId(), item.getImageId(), ImageType.TabOrTOC, item.getContent(), false));
		}

		return coverView;
	}
	
	protected abstract void showInformationPage(Activity activity, Content content, String itemId);
}
