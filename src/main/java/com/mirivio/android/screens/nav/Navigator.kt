/*
 * Declares how screens reach the main navigation, left to each implementation, and gives default
 * launches for the file transfer confirmation and progress screens.
 */
package com.mirivio.android.screens.nav

import android.content.Context
import android.content.Intent
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity

interface Navigator {
    fun createMainNavIntent(context: Context, mainNavType: MainNavType): Intent

    fun openFileTransferConfirmation(context: Context) {
        val intent = Intent(context, FileTransferConfirmationActivity::class.java)
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun startFileTransfer(context: Context) {
        val intent = Intent(context, FileTransferProgressActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
