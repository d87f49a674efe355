/*
 * Handles a purchased content id, emitted as a string to this RxJava consumer. It looks up the
 * library item and, for magazine issues only, adds the issue to the library with download enabled
 * through BookAdder. The content provider is injected from the application component in the
 * constructor, so it is set before accept can run.
 */
package com.mirivio.android.providers.api.onestore;

import android.app.Activity;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class IssuePurchaseSyncListener implements Consumer<String> {
    @Inject SaxLiveContentProvider mContentProvider;

    private final Activity context;

    public IssuePurchaseSyncListener(Activity context) {
        Application.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void accept(String s) {
        LibraryItem item = mContentProvider.getLibraryItem(s);
        // Unknown ids and every non-magazine type return here without side effects.
        if (item == null || item.getContent().getType() != ContentType.Magazine) {
            // Only respond to purchased magazine issues
            return;
        }
        // Exceptions from building the add context or adding the issue are logged with the content
        // id, not rethrown, so the consumer never propagates an error.
        try {
            AddContentToLibraryContext context = new AddContentContextBuilder(this.context, item.getContent(), 3)
                    .shouldDownload(true)
                    .build();
            BookAdder.INSTANCE.addPurchasedIssue(context);
        } catch (Exception e) {
            Log.e(IssuePurchaseSyncListener.class.getSimpleName(),
                    "Could not get the content for id: " + item.getId(), e);
        }
    }
}
