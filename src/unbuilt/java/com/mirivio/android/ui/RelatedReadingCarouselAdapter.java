package com.mirivio.android.ui;

import com.mirivio.android.Application;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.home.CarouselAdapter;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.views.CoverItemView;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Carousel of items related to one content. Subclasses decide how a non-magazine item's
 * information page opens.
 */
public abstract class RelatedReadingCarouselAdapter extends CarouselAdapter {

	private final String trackingURL;
	private final Content content;
	/**
	 * Held softly so the adapter does not keep the activity alive; it may be cleared, which
	 * onItemClick checks.
	 */
	protected final SoftReference<Activity> activityReference;

	public RelatedReadingCarouselAdapter(Activity activity, Content content) {
		super(activity);
		this.content = content;
		// Read once at construction; null when the host is not a KoboActivity.
		this.trackingURL = activity instanceof KoboActivity ? ((KoboActivity) activity).getTrackingURL() : null;
		this.activityReference = new SoftReference<Activity>(activity);
	}

	@Override
	protected void onItemClick(View view, String itemId) {
		Content relatedReadingContent = null;
		// Only cover views carry content. Other views go down the itemId path.
		if (view instanceof CoverItemView) {
			relatedReadingContent = ((CoverItemView) view).getContent();
		}

		// Navigate to WebView when is magazine
		if (relatedReadingContent != null && relatedReadingContent.getType() == ContentType.Magazine) {
			Application.getAppComponent().navigationHelper().launchSlideoutWebStoreInformationPage(view.getContext(), itemId,
					ContentType.Magazine, relatedReadingContent.getSlug(), trackingURL, 100);
		} else if (!TextUtils.isEmpty(itemId)) {
			// A null or empty item id is ignored for non-magazine items.
			Activity activity = activityReference.get();
			if (activity != null) {
				showInformationPage(activity, itemId);
			} else {
				Log.e(RelatedReadingCarouselAdapter.class.getSimpleName(), "Activity reference has been cleared.");
			}
		}
	}

	@Override
	protected List<RelatedReading> runContentLoadingTask() {
		// The second argument is true only for magazine content.
		return Application.getAppComponent().relatedReadingProvider().getRelatedReadingItems(content, (content.getType() == ContentType.Magazine));
	}

	@Override
	protected void onContentChanged(int count, Object... params) {
		CarouselView thisObj = null;
		// params[0] must be the CarouselView; it is hidden when there are no items.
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

		// A recycled view keeps its instance but gets the new item's image.
		if (coverView == null) {
			coverView = new CoverItemView(parent.getContext(), R.layout.cover_carousel_item, item.getContentId(),
					item.getImageId(), null);
		}
		else {
			coverView.setImage(item.getContentId(), item.getImageId(), null);
		}

		if (item.getContent() != null) {
			coverView.setContent(item.getContent());
		}
		
		return coverView;
	}
	
	protected abstract void showInformationPage(Activity activity, String itemId);
}
