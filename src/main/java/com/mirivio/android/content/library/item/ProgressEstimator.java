/*
 * Static helpers that derive a volume's bookmarked chapter index and book progress from its parsed
 * reading-order chapter list, writing each result back as a rebuilt bookmark. Estimation runs only
 * for valid bookmarks with a chapter path and a parsed table of contents. Otherwise the chapter
 * number becomes -1 and progress keeps the item's stored, rounded value. Items that reach the
 * table-of-contents check are cast to Volume.
 */
package com.mirivio.android.content.library.item;

import android.text.TextUtils;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.reading.TOCItemList;

public abstract class ProgressEstimator {

    public static void initBookmarkedChapterNumber(LibraryItem item) {
        // Stays -1 when estimation is impossible or when no chapter's full path ends with the
        // bookmark's chapter path; the first match in reading order wins.
        int chapterNumber = -1;
        if (canEstimateProgress(item)) {
            TOCItemList chapters = ((Volume)item.getContent()).getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            for (int i = 0; i < chapters.size(); i++) {
                EPubItem chapter = chapters.getEPubItem(i);
                if (chapter.getFullPath() != null && chapter.getFullPath().endsWith(item.getBookmark().getChapterPath())) {
                    chapterNumber = i;
                    break;
                }
            }
        }

        item.setBookmark(new BookmarkBuilder(item.getBookmark())
                .chapterNumber(chapterNumber)
                .build());
    }

    public static void setEstimatedBookProgress(LibraryItem item) {
        final double estimatedProgress = ProgressEstimator.estimateBookProgress(item);
        item.setBookmark(new BookmarkBuilder(item.getBookmark())
                .bookProgress(estimatedProgress)
                .build());
    }

    static double estimateBookProgress(LibraryItem item) {
        double estimatedProgress = item.getProgress();

        if (canEstimateProgress(item)) {
            TOCItemList chapters = ((Volume)item.getContent()).getEPubInfo().getEPubItems().getChaptersInReadingOrder();

            Bookmark bookmark = item.getBookmark();

            // A null chapter number is treated as the first chapter.
            int bookmarkedChapterIndex = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
            long booksizeSum = chapters.getContentByteSizeSum();

            // The size-weighted estimate needs a positive total size and content for which
            // isFLEPubOrComic is false; otherwise it falls back to counting chapters.
            if (booksizeSum > 0 && !((Volume)item.getContent()).getEPubInfo().isFLEPubOrComic()) {
                double sizeSumBeforeBookmarkedChapter = 0;

                if (bookmarkedChapterIndex > 0) {
                    // Passes the preceding chapter's index, so the sum covers the chapters before
                    // the bookmarked one.
                    sizeSumBeforeBookmarkedChapter = chapters.getContentByteSizeSum(bookmarkedChapterIndex - 1);
                }

                // An out-of-range index adds no partial chapter and leaves only the earlier sizes.
                if (bookmarkedChapterIndex >= 0 && bookmarkedChapterIndex < chapters.size()) {
                    double chapterProgress = bookmark.getChapterProgress() == null ? 0 : bookmark.getChapterProgress();
                    sizeSumBeforeBookmarkedChapter +=
                            chapters.getEPubItem(bookmarkedChapterIndex).getSize() * chapterProgress;
                }
                // Example: chapter sizes 100, 200 and 300 with the bookmark in chapter 1 at
                // progress 0.5 give (100 + 200 × 0.5) / 600 ≈ 0.33.
                estimatedProgress = sizeSumBeforeBookmarkedChapter / (double) booksizeSum;
            } else if (bookmarkedChapterIndex >= 0) {
                // The fallback places the reader mid-chapter. Example: chapter 2 of 4 gives (2 +
                // 0.5) / 4 = 0.625.
                estimatedProgress = ((double) bookmarkedChapterIndex + 0.5) / chapters.size();
            }
        }
        return estimatedProgress;
    }

    private static boolean canEstimateProgress(LibraryItem item) {
        boolean canEstimateProgress = item.isBookmarked() && !TextUtils.isEmpty(item.getBookmark().getChapterPath());
        // The && short-circuits, so the Volume cast runs only for bookmarked items that have a
        // chapter path.
        canEstimateProgress = canEstimateProgress && ((Volume)item.getContent()).hasParsedOrderedTableOfContents();
        return canEstimateProgress;
    }
}
