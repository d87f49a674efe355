/*
 * Keeps a carousel's items in step with broadcasts. A private receiver listens for the filters
 * passed to the constructor, reloads items with runContentLoadingTask and passes the result to
 * setItems. The receiver's default decision says whether a broadcast triggers a reload, unless
 * overrideShouldUpdate returns true; then the adapter's shouldUpdate decides.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.content.ListItem;

import java.util.List;

/**
 * An extension to {@link com.mirivio.android.screens.home.CarouselAdapter} that will 
 * automatically update when receiving notification of a defined broadcast.
 * 
 */
public abstract class BroadcastCarouselAdapter extends CarouselAdapter {

    private CarouselBroadcastReceiver broadcastReceiver;
    
    public BroadcastCarouselAdapter(Activity activity, String... broadcasts) {
        super(activity);
        
        broadcastReceiver = new CarouselBroadcastReceiver(broadcasts) {
            @Override
            protected boolean shouldUpdate(android.content.Context context,
                    Intent intent) {
                
                // A subclass that returns true here must also override shouldUpdate, because the
                // base shouldUpdate calls back into this receiver, which would call it again
                // without end.
                if (overrideShouldUpdate(context, intent))
                    return BroadcastCarouselAdapter.this.shouldUpdate(context, intent);
                return super.shouldUpdate(context, intent);
            };
        };
    }

    protected boolean overrideShouldUpdate(Context context, Intent intent) {
        return false;
    }

    protected boolean shouldUpdate(Context context, Intent intent) {
        return broadcastReceiver.shouldUpdate(context, intent);
    }

    private class CarouselBroadcastReceiver extends ContentBroadcastReceiver {

        public CarouselBroadcastReceiver(String... updateBroadcastFilters) {
            super(updateBroadcastFilters);
        }
        
        @Override
        protected void onContentGenerated(List result) {
            // Hands the list from generateContent to the adapter, replacing its items.
            BroadcastCarouselAdapter.this.setItems(result);
        }
        
        @Override
        protected List<? extends ListItem> generateContent() {
            return BroadcastCarouselAdapter.this.runContentLoadingTask();
        }
    };

}
