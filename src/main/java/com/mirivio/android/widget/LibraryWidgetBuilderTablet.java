/*
 * Builds the tablet form of the library widget's stack items: each book cell carries the parent
 * LibraryWidgetStackViewBuilder's layout plus a smaller cover for either a related-reading title
 * or a recommendation, and a label saying which of the two it is. The service's factory passes a
 * LibraryAndRelatedItem to buildRemoteItemViews, which builds the parent's item layout and then
 * fills the related area. addPendingIntent adds click templates on the root that the fill-in
 * intents set on each item work with. The remaining overrides give the parent four sample-cover
 * slots, two-line stat strings and the empty-state button text.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

import java.util.Locale;

class LibraryWidgetBuilderTablet extends LibraryWidgetStackViewBuilder {

    LibraryWidgetBuilderTablet(
            SubscriptionProvider subscriptionProvider,
            StatsProvider statsProvider,
            ImageConfigFactory imageConfigFactory,
            WidgetHelper widgetHelper,
            IRakutenNavigationDelegate rakutenNavigationDelegate,
            DebugPrefs debugPrefs,
            UserProvider userProvider,
            ImageProvider imageProvider,
            Lazy<Navigation> navigationHelper,
            ImageDirectory imageDirectory,
            StoreWidgetBuilder storeWidgetBuilder
    ) {
        super(
                subscriptionProvider,
                statsProvider,
                imageConfigFactory,
                widgetHelper,
                rakutenNavigationDelegate,
                debugPrefs,
                userProvider,
                imageProvider,
                navigationHelper,
                imageDirectory,
                storeWidgetBuilder
        );
    }

    /**
     * The two id arrays list slots 1 to 4 in the same order, so an index in one names the same
     * slot in the other.
     */
    @Override
    protected int[] getCoverLayoutIds() {
        return new int[]{
                R.id.most_popular_book_sample_1,
                R.id.most_popular_book_sample_2,
                R.id.most_popular_book_sample_3,
                R.id.most_popular_book_sample_4
        };
    }

    @Override
    protected int[] getCoverViewIds() {
        return new int[]{
                R.id.most_popular_book_sample_cover_1,
                R.id.most_popular_book_sample_cover_2,
                R.id.most_popular_book_sample_cover_3,
                R.id.most_popular_book_sample_cover_4
        };
    }

    @Override
    protected void doAdditionalEmptyLayoutTasks(RemoteViews layout) {
        // Puts the recommended-top-50 string into the button text format string; the application
        // context is used because this hook gets no Context, and the default locale governs any
        // number formatting in the format.
        layout.setTextViewText(
                R.id.library_widget_empty_state_button_most_popular,
                String.format(Locale.getDefault(),
                        Application.getContext().getString(R.string.library_widget_empty_state_button_text),
                        Application.getContext().getString(R.string.recommended_top_50)
                )
        );
    }

    @Override
    protected int getFillInClickableId() {
        return R.id.library_widget_cover_container;
    }

    /**
     * Gives the parent the two-line forms of the times-finished and time-remaining strings.
     */
    @Override
    protected int getTimesFinishedStringId() {
        return R.string.times_finished_two_lines;
    }

    @Override
    protected int getTimeRemainingStringId() {
        return R.string.time_remaining_two_lines;
    }

    @Override
    public RemoteViews buildRemoteItemViews(Context context, LibraryAndRelatedItem item) {
        return buildStackItemLayout(context, item.content, item.relatedId, item.relatedImageId, item.isRelatedReading);
    }

    @Override
    protected void addPendingIntent(Context context, RemoteViews root) {
        // Keeps the parent's templates, then adds one for the related label and one for the
        // related container.
        super.addPendingIntent(context, root);

        // Request codes 102 and 103 differ so the system keeps two separate PendingIntents; with
        // equal request codes and equal intents, FLAG_UPDATE_CURRENT would return the same one for
        // both.
        root.setPendingIntentTemplate(
                R.id.related_item_label,
                PendingIntent.getActivity(
                        context,
                        102,
                        mNavigationHelper.get().wrapIntentForPostSetup(context, null),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                )
        );

        root.setPendingIntentTemplate(
                R.id.related_item_container,
                PendingIntent.getActivity(
                        context,
                        103,
                        mNavigationHelper.get().wrapIntentForPostSetup(context, null),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                )
        );
    }

    /**
     * Builds one stack cell: the parent's book layout, then the related label text, the related
     * cover when both ids are known, and the click fill-ins for the label and the container.
     */
    private RemoteViews buildStackItemLayout(
            Context context,
            LibraryItem libraryItem,
            String relatedItemId,
            String relatedItemImageId,
            boolean relatedIsReadingItem
    ) {
        final Content content = libraryItem.getContent();
        final RemoteViews layout = buildStackItemLayout(context, libraryItem);

        // relatedIsReadingItem comes in true unless a recommendation was chosen, so a book with
        // nothing found still gets the related label rather than the recommendation label.
        layout.setTextViewText(R.id.related_item_label, context.getString(relatedIsReadingItem ? R.string.library_widget_related_label : R.string.library_widget_recommendation_label));

        // Both ids are needed to draw a cover; a recommendation with an id but no image id falls
        // through to the label-only path below.
        if (relatedItemId != null && relatedItemImageId != null) {
            setRelatedItem(context, layout, relatedItemId, relatedItemImageId, content);
        }

        // For a related reading the book's own id goes into the intent; for a recommendation it is
        // null, leaving only the type and cross-revision id.
        final Intent contentIntent = createRecommendationIntent(context, relatedIsReadingItem ? content.getId() : null, content.getType(), content.getCrossRevisionId());

        final Intent fillInIntent = new Intent();
        // Puts the content intent into an empty fill-in intent through the navigation helper's
        // post-setup form, the same way setRelatedItem builds its click.
        mNavigationHelper.get().fillIntentForPostSetup(fillInIntent, contentIntent);
        // Without a related item or its image, the container opens the same target as the label.
        // Otherwise setRelatedItem has already set the container's click.
        if (relatedItemId == null || relatedItemImageId == null) {
            layout.setOnClickFillInIntent(R.id.related_item_container, fillInIntent);
        }
        layout.setOnClickFillInIntent(R.id.related_item_label, fillInIntent);

        return layout;
    }

    private void setRelatedItem(Context context, RemoteViews layout, String relatedItemId, String relatedItemImageId, Content content) {
        // Callers pass a non-null id, so only an empty id makes this false; that shows the
        // not-available label, hides the hit view and sends a null id in the click intent.
        final boolean hasRelatedInsteadOfRecommendation = !TextUtils.isEmpty(relatedItemId);

        // The related cover is requested even when the not-available label will show, using the
        // TabOrTOC image type and the related cover dimensions; the sideloaded flag comes from the
        // main book, not the related item.
        setCoverImage(context, layout, R.id.related_item, relatedItemImageId, ImageType.TabOrTOC, R.dimen.widget_book_cover_library_related_width, R.dimen.widget_book_cover_library_related_height, content.isSideloaded());

        // Show/hide: "Related item not available" label
        layout.setViewVisibility(R.id.related_item_not_available_label, hasRelatedInsteadOfRecommendation ? View.INVISIBLE : View.VISIBLE);

        // Show/hide: Related or Recommended item
        layout.setViewVisibility(R.id.related_item_hit_item, !hasRelatedInsteadOfRecommendation ? View.INVISIBLE : View.VISIBLE);

        String relatedIdValue = !hasRelatedInsteadOfRecommendation ? null : relatedItemId;

        final Intent intent = createRecommendationIntent(context, relatedIdValue, content.getType(), content.getCrossRevisionId());
        final Intent fillInIntent = new Intent();
        mNavigationHelper.get().fillIntentForPostSetup(fillInIntent, intent);
        // This is the container click that buildStackItemLayout leaves alone when both ids are
        // present.
        layout.setOnClickFillInIntent(R.id.related_item_container, fillInIntent);
    }

    @Override
    public RemoteViews getLoadingView(Context context) {
        // Placeholder cell shown while an item loads: dashes for both times, the loading text in
        // place of the percentage, the default cover, and the title, badge and related-area views
        // hidden so only the placeholder parts show.
        final RemoteViews root = new RemoteViews(context.getPackageName(), R.layout.widget_library_item);

        root.setTextViewText(R.id.library_widget_book_reading_time, "--:--");
        root.setTextViewText(R.id.library_widget_book_time_remaining, "--:--");
        root.setTextViewText(R.id.library_widget_percent_completed, context.getString(R.string.loading));
        root.setImageViewResource(R.id.book_cover, R.drawable.default_cover_img);
        root.setViewVisibility(R.id.default_cover_title_and_author, View.INVISIBLE);
        root.setViewVisibility(R.id.free_preview_badge_icon, View.INVISIBLE);
        root.setViewVisibility(R.id.epub_badge_icon, View.INVISIBLE);
        root.setViewVisibility(R.id.related_item_not_available_label, View.INVISIBLE);
        root.setViewVisibility(R.id.related_item_hit_item, View.INVISIBLE);
        root.setViewVisibility(R.id.related_item_label, View.INVISIBLE);

        return root;
    }
}
