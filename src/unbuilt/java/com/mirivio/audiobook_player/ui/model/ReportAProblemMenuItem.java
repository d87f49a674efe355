/*
 * Singleton context-menu entry that ties a fixed string resource title to a fixed event. Both
 * values are static and filled in once by the static block.
 */
package com.mirivio.audiobook_player.ui.model;

import com.mirivio.audiobook_player.R$string;

public final class ReportAProblemMenuItem implements AudiobookPlayerContextMenuEvent {
    public static final ReportAProblemMenuItem INSTANCE = new ReportAProblemMenuItem();
    private static final int title;
    private static final AudiobookPlayerUIEvent event;
    public static final int $stable;

    private ReportAProblemMenuItem() {
    }

    public int getTitle() {
        return title;
    }

    public AudiobookPlayerUIEvent getEvent() {
        return event;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Equality is decided by type alone, which matches identity because the private
            // constructor allows only INSTANCE.
            return !(other instanceof ReportAProblemMenuItem) ? false : true;
        }
    }

    public int hashCode() {
        // A constant hash is valid here since all instances are equal to one another.
        return -2007796776;
    }

    public String toString() {
        return "ReportAProblemMenuItem";
    }

    static {
        $stable = 8;
        title = R$string.audiobook_player_report_a_problem;
        event = OpenReportAProblemMenuItem.INSTANCE;
    }
}
