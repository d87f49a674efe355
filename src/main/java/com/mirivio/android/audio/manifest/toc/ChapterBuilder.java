package com.mirivio.android.audio.manifest.toc;

import androidx.core.util.Pair;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orchestrates building of {@link Chapter} objects.
 */
public class ChapterBuilder {

    /**
     * The three mutable fields below are overwritten by every buildChapters call and read only by
     * the helpers during that call.
     */
    private final AudiobookManifestProvider mAudiobookManifestProvider;
    private List mTocEntries;
    private Map mPartRanges;
    private long mTotalDurationMillis;

    ChapterBuilder(AudiobookManifestProvider manifestProvider) {
        mAudiobookManifestProvider = manifestProvider;
    }

    /**
     * Produces a list of {@link Chapter}s from audiobook ID.
     *
     * @param audiobookId the audiobook ID.
     * @return a list of {@link Chapter}s.
     */
    public List<Chapter> buildChapters(String audiobookId) {
        // The order matters. Navigation entries and part ranges must both be in place before
        // mapping, because the mapping reads both.
        mTocEntries = mAudiobookManifestProvider.getAudiobookNavigation(audiobookId);
        calculatePartRanges(mAudiobookManifestProvider.getAudiobookParts(audiobookId));
        return mapTocEntriesToChapters();
    }

    /**
     * Calculates the audio offset ranges for each audiobook {@link AudiobookPart} and stores the
     * relationship related to the part ID in {@code mPartRanges}.
     * Total audio duration for each {@code AudiobookPart} is included in the calculation.
     *
     * @param parts a list of audio {@link AudiobookPart}s.
     */
    private void calculatePartRanges(Iterable<AudiobookPart> parts) {
        // Parts are laid end to end in iteration order. For example, durations of 10.5 s and 20 s
        // give 0–10500 and 10500–30500, with a total of 30500. No parts gives an empty map and a
        // total of 0.
        long start, duration;
        start = duration = 0L; // initialize
        Map ranges = new HashMap();

        for (AudiobookPart part : parts) {
            duration = millisecondsOf(part.mDuration);
            // The first argument reads start before the += advances it. A repeated part id
            // replaces the earlier range, but start still advances.
            ranges.put(part.mId, new Range(start, start += duration));
        }

        mPartRanges = ranges;
        mTotalDurationMillis = start;
    }

    /**
     * Maps {@link AudiobookNavigation} objects, which are not explicitly associated with one another,
     * to the resulting list of {@link Chapter}s.
     *
     * A chapter is defined as consecutive {@code AudiobookNavigation} objects with the same 'title' key.
     *
     * @return a list of {@link Chapter}s.
     */
    private List<Chapter> mapTocEntriesToChapters() {
        List chapters = new ArrayList<Chapter>(mTocEntries.size());

        // chapterIndex counts chapters densely from 0. idx skips the entries merged into each
        // chapter. An empty navigation list gives an empty result.
        for (int idx = 0, chapterIndex = 0; idx < mTocEntries.size(); chapterIndex++) {
            Pair<Chapter, Integer> chapterWithEnd = getChapterStartingAt(idx, chapterIndex);
            Chapter chapter = chapterWithEnd.first;
            chapters.add(chapter);

            //advance the outer start iterator to 'just after' the current chapter end
            idx = chapterWithEnd.second + 1;
        }

        return chapters;
    }

    /**
     * Determines the index of the final {@link AudiobookNavigation} in the {@code Chapter}.
     *
     * @param start        the beginning of the search range.
     * @param chapterIndex the current [i]th {@code Chapter}
     * @return a {@link Pair} with the first result stored as {@link Chapter} and the second result
     * as an {@link Integer} (representing the last index of the data used to construct the chapter).
     */
    private Pair<Chapter, Integer> getChapterStartingAt(final int start, int chapterIndex) {
        int end = start; //initialize

        // end stops on the last consecutive entry that merges. The chapter takes its title and
        // start from the first entry.
        for (; nextItemInSameChapter(end); end++) {
            // Do-nothing. Just want to determine the end value.
        }

        final AudiobookNavigation current = (AudiobookNavigation) mTocEntries.get(start);
        final long startMillis = tocEntryStart(start);
        final long endMillis = tocEntryEnd(end);

        // construct the chapter
        Chapter chapter = new Chapter(current.mTitle, new Range(startMillis, endMillis), chapterIndex);
        return new Pair(chapter, end);
    }

    /**
     * Determines if the next {@link AudiobookNavigation} is in the same {@link Chapter}.
     *
     * {@link AudiobookNavigation}s belong to the same chapter if they match on title but not on
     * the part ID.
     *
     * @param index The index of a {@link AudiobookNavigation} item
     * @return true if the next {@code AudiobookNavigation} belongs to the same {@link Chapter}.
     */
    private boolean nextItemInSameChapter(int index) {
        // The last entry has no successor, so it always closes its chapter.
        if (index + 1 >= mTocEntries.size()) {
            return false;
        }

        AudiobookNavigation currEntry = (AudiobookNavigation) mTocEntries.get(index);
        AudiobookNavigation nextEntry = (AudiobookNavigation) mTocEntries.get(index + 1);
        // Null titles never merge. The same title within the same part starts a new chapter. The
        // current entry's mPartId must be non-null when both titles are present.
        return (currEntry.mTitle != null
                && nextEntry.mTitle != null)
                && (currEntry.mTitle.equals(nextEntry.mTitle)
                && !currEntry.mPartId.equals(nextEntry.mPartId));
    }

    /**
     * Calculates the beginning offset of the {@link Chapter} in milliseconds.
     *
     * @param start the beginning of the search range.
     * @return a {@link Long} representing the {@code Chapter} start time.
     */
    private long tocEntryStart(final int start) {
        AudiobookNavigation navigation = (AudiobookNavigation) mTocEntries.get(start);
        // The absolute start is the part's start plus the entry offset in seconds. For example, a
        // part at 10500 with offset 3.2 gives 13700. Every navigation part id must appear among
        // the parts, or unboxing the missing range throws.
        return (Long) ((Range) mPartRanges.get(navigation.mPartId)).getStart()
                + millisecondsOf(navigation.mOffset);
    }

    /**
     * Calculates the ending offset of the {@link Chapter} in milliseconds.
     *
     * @param current the end of the search range.
     * @return a {@link Long} representing the {@code Chapter} end time.
     */
    private long tocEntryEnd(int current) {
        long end;

        // The final chapter ends at the book's total duration. Others end 1 ms before the next
        // entry starts, e.g. 13699 when the next entry starts at 13700, so ranges never overlap.
        if (current + 1 == mTocEntries.size()) {
            end = mTotalDurationMillis;
        } else {
            AudiobookNavigation navigation = (AudiobookNavigation) mTocEntries.get(current + 1);
            end = (Long) ((Range) mPartRanges.get(navigation.mPartId)).getStart()
                    + millisecondsOf(navigation.mOffset) - 1L;
        }

        return end;
    }

    /**
     * Converts seconds to milliseconds.
     *
     * @param seconds seconds.
     * @return {@link Long} representing milliseconds duration.
     */
    private long millisecondsOf(final double seconds) {
        // The cast truncates toward zero, so 1.9996 s becomes 1999 ms.
        return (long) (seconds * 1000.0D);
    }

}
