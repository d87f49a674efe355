/*
 * Base class for a home carousel made of a header and a horizontal content row. The constructor
 * inflates the layout and hands itself to CarouselAnalytics.subscribeToCarouselClicks. Callers
 * then call setCarouselContents, check canShow and call show, which renders up to a
 * resource-defined number of items and reveals a More button when the source holds more.
 * Subclasses supply the title, subtitle, content description, item click listeners and the More
 * action; the shared three-argument listener publishes the click before navigating.
 */
package com.mirivio.android.screens.home.carousels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.databinding.HeaderCarouselLayoutBinding;
import com.mirivio.android.databinding.NewHomeHeaderBinding;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ui.HorizontalContentListController;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class HeaderCarousel {

    protected final Activity mActivity;
    protected HeaderCarouselLayoutBinding headerCarouselLayoutBinding;
    protected NewHomeHeaderBinding newHomeHeaderBinding;

    protected HorizontalContentListController mListController;
    /**
     * Subject behind listenToClickEvents; clicks emitted before anyone subscribes are not
     * replayed.
     */
    PublishSubject<Pair<Integer, Content>> clickEvents = PublishSubject.create();

    /**
     * Raw list whose items show casts to ContentHolderInterface to reach their Content.
     */
    private final List mCarouselContents = new ArrayList<>();

    protected HeaderCarousel(final Activity activity, final ViewGroup parentView, final CarouselAnalytics analytics) {
        mActivity = activity;
        // Inflation runs before the analytics call so the bindings and list controller exist when
        // subscribeToCarouselClicks receives this object.
        inflate(parentView);
        analytics.subscribeToCarouselClicks(this);
    }

    public Observable<Pair<Integer, Content>> listenToClickEvents() {
        return clickEvents;
    }

    public void inflate(final ViewGroup parentView) {
        headerCarouselLayoutBinding = HeaderCarouselLayoutBinding.inflate(mActivity.getLayoutInflater(), parentView, false);
        newHomeHeaderBinding = NewHomeHeaderBinding.bind(headerCarouselLayoutBinding.headerContainer);
        // The anonymous controller routes item clicks to the subclass's
        // createListItemClickListener and sizes itself to the full window width.
        mListController = new HorizontalContentListController(headerCarouselLayoutBinding.contentContainer, mActivity) {

            @Override
            protected View.OnClickListener createContentClickListener(Content content) {
                return HeaderCarousel.this.createListItemClickListener(content);
            }

            @Override
            protected int getContainerWidth() {
                return Application.getAppComponent().deviceFactory().getWindowWidth();
            }
        };
    }

    View getRootView() {
        return headerCarouselLayoutBinding.getRoot();
    }

    void setCarouselContents(final Collection carouselContents) {
        // Clearing first makes each call replace the previous contents rather than append to them.
        mCarouselContents.clear();
        mCarouselContents.addAll(carouselContents);
    }

    public boolean canShow() {
        return !mCarouselContents.isEmpty();
    }

    public void show() {
        // Old item views are removed so a repeated show does not duplicate the row.
        headerCarouselLayoutBinding.contentContainer.removeAllViews();
        headerCarouselLayoutBinding.headerContainer.setVisibility(View.VISIBLE);
        headerCarouselLayoutBinding.contentContainer.setVisibility(View.VISIBLE);
        headerCarouselLayoutBinding.subtitle.setVisibility(View.VISIBLE);

        final int maxNumContents = Application.getContext().getResources().getInteger(R.integer.new_home_max_carousel_items);
        final List contents = new ArrayList<>(maxNumContents);

        // More depends on the raw holder count, not the displayed count; e.g. with a maximum of
        // 10, 12 holders show More even if 3 of them hold null content and only 9 items are drawn.
        setupMoreButton(mCarouselContents.size() > maxNumContents);

        // Starts true, so a carousel with no displayable items uses the audiobook cover ratio.
        boolean isCarouselAllAudiobooks = true;
        // Stops at the maximum or the end of the source; holders with null content are skipped and
        // do not count toward the maximum.
        for (int index = 0; contents.size() < maxNumContents && index < mCarouselContents.size(); index++) {
            final Content content = ((ContentHolderInterface) mCarouselContents.get(index)).getContent();
            if (content != null) {
                contents.add(content);
                if (content.getType() != ContentType.Audiobook) {
                    isCarouselAllAudiobooks = false;
                }
            }
        }

        setTitleText();
        setSubtitleText();
        setContentDescription();

        final int coverHeightRatio = isCarouselAllAudiobooks
                ? R.dimen.new_home_carousel_audiobook_item_ratio
                : R.dimen.new_home_carousel_item_ratio;
        mListController.setMaxNumItems(maxNumContents);
        mListController.setCoverHeightRatio(UIFactory.getFloat(coverHeightRatio));
        mListController.setContents(contents);
    }

    protected abstract void setContentDescription();

    protected abstract void setSubtitleText();

    protected abstract void setTitleText();

    protected abstract View.OnClickListener createListItemClickListener(Content content);

    protected View.OnClickListener createListItemClickListener(Content content, int position, Origin origin) {
        // Position and content are captured when the listener is created; the click is published
        // before navigation, which always passes the NEW_HOME page view URL with the given origin.
        return v -> {
            clickEvents.onNext(Pair.create(position, content));
            Application.getAppComponent().navigationHelper().goToStoreInformationPageWithoutIntent(
                    mActivity,
                    content,
                    content.getId(),
                    content.getType(),
                    content.getCrossRevisionId(),
                    AnalyticsPageView.NEW_HOME.getUrl(),
                    origin
            );
        };
    }

    public void hide() {
        headerCarouselLayoutBinding.headerContainer.setVisibility(View.GONE);
        headerCarouselLayoutBinding.contentContainer.setVisibility(View.GONE);
        headerCarouselLayoutBinding.subtitle.setVisibility(View.GONE);
        // Clearing contents makes canShow false until setCarouselContents is called again.
        mCarouselContents.clear();
    }

    protected abstract void onMoreClick();

    private void setupMoreButton(boolean showMore) {
        // Text and listener are set only when More is shown; when hidden, the button is GONE and
        // any earlier listener remains attached.
        if (showMore) {
            newHomeHeaderBinding.button.setText(R.string.more_caps);
            newHomeHeaderBinding.button.setOnClickListener(v -> onMoreClick());
        }
        newHomeHeaderBinding.button.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }
}
