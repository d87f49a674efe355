/*
 * Builds the list containers for the library information page. createDefaultListContainer inflates
 * a container holding a ListView, appends an empty-state layout into it, can add a header divider,
 * and attaches the adapter. Subclasses implement createAllContainer on top of this and use
 * setEmptyStateVisible to swap between the list and the empty state. The activity and its inflater
 * are kept for inflating and reading resources.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirivio.android.R;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.util.StringUtil;

/**
 * Utility class for creating nice vertical ui views.
 */
public abstract class LibraryInformationPageContainerCreator {
    protected LayoutInflater inflater;
    protected Activity activity;

    public LibraryInformationPageContainerCreator(Activity activity) {
        this.activity = activity;
        // Taking the inflater from the activity means the views get the activity's theme.
        this.inflater = activity.getLayoutInflater();
    }

    public ViewGroup createDefaultListContainer(ListAdapter adapter,
            int sectionTitleResourceId, boolean addHeaderDivider) {
        // Public shortcut that uses the default empty-state layout.
        return createDefaultListContainer(adapter, sectionTitleResourceId,
                R.layout.little_book_library_information_default,
                addHeaderDivider);
    }

    protected ViewGroup createDefaultListContainer(ListAdapter adapter,
            int sectionTitleResourceId, int emptyLayoutResource,
            boolean addHeaderDivider) {
        // With a null parent the container is not attached, so the caller must add it to a view
        // hierarchy.
        ViewGroup container = (ViewGroup) inflater.inflate(
                R.layout.little_book_library_information_default_container,
                null);
        ListView containerListView = (ListView) container
                .findViewById(R.id.annotations_container_list);
        // Passing true appends the empty-state views into the container, so both the list and the
        // empty state can be found by ID.
        inflater.inflate(emptyLayoutResource, container, true);

        if (addHeaderDivider) {
            ViewGroup headerView = (ViewGroup) inflater.inflate(
                    R.layout.little_book_library_information_header, null);
            // The header is added before setAdapter, an order older platform versions require for
            // ListView headers.
            containerListView.addHeaderView(headerView);
        }

        containerListView.setAdapter(adapter);
        return container;
    }

    protected void setAdapter(View container, ListAdapter adapter) {
        ListView containerListView = (ListView) container
                .findViewById(R.id.annotations_container_list);
        // The null check lets this be called on a container that has no annotations list.
        if (containerListView != null) {
            containerListView.setAdapter(adapter);
        }
    }

    protected void setEmptyStateVisible(View container, boolean isVisible) {
        View emptyState = container
                .findViewById(R.id.annotations_container_empty_state);
        // Exactly one of the two is visible: true shows the empty state and hides the list, false
        // does the reverse. Both IDs must be present in the container.
        emptyState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        View list = container.findViewById(R.id.annotations_container_list);
        list.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    protected CharSequence getTextFromHtml(int resourceId) {
        // The string resource is parsed as HTML, so markup in the resource shows as styled text.
        return StringUtil.INSTANCE.fromHtml(activity.getString(resourceId));
    }

    public abstract ViewGroup createAllContainer(BaseListAdapter allAdapter);
}
