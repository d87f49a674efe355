package com.mirivio.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;

/**
 * Opens the book clicked in the recent-book mosaic widget, as the other widgets' covers do: the click's "ContentID"
 * goes to the app's read-from-widget launch, tagged as coming from this widget. A click without a book does nothing.
 */
final class MosaicBookClickHandler {

    MosaicBookClickHandler(final BroadcastReceiver receiver, final Context context, final Intent receivedIntent) {
        final String contentId = receivedIntent.getStringExtra("ContentID");
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        final Intent launch = Application.getAppComponent().widgetHelper()
                .createBookLaunchIntent(context, null, WidgetType.RECENT_BOOK_MOSAIC);
        launch.putExtra("ContentID", contentId);
        // started from a broadcast, outside any task
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
