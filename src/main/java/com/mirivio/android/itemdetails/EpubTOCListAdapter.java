/*
 * List adapter for an EPUB table of contents that marks the row matching a bookmarked chapter
 * number. loadItems fills the list from the volume's chapters for the current screen orientation.
 * fillView indents each row by chapter level and colours it by chapter state and by whether it
 * matches the bookmark. For fixed-layout books and comics, a row also matches when the bookmark
 * falls between that row's chapter number and the next row's.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

public class EpubTOCListAdapter extends ChapterListAdapter {

    /**
     * Chapter number of the bookmark; compared against chapter numbers, not list positions.
     */
    private final int bookmarkedChapterNumber;

    public EpubTOCListAdapter(Activity activity, LibraryItem content, int bookmarkedChapterNumber) {
        super(activity, content);
        this.bookmarkedChapterNumber = bookmarkedChapterNumber;
    }

    @Override
    protected void loadItems() {
        Volume volume = (Volume) content.getContent();
        // Orientation is read on each load, so reloading after a rotation asks the volume for the
        // chapter list of the new orientation.
        final int newOrientation = activity.getResources().getConfiguration().orientation;
        setItems(volume.getChaptersForTOC(newOrientation, true));
    }

    @Override
    protected void fillView(int position, View view, Chapter chapter) {
        super.fillView(position, view, chapter);

        TextView chapterItemText = (TextView) view.findViewById(R.id.content_title);
        ImageView chapterAccessibilityIcon = (ImageView) view.findViewById(R.id.icon_accessiblity);

        // Level 1 gets no indent; deeper levels get one padding step per level below it, e.g.
        // level 3 with a 16px step gives 32px.
        int level = chapter.getLevel();
        int leftPadding = 0;
        if (level != 1) {
            leftPadding = resources.getDimensionPixelSize(R.dimen.toc_item_left_padding) * (level - 1);
        }

        View tocItemRow = view.findViewById(R.id.toc_item_row);
        // Only the left padding changes; the row's other paddings are read back and kept.
        tocItemRow.setPadding(leftPadding, tocItemRow.getPaddingTop(), tocItemRow.getPaddingRight(),
                tocItemRow.getPaddingBottom());

        int colorId;
        ChapterState chapterState = Application.getAppComponent().epubUtil()
                .getChapterState(((Volume)content.getContent()).getEPubInfo(), content, chapter.getChapterNumber());
        // Unlocked chapters are black or the primary colour depending on the bookmark match, and
        // every other state is greyed; the icon's visibility is set only in the unlocked cases.
        switch (chapterState) {
            case unlocked:
                if (isBookmarkedChapterMatch(position, chapter)) {
                    chapterAccessibilityIcon.setVisibility(View.VISIBLE);
                    colorId = R.color.primary_color;
                } else {
                    chapterAccessibilityIcon.setVisibility(View.INVISIBLE);
                    colorId = R.color.black_to_white_bg;
                }
                break;
            default:
                colorId = R.color.grey_B2;
        }


        chapterItemText.setTextColor(activity.getResources().getColor(colorId));
    }

    /**
     * Exact number match wins first and then, when both anchors are non-empty, the anchors must be
     * equal too; with either anchor empty the number alone is enough.
     */
    private boolean isBookmarkedChapterMatch(final int chapterIndex, Chapter chapter) {
        final int chapterNumber = chapter.getChapterNumber();
        if (bookmarkedChapterNumber == chapterNumber) {
            String bookmarkedChapterAnchor = getCurrentChapterAnchor();
            if(!TextUtils.isEmpty(bookmarkedChapterAnchor) && !TextUtils.isEmpty(chapter.getAnchor())) {
                return bookmarkedChapterAnchor.equals(chapter.getAnchor());
            }
            return true;
        } else if(((Volume)content.getContent()).getEPubInfo().isFLEPubOrComic()){
            // For fixed-layout epubs and comics, check whether bookmarkedChapterNumber lies
            // between the current and the next chapterNumber
            if (chapterIndex < getCount() - 1) {
                // Example: rows numbered 4 then 9 with bookmark 6 give 6 > 4 and 6 < 9, so row 4
                // matches; bookmark 9 does not match row 4, since row 9 catches it by exact
                // number.
                Chapter chapterNext = (Chapter)getItem(chapterIndex + 1);
                return bookmarkedChapterNumber > chapterNumber
                        && bookmarkedChapterNumber < chapterNext.getChapterNumber();
            } else {
                // The last row has no upper bound, so any bookmark past its number matches it.
                return bookmarkedChapterNumber > chapterNumber;
            }
        }
        // Reflowable books match only by exact chapter number.
        return false;
    }
}
