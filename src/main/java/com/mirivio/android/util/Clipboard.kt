/*
 * Looks up the system ClipboardManager from the given context, using a nullable cast so a missing
 * service gives null.
 */
package com.mirivio.android.util

import android.content.ClipboardManager
import android.content.Context

class Clipboard(context: Context) {
    private val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
}
