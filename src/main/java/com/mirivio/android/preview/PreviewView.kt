/*
 * The preview controls PreviewFeature drives: save, download and read preview, each shown or
 * hidden, and save and download also enabled or disabled.
 */
package com.mirivio.android.preview

interface PreviewView {
    fun setSavePreviewVisibility(visible: Boolean)

    fun setSavePreviewEnabled(enabled: Boolean)

    fun setDownloadPreviewVisibility(visible: Boolean)

    fun setDownloadPreviewEnabled(enabled: Boolean)

    fun setDownloadPreviewTitle(titleResId: Int)

    fun setReadPreviewVisibility(visible: Boolean)
}
