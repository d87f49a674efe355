/*
 * Contract for one pluggable tab shown for a volume. A tab is initialised with the volume and
 * saved state, supplies its title and view, reports whether it has content, and handles selection,
 * state saving, dialogs and broadcasts.
 */
package com.mirivio.android.btb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.mirivio.android.content.Volume;

public interface BeyondBookTab {

    public abstract void tabInit(final Volume theContent, final Object savedInstanceState);

    public abstract String getTabTitle();

    public abstract boolean hasContentToDisplay(final Volume theContent);

    public abstract void onTabSelected();

    public abstract View getView();

    public abstract Object saveState();

    public abstract Dialog createDialog(final int id);

    public abstract void registerBroadcastReciever(final IntentFilter filter);

    public abstract void onBroadcastRecieved(final Context context, Intent intent);

}
