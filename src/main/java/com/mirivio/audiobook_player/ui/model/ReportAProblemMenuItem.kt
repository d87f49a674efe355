package com.mirivio.audiobook_player.ui.model

import com.mirivio.audiobook_player.R

/**
 * A context menu entry for reporting a problem; its event is OpenReportAProblemMenuItem.
 */
data object ReportAProblemMenuItem : AudiobookPlayerContextMenuEvent {
    override fun getTitle(): Int = R.string.audiobook_player_report_a_problem

    override fun getEvent(): AudiobookPlayerUIEvent = OpenReportAProblemMenuItem
}
