/*
 * Variant for widgets backed by a list dataset. When getNotifyDataSetChangedViewId is non-zero,
 * postUpdate coalesces requests through a second flag, which stays set until markDataSetChanged or
 * resetUpdates clears it, instead of the base flag that update() clears. Otherwise it falls back
 * to the base behaviour.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.Lazy;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractDatasetWidgetBuilder extends BaseWidgetBuilder implements DatasetWidgetBuilder {
    /**
     * Set by the first dataset postUpdate; the base update() methods do not clear it, so repeat
     * requests stay dropped until the dataset is marked changed.
     */
    private final AtomicBoolean hasPendingDataSetUpdate = new AtomicBoolean();

    AbstractDatasetWidgetBuilder(DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy navigationHelper, ImageDirectory imageDirectory) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
    }

    @Override
    public void postUpdate(final Context context, final int[] ids) {
        if (allowsDataSetUpdates()) {
            if (hasPendingDataSetUpdate.compareAndSet(false, true)) {
                final int[] appWidgetIds = isUpdateNotInstanceSpecific() ? null : ids;
                updateWidget(context, appWidgetIds, getType());
            }
        } else {
            super.postUpdate(context, ids);
        }
    }

    @Override
    public void resetUpdates(Context context) {
        super.resetUpdates(context);
        // Clears both flags, so the next postUpdate schedules work on either path.
        hasPendingDataSetUpdate.set(false);
    }

    private boolean allowsDataSetUpdates() {
        return getNotifyDataSetChangedViewId() != 0;
    }

    @Override
    public final void markDataSetChanged() {
        hasPendingDataSetUpdate.set(false);
    }

    @Override
    public RemoteViews getLoadingView(Context context) {
        return null;
    }
}
