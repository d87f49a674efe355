/*
 * Normal variant of the annotations container. It uses the default empty layout with one message,
 * whose wording depends on the kind of book. The adapter's empty and non-empty callbacks swap
 * between the list and that message.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.BaseListAdapter;

/**
 * Utility class for creating nice vertical normal ui views in the Library Information page.
 */
public class LibraryInformationPageContainerCreatorNormal extends LibraryInformationPageContainerCreator {

    /**
     * Set once in the constructor; when true, the empty state says annotations are not available
     * instead of saying the list is empty.
     */
    private boolean isFLEPubOrComic;

    public LibraryInformationPageContainerCreatorNormal(Activity activity, boolean isFLEPubOrComic) {
        super(activity);
        this.isFLEPubOrComic = isFLEPubOrComic;
    }

    @Override
    public ViewGroup createAllContainer(BaseListAdapter allAdapter) {
        // Chooses the message: fixed-layout EPUB or comic gets the not-available text, anything
        // else gets the all-empty text.
        return createAnnotationsContainer(allAdapter, R.string.page_section_title_annotations,
            isFLEPubOrComic ? R.string.annotations_container_annotations_not_available_flepub_comic : R.string.annotations_container_all_empty);
    }

    private ViewGroup createAnnotationsContainer(BaseListAdapter allAdapter,
          int sectionTitleResourceId, int emptyMessageResourceId) {
        // The three-argument form supplies the default empty layout, which holds
        // annotations_container_default_empty.
        final ViewGroup container = createDefaultListContainer(allAdapter,
                sectionTitleResourceId, true);
        TextView emptyMessage = (TextView) container.findViewById(R.id.annotations_container_default_empty);
        emptyMessage.setText(getTextFromHtml(emptyMessageResourceId));
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.normal_bookdetail_info_page_textsize));
        
        // Same toggling as the detailed variant: the adapter's empty callback shows the message
        // and the non-empty callback shows the list.
        allAdapter.setOnEmptyAction(new Runnable(){
            @Override
            public void run() {
                setEmptyStateVisible(container, true);
            }
        });
        allAdapter.setOnNonEmptyAction(new Runnable(){
            @Override
            public void run() {
                setEmptyStateVisible(container, false);
            }
        });
        return container;
    }
}
