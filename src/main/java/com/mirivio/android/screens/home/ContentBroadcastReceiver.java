/*
 * Base receiver that, for each broadcast passing shouldUpdate, rebuilds content through an
 * AsyncResultTask and hands the resulting list to onContentGenerated. Subclasses supply how
 * content is generated and used, and may replace the default action filter.
 */
package com.mirivio.android.screens.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.AsyncResultTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ContentBroadcastReceiver extends BroadcastReceiver {
    private Set actions;

    public ContentBroadcastReceiver() {
    }

    public ContentBroadcastReceiver(String... actions) {
        // Duplicate action names collapse into one entry of the set.
        this.actions = new HashSet(Arrays.asList(actions));
    }

    public void onReceive(Context context, Intent intent) {
        if(this.shouldUpdate(context, intent)) {
            this.updateContent();
        }

    }

    protected boolean shouldUpdate(Context context, Intent intent) {
        // The default filter only accepts intents whose action was passed to the varargs
        // constructor.
        return this.actions.contains(intent.getAction());
    }

    /**
     * Public so callers can refresh without a broadcast; each call starts a separate task.
     */
    public void updateContent() {
        (new AsyncResultTask<List>() {
            protected List createResult() {
                return ContentBroadcastReceiver.this.generateContent();
            }

            protected void onPostExecute(List result) {
                ContentBroadcastReceiver.this.onContentGenerated(result);
            }
        }).submit(new Void[0]);
    }

    protected abstract List generateContent();

    protected abstract void onContentGenerated(List content);
}
