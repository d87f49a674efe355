/*
 * Fills a card's author badge with one capital letter on a two-colour gradient. The letter comes
 * from the author name, picked in inverted or normal form according to the current sort type. The
 * gradient colours come from ColorExtractor keyed on the plain author name. The sort type is read
 * from the Func0 on every populate call, so a change of sort order shows up on the next bind
 * without rebuilding the populator.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Func0;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.prism.PalettePair;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

final class AuthorIconPopulator implements CardPopulatorDelegate {

    private final ColorExtractor mColorExtractor;
    /**
     * Supplies the current SortType; the value returned by call is cast to SortType.
     */
    private final Func0 mSortTypeProvider;

    AuthorIconPopulator(
            Func0 sortTypeProvider,
            ColorExtractor colorExtractor) {
        mSortTypeProvider = sortTypeProvider;
        mColorExtractor = colorExtractor;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface item, CardViewHolder viewHolder) {
        // Layouts without the badge leave this field null, and the card is then left untouched.
        if (viewHolder.mAuthorNameIcon != null) {
            populateIcon(item.getContent(), (SortType) mSortTypeProvider.call(), viewHolder.mAuthorNameIcon);
        }
    }

    private void populateIcon(Content content, SortType sortType, TextView tv) {
        tv.setText(getIconCharacter(content, sortType));
        PalettePair colors = mColorExtractor.extractAuthorIconColor(content.getAuthor());
        // mutate gives this view its own drawable state, so changing the colours does not alter
        // other views whose backgrounds share the same resource; the cast requires the background
        // to be a GradientDrawable.
        GradientDrawable gradient = (GradientDrawable) tv.getBackground().mutate();
        gradient.setColors(new int[]{colors.getLight(), colors.getDark()});
    }

    private String getIconCharacter(Content content, SortType sortType) {
        // For an author "ada lovelace" under a sort type other than BY_LAST_NAME this returns "A".
        String iconText = sortType == SortType.BY_LAST_NAME ? content.getInvertedAuthor() : content.getAuthor();
        // Null or empty text yields an empty badge rather than a substring exception.
        return TextUtils.isEmpty(iconText) ? "" : iconText.substring(0, 1).toUpperCase();
    }
}
