/*
 * Shows the issues of one publication in a grid inside a slide-out screen. onCreate reads the
 * publication id and name from the intent, wires the grid to a MagazineGridViewAdapter and starts
 * an asynchronous load. The load fetches the issues from the content provider, sorts them, fills
 * the adapter and hides the loading spinner. A long press on a cover opens the volume context menu
 * for that issue. removeMagazineById lets callers take one issue out of the grid without
 * reloading.
 */
package com.mirivio.android.screens;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.BaseContextMenuDelegate;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;
import com.mirivio.android.views.CoverItemView;

import java.util.List;

public class MagazineSlideOutActivity extends SlideOutActivity {

    private String publicationId;
    private String publicationName;

    private View spinner;
    private GridView magazinesGrid;
    private MagazineGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that publicationName is already set if the
        // base class calls initActionBarController during its own setup. A missing extra leaves
        // the field null.
        publicationId = getIntent().getStringExtra("EXTRA_PUBLICATION_ID");
        publicationName = getIntent().getStringExtra("EXTRA_PUBLICATION_NAME");

        super.onCreate(savedInstanceState);
        spinner = findViewById(R.id.magazine_list_loading);
        // The grid is looked up inside the magazine_list_full_issue container rather than across
        // the whole layout.
        magazinesGrid = (GridView) findViewById(R.id.magazine_list_full_issue).findViewById(R.id.gridView);

        adapter = new MagazineGridViewAdapter(this);
        magazinesGrid.setAdapter(adapter);

        loadMagazinesFromPublicationId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.magazine_slideout;
    }

    @Override
    protected ContextMenuDelegate initContextMenuDelegate() {
        // A long press on an issue's cover opens the volume menu of that issue.
        return new BaseContextMenuDelegate(this) {
            @Override
            public boolean onLongClick(View view) {
                // A new delegate is built for each press, carrying the content of the cover that
                // was pressed, so the menu always refers to that issue.
                return new VolumeContextMenuDelegate(MagazineSlideOutActivity.this, ((CoverItemView) view).getContent(), false).onLongClick(view);
            }
        };
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        AbstractActionBarController actionBarController = new SlideOutActionBarController(this, actionBar);
        // The title is whatever the intent carried, and it is null if the name extra was absent.
        actionBarController.setTitle(publicationName);
        return actionBarController;
    }

    @Override
    public String getTrackingPageName() {
        return "/MagazineListPage";
    }

    public void removeMagazineById(String id) {
        // Only the adapter's data changes here; the provider is not queried again.
        adapter.removeItemByID(id);
    }

    protected void loadMagazinesFromPublicationId() {
        // The spinner is shown before the task starts and is hidden only in onPostExecute, after
        // the adapter has been filled.
        spinner.setVisibility(View.VISIBLE);

        new AsyncResultTask<List<Content>>() {

            @Override
            protected List<Content> createResult() {
                // The publication id comes from the intent and is passed to the provider exactly
                // as it was read.
                return Application.getAppComponent().contentProvider().getMagazinesFromPublication(publicationId);
            }

            @Override
            protected void onPostExecute(List<Content> result) {
                // Clearing first makes a repeated load replace the grid's contents instead of
                // appending a second copy.
                if (!adapter.isEmpty()) {
                    adapter.clear();
                }
                // The issues are added in issue-date order rather than the order returned.
                SortType.BY_ISSUE_DATE.sort(result);
                // The returned list is sorted in place, so the adapter receives it already in that
                // order.
                adapter.addAll(result);
                MagazineSlideOutActivity.this.spinner.setVisibility(View.GONE);
            }

        }.submit();

    }
}
