package com.mirivio.android.screens;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.SortType;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;

import java.util.List;

public class MagazineSlideOutActivity extends SlideOutActivity {

    private String publicationId;
    private String publicationName;

    private View spinner;
    private GridView magazinesGrid;
    private MagazineGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are set if the base class calls
        // initActionBarController during it. That method uses publicationName as the title.
        publicationId = getIntent().getStringExtra("EXTRA_PUBLICATION_ID");
        publicationName = getIntent().getStringExtra("EXTRA_PUBLICATION_NAME");

        super.onCreate(savedInstanceState);
        spinner = findViewById(R.id.magazine_list_loading);
        // The grid sits inside the full-issue container, not at the layout root.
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
        return new VolumeContextMenuDelegate(this);
    }

    @Override
    protected ActionBarController initActionBarController(ActionBar actionBar) {
        ActionBarController actionBarController = new SlideOutActionBarController(this, actionBar);
        actionBarController.setTitle(publicationName);
        return actionBarController;
    }

    @Override
    public String getTrackingPageName() {
        return "/MagazineListPage";
    }

    public void removeMagazineById(String id) {
        adapter.removeItemByID(id);
    }

    /**
     * Shows the spinner, fetches the publication's issues off the calling thread, then fills the
     * adapter.
     */
    protected void loadMagazinesFromPublicationId() {
        spinner.setVisibility(View.VISIBLE);

        new AsyncResultTask<List<Content>>() {

            @Override
            protected List<Content> createResult() {
                return SaxLiveContentProvider.getInstance().getMagazinesFromPublication(publicationId);
            }

            @Override
            protected void onPostExecute(List<Content> result) {
                // Clears earlier items so a second load does not duplicate issues.
                if (!adapter.isEmpty()) {
                    adapter.clear();
                }
                // Each issue is inserted in issue-date order rather than the order returned.
                for(Content magazine : result) {
                    adapter.addBySortType(magazine, SortType.BY_ISSUE_DATE.getSortComparator());
                }
                // The spinner is hidden only after every issue has been added.
                MagazineSlideOutActivity.this.spinner.setVisibility(View.GONE);
            }

        }.submit();

    }
}
