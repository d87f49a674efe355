/*
 * Shows a one-button KoboDialog whose title, message and button label all come from string
 * resources.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mirivio.audiobook_player.R
import com.mirivio.ui.dialog.KoboDialog
import com.mirivio.ui.dialog.KoboDialogButtonStyle

/**
 * The dialog has no real cancel path. Both the confirm button and dismissal call onOk, so the
 * caller needs only one callback to close it.
 */
@Composable
fun NotDownloadedSeekingDialog(
    onOk: () -> Unit,
) = KoboDialog(
    title = stringResource(R.string.audiobook_player_not_downloaded_seeking_dialog_title),
    message = stringResource(R.string.audiobook_player_not_downloaded_seeking_dialog_message),
    confirmButtonText = stringResource(R.string.audiobook_player_okay),
    cancelButtonText = "",
    onConfirm = { onOk() },
    onCancel = {},
    onDismiss = { onOk() },
    buttonStyle = KoboDialogButtonStyle.Single,
)
