/*
 * Orders comments by how far their midpoint lies from a reference point, and puts newer comments
 * first on ties.
 */
package com.mirivio.android.btb.notes;

import com.mirivio.android.content.Comment;

import java.util.Comparator;

public class CommentsComparator implements Comparator<Comment> {
    private final double refStat;
    private final boolean spoilerMode;

    public CommentsComparator(int refChapter, double refPage, boolean includeSpoilers) {
        // Chapter and page are added into one position value: chapter 3 and 0.5 give 3.5.
        this.refStat = refChapter + refPage;
        this.spoilerMode = includeSpoilers;
    }

    public int compare(Comment c1, Comment c2) {
        // A comment's position is its chapter plus the mean of its start and end percentages.
        // Chapter 3 with 0.2 and 0.4 gives 3.3, a delta of -0.2 from 3.5.
        final double c1Stat = c1.getChapterNumber() + (c1.getStartPercentage() + c1.getEndPercentage())/2.0;
        final double c2Stat = c2.getChapterNumber() + (c2.getStartPercentage() + c2.getEndPercentage())/2.0;
        final double c1Delta = c1Stat - this.refStat;
        final double c2Delta = c2Stat - this.refStat;

        int result;

        if (!this.spoilerMode) {
            result = compareDoubles(Math.abs(c1Delta), Math.abs(c2Delta));
        } else {
            // In spoiler mode, equal distances are broken by the signed delta, so -0.2 sorts
            // before +0.2. Otherwise such ties fall through to the creation date.
            result = compareDoubles(Math.abs(c1Delta), Math.abs(c2Delta));
            if (result == 0) {
                result = compareDoubles(c1Delta, c2Delta);
            }
        }

        if (result != 0) { return result; }

        final long c1Time = c1.getDateCreated();
        final long c2Time = c2.getDateCreated();

        // newer comments sort first
        if (c1Time < c2Time) {
            return +1;
        } else if (c1Time > c2Time) {
            return -1;
        } else {
            return 0;
        }
    }

    private static int compareDoubles(final double d1, final double d2) {
        if (d1 < d2) {
            return -1;
        } else if (d1 > d2) {
            return 1;
        } else {
            return 0;
        }
    }

}
