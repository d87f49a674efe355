/*
 * Fills a table-of-contents list for a Volume, indenting each row by chapter level and coloring
 * its title by chapter state and bookmark. loadItems takes the volume's TOC chapters for the
 * current screen orientation, and fillView styles each row on top of the base class's filling. A
 * row is highlighted only when its chapter is unlocked and isBookmarkedChapterMatch accepts it.
 * That check compares chapter numbers and anchors, and for isFLEPubOrComic content it also looks
 * at the following TOC entry.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

public class EpubTOCListAdapter extends ChapterListAdapter<Volume, LibraryItem> {

    /**
     * Chapter number holding the reader's progress, fixed at construction and compared against
     * each row's chapter number.
     */
    private final int bookmarkedChapterNumber;
    
    public EpubTOCListAdapter(Activity activity, LibraryItem content, int bookmarkedChapterNum) {
        super(activity, content);
        bookmarkedChapterNumber = bookmarkedChapterNum;
    }
    
    @Override
    protected void loadItems() {
        // The chapter list is requested for the activity's current orientation, so the TOC matches
        // the layout in use.
        setItems(content.getContent().getChaptersForTOC(activity.getResources().getConfiguration().orientation, true));
    }

    @Override
    protected void fillView(int position, View convertView, Chapter chapter) {
        super.fillView(position, convertView, chapter);
        TextView title = (TextView)convertView.findViewById(R.id.content_title);
    
        int level = chapter.getLevel();
        // Level 1 gets no indent and each deeper level adds one step of the dimension resource, so
        // level 3 gets two steps.
        int padding = 0;
        if (level != 1) {
            padding = (level - 1) * resources.getDimensionPixelSize(2131166261);
        }
        View chapterRow = convertView.findViewById(R.id.toc_item_row);
        // Padding is set on every fill, even to 0, because a reused row may still carry the indent
        // of a deeper chapter; only the left side changes.
        chapterRow.setPadding(padding, chapterRow.getPaddingTop(), chapterRow.getPaddingRight(), chapterRow.getPaddingBottom());
    
        ChapterState chapterState = Application.getAppComponent().epubUtil().getChapterState(content.getContent().getEPubInfo(), content, chapter.getChapterNumber());
        int titleColorId;
        // Only unlocked chapters can show the bookmark color, and every other state shares one
        // color.
        switch (chapterState) {
            case unlocked:
                if (isBookmarkedChapterMatch(position, chapter)) {
                    titleColorId = 2131099910;
                } else {
                    titleColorId = 2131099821;
                }
                break;
            default:
                titleColorId = 2131099831;
                break;
        }
        title.setTextColor(activity.getResources().getColor(titleColorId));
    }
    
    /**
     * Starts from true, so on equal chapter numbers the row matches unless both anchors are
     * non-empty and differ; with different numbers it matches only for isFLEPubOrComic content.
     */
    private boolean isBookmarkedChapterMatch(int currentPosition, Chapter currentChapter) {
        boolean isMatch = true;
        int currentChapterNumber = currentChapter.getChapterNumber();
        // Easy case
        if (bookmarkedChapterNumber == currentChapterNumber) {
            String currentAnchor = getCurrentChapterAnchor();
            if (!TextUtils.isEmpty(currentAnchor) && !TextUtils.isEmpty(currentChapter.getAnchor())) {
                isMatch = currentAnchor.equals(currentChapter.getAnchor());
            }
        } else {
            // Harder case for a flepub - we need to scroll between TOC items to see which chapter should be marked as
            // "bookmarked". I.e., if the bookmarkedChapterNumber does not match the TOC chapter numbers, then the chapter that
            // contains the progress should be the preceding TOC chapter.
            if (content.getContent().getEPubInfo().isFLEPubOrComic()) {
                // Example: bookmark 7, this row 5, next row 9 gives 7 > 5 and 7 < 9, so this row
                // matches while the row for 9 does not.
                if (currentPosition < getCount() - 1) {
                    Chapter nextChapter = (Chapter)getItem(currentPosition+ 1);
                    isMatch = ((bookmarkedChapterNumber > currentChapterNumber) && (bookmarkedChapterNumber < nextChapter.getChapterNumber()));
                } else {
                    // If this is the last entry, simply match if the bookmarkedChapterNumber > this chapterNumber
                    isMatch = (bookmarkedChapterNumber > currentChapterNumber);
                }
            } else {
                isMatch = false;
            }
        }
        return isMatch;
    }
}
