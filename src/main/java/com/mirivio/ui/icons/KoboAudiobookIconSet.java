/*
 * Holds twelve drawable resource ids, one per audiobook player control, as an immutable value. The
 * constructor sets every field once and the getters only read them. equals, hashCode and toString
 * all cover every field, so two sets holding the same ids are interchangeable.
 */
package com.mirivio.ui.icons;

public final class KoboAudiobookIconSet {

    /**
     * Each field is a plain int id, so nothing here checks that it names an existing drawable.
     */
    private final int skipBack;

    private final int skipForward;

    private final int seekBack;

    private final int pause;

    private final int play;

    private final int seekForward;

    private final int content;

    private final int timer;

    private final int close;

    private final int slow;

    private final int fast;

    private final int overflow;

    /**
     * All twelve parameters are ints, so arguments given in the wrong order still compile and
     * silently swap icons. The order runs from skipBack to overflow, as the fields are declared.
     */
    public KoboAudiobookIconSet(int skipBack, int skipForward, int seekBack, int pause, int play, int seekForward, int content, int timer, int close, int slow, int fast, int overflow) {
        this.skipBack = skipBack;
        this.skipForward = skipForward;
        this.seekBack = seekBack;
        this.pause = pause;
        this.play = play;
        this.seekForward = seekForward;
        this.content = content;
        this.timer = timer;
        this.close = close;
        this.slow = slow;
        this.fast = fast;
        this.overflow = overflow;
    }

    public final int getSkipBack() {
        return this.skipBack;
    }

    public final int getSkipForward() {
        return this.skipForward;
    }

    public final int getSeekBack() {
        return this.seekBack;
    }

    public final int getPause() {
        return this.pause;
    }

    public final int getPlay() {
        return this.play;
    }

    public final int getSeekForward() {
        return this.seekForward;
    }

    public final int getContent() {
        return this.content;
    }

    public final int getTimer() {
        return this.timer;
    }

    public final int getClose() {
        return this.close;
    }

    public final int getSlow() {
        return this.slow;
    }

    public final int getFast() {
        return this.fast;
    }

    public final int getOverflow() {
        return this.overflow;
    }

    /**
     * Prints each field name with its id, in declaration order.
     */
    public String toString() {
        return "KoboAudiobookIconSet(skipBack=" + this.skipBack + ", skipForward=" + this.skipForward + ", seekBack=" + this.seekBack + ", pause=" + this.pause + ", play=" + this.play + ", seekForward=" + this.seekForward + ", content=" + this.content + ", timer=" + this.timer + ", close=" + this.close + ", slow=" + this.slow + ", fast=" + this.fast + ", overflow=" + this.overflow + ")";
    }

    /**
     * Folds the twelve ids with multiply-by-31, in declaration order. Integer.hashCode returns the
     * value itself, so ids 1 and 2 in the first two fields give 1 * 31 + 2 = 33 before the next
     * multiply. Integer overflow just wraps around, which does no harm to a hash.
     */
    public int hashCode() {
        int hashCode = Integer.hashCode(this.skipBack);
        int hashCode2 = Integer.hashCode(this.skipForward);
        int hashCode3 = Integer.hashCode(this.seekBack);
        return (((((((((((((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + Integer.hashCode(this.pause)) * 31) + Integer.hashCode(this.play)) * 31) + Integer.hashCode(this.seekForward)) * 31) + Integer.hashCode(this.content)) * 31) + Integer.hashCode(this.timer)) * 31) + Integer.hashCode(this.close)) * 31) + Integer.hashCode(this.slow)) * 31) + Integer.hashCode(this.fast)) * 31) + Integer.hashCode(this.overflow);
    }

    /**
     * Matches only another KoboAudiobookIconSet whose twelve ids are all equal. It returns false
     * at the first differing field, and null or any other type fails the instanceof check.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KoboAudiobookIconSet)) {
            return false;
        }
        KoboAudiobookIconSet koboAudiobookIconSet = (KoboAudiobookIconSet) other;
        if (this.skipBack != koboAudiobookIconSet.skipBack) {
            return false;
        }
        if (this.skipForward != koboAudiobookIconSet.skipForward) {
            return false;
        }
        if (this.seekBack != koboAudiobookIconSet.seekBack) {
            return false;
        }
        if (this.pause != koboAudiobookIconSet.pause) {
            return false;
        }
        if (this.play != koboAudiobookIconSet.play) {
            return false;
        }
        if (this.seekForward != koboAudiobookIconSet.seekForward) {
            return false;
        }
        if (this.content != koboAudiobookIconSet.content) {
            return false;
        }
        if (this.timer != koboAudiobookIconSet.timer) {
            return false;
        }
        if (this.close != koboAudiobookIconSet.close) {
            return false;
        }
        if (this.slow != koboAudiobookIconSet.slow) {
            return false;
        }
        if (this.fast != koboAudiobookIconSet.fast) {
            return false;
        }
        // This point is reached only when all eleven earlier ids matched, so the last field alone
        // decides the result.
        return this.overflow == koboAudiobookIconSet.overflow;
    }
}
