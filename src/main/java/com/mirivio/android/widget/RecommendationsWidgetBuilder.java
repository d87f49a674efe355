/*
 * Builds a widget that shows recommended book covers in a stack, with a more button and an empty
 * state that links to the store. doUpdate either stops early when addChildOverlay reports true, or
 * connects the stack to RecommendationsWidgetService and sets the click template and buttons.
 * buildRemoteItemViews turns one Recommendation into a cover entry whose fill-in intent opens that
 * book's details through the template. No per-widget work is done, so that overload returns -1.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

final class RecommendationsWidgetBuilder extends AbstractDatasetWidgetBuilder {

    /**
     * Image type used for the recommended book covers shown in this widget.
     */
    static final ImageType COVER_IMAGE_TYPE = ImageType.TabOrTOC;

    private final WidgetHelper mWidgetHelper;
    
    @SuppressWarnings("unchecked")
    @Override
    public RemoteViews buildRemoteItemViews(Context context, Object data) {
        // Any data object that is not a Recommendation throws ClassCastException here.
        return buildRemoteItemViews(context, (Recommendation) data);
    }

     RecommendationsWidgetBuilder(DebugPrefs debugPrefs, UserProvider userProvider,
                                 ImageProvider imageProvider, Lazy<Navigation> navigationHelper, ImageDirectory imageDirectory,
                                 WidgetHelper widgetHelper) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
        mWidgetHelper = widgetHelper;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.widget_recommendations;
    }

    @Override
    public int getNotifyDataSetChangedViewId() {
        return R.id.rec_widget_cover_stack;
    }

    @Override
    public WidgetType getType() {
        return WidgetType.RECOMMENDATIONS;
    }

    @Override
    public Class getProviderClass() {
        return RecommendationsWidgetProvider.class;
    }

    public RemoteViews buildRemoteItemViews(Context context, Recommendation item) {
        RemoteViews fillView = new RemoteViews(context.getPackageName(), R.layout.widget_recommendations_item);

        String imageID = item.getImageId();
        
        // The image config factory is taken from the application component rather than injected.
        ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(imageID, COVER_IMAGE_TYPE);
        setImage(context, fillView, R.id.rec_widget_cover, imageConfig,
                R.dimen.recommendations_widget_item_width, R.dimen.recommendations_widget_item_height, false);
        // The fill-in intent is merged into the template set in doUpdate when this cover is
        // tapped.
        fillView.setOnClickFillInIntent(R.id.rec_widget_hit_item, createBookDetailFillIntent(item));
        
        return fillView;
    }

    @Override
    protected int doUpdate(Context context, RemoteViews updateViews) {

        int returnCode = 0;
        // If the overlay applies, nothing else is set up and 0 is returned instead of the stack
        // id.
        if (addChildOverlay(updateViews)) {
            return returnCode;
        }

        Intent serviceIntent = new Intent(context, RecommendationsWidgetService.class);
        // The intent's URI form is stored as its data so the adapter intent can be told apart by
        // Intent.filterEquals.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        updateViews.setRemoteAdapter(R.id.rec_widget_cover_stack, serviceIntent);
        updateViews.setEmptyView(R.id.rec_widget_cover_stack, R.id.rec_widget_empty_layout);
        // Request codes 201, 202 and 203 differ, so the three PendingIntents stay separate instead
        // of replacing each other.
        updateViews.setPendingIntentTemplate(R.id.rec_widget_cover_stack,
                createBookDetailTemplateIntent(context, 201));

        PendingIntent moreIntent = createRecommendationIntent(context, 202);
        updateViews.setOnClickPendingIntent(R.id.rec_widget_more_button, moreIntent);

        updateViews.setOnClickPendingIntent(R.id.rec_widget_empty_store_button,
            PendingIntent.getActivity(context, 203, mWidgetHelper.createStoreButtonIntent(context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Only on devices whose smallest width is at least 600dp does the more label also open the
        // recommendations.
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context)) {
            updateViews.setOnClickPendingIntent(R.id.rec_widget_more_label, moreIntent);
        }
        
        return getNotifyDataSetChangedViewId();
    }

    @Override
    protected int doUpdate(Context context, int widgetId, RemoteViews updateViews) {
        return -1;
    }
}
