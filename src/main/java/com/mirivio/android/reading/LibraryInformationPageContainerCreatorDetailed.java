/*
 * Detailed variant of the annotations container. Its empty state has an icon, a message and five
 * instruction texts, which replace the default empty layout. The adapter's empty and non-empty
 * callbacks swap between that empty state and the list.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.util.Helper;

/**
 * Utility class for creating nice vertical annotation ui views in the detailed
 * page view.
 */
public class LibraryInformationPageContainerCreatorDetailed extends LibraryInformationPageContainerCreator {

    public LibraryInformationPageContainerCreatorDetailed(Activity activity) {
        super(activity);
    }

    @Override
    public ViewGroup createAllContainer(BaseListAdapter allAdapter) {
        // Fixed resources: section title, empty icon, empty message, then the not-reading header
        // and four instruction strings, in the order they fill the instruction views.
        return createAnnotationsContainer(allAdapter, R.string.page_section_title_annotations, R.drawable.empty_highlights_icon, R.string.annotations_container_all_empty,
            R.string.annotations_container_not_reading_instructions,
            R.string.annotations_container_annotation_instructions,
            R.string.annotations_container_annotation_instructions3,
            R.string.annotations_container_comment_instructions1,
            R.string.annotations_container_comment_instructions2);
    }
    
    private ViewGroup createAnnotationsContainer(BaseListAdapter allAdapter,
          int sectionTitleResourceId, int emptyImageResourceId,  int emptyMessageResourceId, int notReadingInstructionsMessageResourceId,
          int annotationInstructionsMessageResourceId, int annotationInstructions2MessageResourceId,
          int commentsInstructionsMessageResourceId, int commentsInstructions2MessageResourceId) {
        // Uses the detailed empty-state layout instead of the default one and always adds the
        // header divider.
        final ViewGroup container = createDefaultListContainer(allAdapter,
                       sectionTitleResourceId,
              R.layout.little_book_library_information_annotations_empty_state,
              true);
        ImageView iconImage = (ImageView) container.findViewById(R.id.annotations_container_instructions_empty_image);
        Helper.setImageResource(iconImage, emptyImageResourceId);
        TextView emptyMessage = (TextView) container.findViewById(R.id.annotations_container_empty);
        // The empty message is set as plain resource text, while every instruction string below
        // goes through getTextFromHtml.
        emptyMessage.setText(emptyMessageResourceId);
        
        final AutofitTextView notReadingInstructionsMessage = (AutofitTextView) container.findViewById(R.id.annotations_container_instructions_header);
        notReadingInstructionsMessage.setText(getTextFromHtml(notReadingInstructionsMessageResourceId));
        final AutofitTextView annotationInstructionsMessage = (AutofitTextView) container.findViewById(R.id.annotations_container_instructions_1);
        annotationInstructionsMessage.setText(getTextFromHtml(annotationInstructionsMessageResourceId));
        final AutofitTextView annotationInstructionsMessage2 = (AutofitTextView) container.findViewById(R.id.annotations_container_instructions_2);
        annotationInstructionsMessage2.setText(getTextFromHtml(annotationInstructions2MessageResourceId));
        final AutofitTextView commentInstructions1 = (AutofitTextView) container.findViewById(R.id.annotations_container_instructions_3);
        commentInstructions1.setText(getTextFromHtml(commentsInstructionsMessageResourceId));
        final AutofitTextView commentInstructions2 = (AutofitTextView) container.findViewById(R.id.annotations_container_instructions_4);
        commentInstructions2.setText(getTextFromHtml(commentsInstructions2MessageResourceId));
        
        AutofitTextView.group(notReadingInstructionsMessage, annotationInstructionsMessage, annotationInstructionsMessage2, commentInstructions1, commentInstructions2);
        
        // The adapter runs these when its contents become empty or non-empty; container is final
        // so the anonymous Runnables can capture it.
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
