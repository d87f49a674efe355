/*
 * Fills a card's subtitle line for volume content in the Japan app build. populate first checks
 * that the card has a subtitle view, that the app flag is set and that the content is a volume. It
 * then lets applyDebugSubtitle show a phonetic reading chosen by a debug preference. Only if that
 * declines does it show the book's display series, or hide the line when there is none.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

final class SubtitlePopulator implements CardPopulatorDelegate {
    /**
     * Dagger creates instances through this constructor, which takes no dependencies.
     */
    @Inject
    SubtitlePopulator() {}

    @Override
    public void populate(Activity activity, ContentHolderInterface content, CardViewHolder targetView) {
        // If any condition fails, the subtitle view is left as it was, so its text and visibility
        // come from whatever last set them.
        if (targetView.mSubtitleTextView != null && Application.IS_JAPAN_APP && content.getContent().getType() == ContentType.Volume) {
            Book book = (Book) content.getContent();
            if (!applyDebugSubtitle(activity, book, targetView)) {
                if (!StringUtil.isEmpty(book.getDisplaySeries())) {
                    // The colour is set each time because the debug path paints the same view a
                    // different colour.
                    targetView.mSubtitleTextView.setTextColor(activity.getResources().getColor(R.color.grey_59));
                    targetView.mSubtitleTextView.setText(book.getDisplaySeries());
                    targetView.mSubtitleTextView.setVisibility(View.VISIBLE);
                }
                else {
                    targetView.mSubtitleTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns true once it has set the subtitle. It returns false, leaving the view untouched,
     * when the debug tag is NONE or the book has no phonetic data.
     */
    private boolean applyDebugSubtitle(Activity activity, Book content, CardViewHolder targetView) {
        // valueOf throws if the stored preference string matches no constant name.
        DebugPrefs.KanaDebugType tag = DebugPrefs.KanaDebugType.valueOf(Application.getAppComponent().debugPrefs().getKanaTypeInSubtitle());
        if (tag != DebugPrefs.KanaDebugType.NONE && content.getPhoneticPronunciations() != null) {
            // A tag not matched by the switch leaves this empty text, which is still shown.
            String text = "";
            switch (tag) {
                case TITLE:
                    text = content.getPhoneticPronunciations().mTitleKana;
                    break;
                case AUTHOR:
                    text = content.getPhoneticPronunciations().mAttributionKana;
                    break;
                case SERIES:
                    text = content.getPhoneticPronunciations().mSeriesKana;
                    break;
            }
            targetView.mSubtitleTextView.setText(text);
            targetView.mSubtitleTextView.setTextColor(activity.getResources().getColor(R.color.kobo_red_dark));
            targetView.mSubtitleTextView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
