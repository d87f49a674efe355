/*
 * Implements PreviewView by changing the visibility, enabled state or title of the save, download
 * and read preview items in an options menu. Each setter looks its item up by id on every call.
 * menu must be assigned before any setter runs.
 */
package com.mirivio.android.preview

import android.view.Menu

import com.mirivio.android.R

class ItemDetailsOptionsMenuPreviewView : PreviewView {
    lateinit var menu: Menu

    override fun setSavePreviewVisibility(visible: Boolean) {
        menu.findItem(R.id.save_preview).isVisible = visible
    }

    override fun setSavePreviewEnabled(enabled: Boolean) {
        menu.findItem(R.id.save_preview).isEnabled = enabled
    }

    override fun setDownloadPreviewVisibility(visible: Boolean) {
        menu.findItem(R.id.download_preview).isVisible = visible
    }

    override fun setDownloadPreviewEnabled(enabled: Boolean) {
        menu.findItem(R.id.download_preview).isEnabled = enabled
    }

    override fun setDownloadPreviewTitle(titleResId: Int) {
        menu.findItem(R.id.download_preview).setTitle(titleResId)
    }

    override fun setReadPreviewVisibility(visible: Boolean) {
        menu.findItem(R.id.read_preview).isVisible = visible
    }
}
