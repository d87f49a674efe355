/*
 * Builds the letter and gradient for an author icon. The letter is the uppercase first character
 * of the author name, taken from the inverted form when the shelf is sorted by last name. The
 * palette pair is chosen from the author's hash. populateIcon then applies both to a TextView,
 * whose background must be a GradientDrawable.
 */
package com.mirivio.android.views.cards;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.views.prism.Palette;
import com.mirivio.android.views.prism.PalettePair;

public final class AuthorNameIconColorizer {

    private final PalettePair mGradientColors;
    private final String mIconCharacter;

    public static AuthorNameIconColorizer create(Content content, SortType shelfSortType) {
        final String character = getIconCharacter(content, shelfSortType);
        return new AuthorNameIconColorizer(character, getColorValue(content));
    }

    private static String getIconCharacter(Content content, SortType shelfSortType) {
        final String author;
        if (shelfSortType == SortType.BY_LAST_NAME) {
            author = content.getInvertedAuthor();
        } else {
            author = content.getAuthor();
        }
        // An empty or null author gives an empty string rather than a letter.
        return TextUtils.isEmpty(author) ? "" : author.substring(0, 1).toUpperCase();
    }

    private static PalettePair getColorValue(Content content) {
        // The color comes from getAuthor regardless of sort type, so an author keeps one color.
        // The remainder can be negative; for example, hash -7 with a count of 5 gives -2, and abs
        // turns it into 2.
        final int colorIndex = Math.abs(content.getAuthor().hashCode() % Palette.PALETTE_COUNT);
        return Palette.PALETTE.get(colorIndex);
    }

    private AuthorNameIconColorizer(String iconCharacter, PalettePair gradientColors) {
        mIconCharacter = iconCharacter;
        mGradientColors = gradientColors;
    }

    /**
     * The background is mutated first so that the new gradient colors do not change other views
     * sharing the same drawable state.
     */
    public void populateIcon(TextView icon) {
        icon.setText(mIconCharacter);
        ((GradientDrawable) icon.getBackground().mutate()).setColors(new int[]{ mGradientColors.getLight(), mGradientColors.getDark() });
    }
}
