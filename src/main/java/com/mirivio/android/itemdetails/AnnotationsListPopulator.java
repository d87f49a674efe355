/*
 * Builds the annotation list for one content item. createResult reads every highlight and dogear
 * for the item's id, merges them into one list sorted by AnnotationComparator, and for a Volume
 * also pushes its chapters into the adapter. onPostExecute then hands the list to the adapter and
 * runs an optional callback.
 */
package com.mirivio.android.itemdetails;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.sort.AnnotationComparator;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class AnnotationsListPopulator extends AsyncResultTask<List> {
    @Inject
    SaxLiveContentProvider mContentProvider;

    private final Content content;
    private final Runnable onPostRunnable;
    private String volumeID;

    private AnnotationsListAdapter adapter;


    AnnotationsListPopulator(final Content _content, final AnnotationsListAdapter _adapter, final Runnable _onPostRunnable) {
        super();

        // Must run before createResult, which reads mContentProvider.
        Application.getAppComponent().inject(this);

        this.content = _content;
        // The id is read once here, so createResult uses the id the content had at construction.
        this.volumeID = _content.getId();
        this.adapter = _adapter;
        this.onPostRunnable = _onPostRunnable;
    }


    @Override
    protected List createResult() {
        final List highlights = mContentProvider.getHighlightList(volumeID, ContentDbProvider.HighlightFilter.ALL);
        final List dogears = mContentProvider.getDogears(volumeID);

        final List annotationsList = new ArrayList<>();
        annotationsList.addAll(highlights);
        annotationsList.addAll(dogears);

        // Collections.sort is stable, so annotations the comparator rates equal keep highlights
        // ahead of dogears, as they were appended.
        Collections.sort(annotationsList, new AnnotationComparator());

        if (content instanceof Volume) {
            // When isFLEPubOrComic holds, chapters come from the table of contents for the current
            // screen orientation; otherwise they are the EPUB items in reading order.
            if (((Volume) content).getEPubInfo().isFLEPubOrComic()) {
                adapter.setChapters(((Volume) content).getChaptersForTOC(Application.getContext().getResources().getConfiguration().orientation, false));
            } else {
                adapter.setChapters(((Volume) content).getEPubInfo().getEPubItems().getChaptersInReadingOrder());
            }
        }

        return annotationsList;
    }


    @Override
    protected void onPostExecute(final List result) {
        adapter.setItems(result);

        // A null callback is skipped.
        if (onPostRunnable != null) {
            onPostRunnable.run();
        }
    }
}
