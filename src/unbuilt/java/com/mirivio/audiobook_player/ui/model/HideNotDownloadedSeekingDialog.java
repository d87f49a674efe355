/*
 * Singleton UI event carrying no data. INSTANCE is its only object, so equals reduces to a type
 * check, and the constant hashCode stays consistent with it.
 */
package com.mirivio.audiobook_player.ui.model;

public final class HideNotDownloadedSeekingDialog implements AudiobookPlayerUIEvent {
    public static final HideNotDownloadedSeekingDialog INSTANCE = new HideNotDownloadedSeekingDialog();

    private HideNotDownloadedSeekingDialog() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof HideNotDownloadedSeekingDialog) ? false : true;
        }
    }

    public int hashCode() {
        return -1718171826;
    }

    public String toString() {
        return "HideNotDownloadedSeekingDialog";
    }
}
