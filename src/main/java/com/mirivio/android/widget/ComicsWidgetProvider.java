/*
 * Receives broadcasts for the comics widget: the comics update action, which the builder puts on
 * the search button's broadcast, goes to the builder's handleCallback. Every other action falls
 * through to the base provider. An atomic flag drops a callback that arrives while another is
 * still being handled.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class for updating Comics widget
 */
public class ComicsWidgetProvider extends BaseWidgetProvider {
    private static final AtomicBoolean inProgress = new AtomicBoolean();

    @Override
    protected WidgetType getWidgetType() {
        return WidgetType.COMICS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mirivio.android.COMICS_WIDGET_UPDATE".equals(action)) {
            if (inProgress.compareAndSet(false, true)) {
                try {
                    ComicsWidgetBuilder.INSTANCE.handleCallback(context, intent);
                } finally {
                    inProgress.set(false);
                }
            }
        } else {
            super.onReceive(context, intent);
        }
    }
}
