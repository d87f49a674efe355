/*
 * Writes the author line of a card. For a Magazine the line shows the issue number through the
 * issue_number_x string resource. For other content it shows the text from AuthorTextProvider,
 * using the long or short form fixed at construction, or hides the line when the author is blank.
 * Nothing happens when the layout has no author view.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.cards.CardViewHolder;

final class AuthorPopulator implements CardPopulatorDelegate {

    private final AuthorTextProvider mAuthorTextProvider;
    /**
     * Passed to AuthorTextProvider on each bind to choose the long or short form.
     */
    private final boolean mIsLongVersion;

    AuthorPopulator(
            AuthorTextProvider authorTextProvider,
            boolean isLongVersion) {
        mIsLongVersion = isLongVersion;
        mAuthorTextProvider = authorTextProvider;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolder, CardViewHolder viewHolder) {
        // Null when the card layout has no author view.
        if (viewHolder.mAuthorTextView != null) {
            // Magazines are tested first, so their issue number replaces any author text.
            if (contentHolder.getContent() instanceof Magazine) {
                populateMagazine(activity, (Magazine) contentHolder.getContent(), viewHolder);
            } else {
                populateBook(contentHolder, viewHolder, activity);
            }
        }
    }

    private void populateMagazine(Activity activity, Magazine magazine, CardViewHolder viewHolder) {

        viewHolder.mAuthorTextView.setText(
                activity.getString(
                        R.string.issue_number_x, magazine.getIssueNumber()
                )
        );
        // Set explicitly because a recycled holder may still be GONE from an earlier item without
        // an author.
        viewHolder.mAuthorTextView.setVisibility(View.VISIBLE);
    }

    private void populateBook(ContentHolderInterface item, CardViewHolder viewHolder, Activity activity) {
        // An author of "   " counts as blank, so the line is hidden and, being GONE, takes up no
        // space.
        if (StringUtil.INSTANCE.isEmptyOrWhitespace(item.getContent().getAuthor())) {
            viewHolder.mAuthorTextView.setVisibility(View.GONE);
        } else {
            viewHolder.mAuthorTextView.setText(mAuthorTextProvider.get(item.getContent(), mIsLongVersion));
            // Restores visibility that a previous bind on this recycled holder may have set to
            // GONE.
            viewHolder.mAuthorTextView.setVisibility(View.VISIBLE);
        }
    }
}
