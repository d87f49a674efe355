/*
 * Builds the list container for the "all notes" annotations view. It is a default list container
 * inflated from a layout that includes an image, filled with an empty-state image, an empty-state
 * message and five instruction lines. createAllContainer supplies this variant's fixed resources.
 * The private builder fills the views and registers callbacks on the adapter, so the empty-state
 * views follow the list's content as it changes.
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

public class LibraryInformationPageContainerCreatorLarge extends LibraryInformationPageContainerCreator {
    public LibraryInformationPageContainerCreatorLarge(Activity activity) {
        super(activity);
    }

    @Override
    public ViewGroup createAllContainer(BaseListAdapter listAdapter) {
        // The last two arguments fill the two comment instruction slots of the builder.
        return createAnnotationsContainer(listAdapter,
                R.string.chapter_notes_header_title_all,
                R.drawable.empty_image_all_notes_phone,
                R.string.chapter_notes_empty_list_message_all,
                R.string.annotations_instructions_top_1,
                R.string.annotations_instructions_middle_1,
                R.string.annotations_instructions_bottom_1,
                2131624895,
                2131624894);
    }

    private ViewGroup createAnnotationsContainer(BaseListAdapter listAdapter,
                                                        int headerTitle,
                                                        int imageResource,
                                                        int emptyListMessageResource,
                                                        int instructionsTopResource,
                                                        int instructionsMiddleResource,
                                                        int instructionsBottomResource,
                                                        int instructionsComment1Resource,
                                                        int instructionsComment2Resource) {
        // Every findViewById below depends on this layout containing the matching ids. A missing
        // id returns null, and the following cast and setText call would then throw.
        final ViewGroup container = createDefaultListContainer(listAdapter, headerTitle, R.layout.annotations_list_container_with_image, true);

        //set empty state image
        ImageView emptyStateImage = (ImageView) container.findViewById(R.id.empty_state_image);
        Helper.setImageResource(emptyStateImage, imageResource);

        //set empty state message
        final TextView emptyStatelistMessage = (TextView) container.findViewById(R.id.empty_state_message);
        // The empty message is set straight from its resource id. The instruction lines below are
        // first passed through the inherited getTextFromHtml.
        emptyStatelistMessage.setText(emptyListMessageResource);

        //set top instruction message
        AutofitTextView topInstructionsMessage = (AutofitTextView) container.findViewById(R.id.instructions_top);
        topInstructionsMessage.setText(getTextFromHtml(instructionsTopResource));

        //set middle instruction message
        AutofitTextView middleInstructionsMessage = (AutofitTextView) container.findViewById(R.id.instructions_middle);
        middleInstructionsMessage.setText(getTextFromHtml(instructionsMiddleResource));

        //set bottom instruction message
        AutofitTextView bottomInstructionsMessage = (AutofitTextView) container.findViewById(R.id.instructions_bottom);
        bottomInstructionsMessage.setText(getTextFromHtml(instructionsBottomResource));

        //set comment 1 instruction message
        AutofitTextView comment1InstructionsMessage = (AutofitTextView) container.findViewById(R.id.instructions_comment_1_small);
        comment1InstructionsMessage.setText(getTextFromHtml(instructionsComment1Resource));

        //set comment 2 instruction message
        AutofitTextView comment2InstructionsMessage = (AutofitTextView) container.findViewById(R.id.instructions_comment_2_small);
        comment2InstructionsMessage.setText(getTextFromHtml(instructionsComment2Resource));

        // Called only after all five texts are set, so the group is formed from views that already
        // hold their final content.
        AutofitTextView.group(topInstructionsMessage,
                middleInstructionsMessage,
                bottomInstructionsMessage,
                comment1InstructionsMessage,
                comment2InstructionsMessage);

        // Each runnable captures the final container. When the adapter reports its list empty or
        // non-empty, the empty-state views of that same container are shown or hidden.
        listAdapter.setOnEmptyAction(new Runnable() {
            @Override
            public void run() {
                setEmptyStateVisible(container, true);
            }
        });

        listAdapter.setOnNonEmptyAction(new Runnable() {
            @Override
            public void run() {
                setEmptyStateVisible(container, false);
            }
        });

        // The caller receives the container with both adapter callbacks already registered.
        return container;
    }
}
