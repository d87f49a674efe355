/*
 * Compose dialog that shows a title, a message and confirm and cancel buttons arranged by a button
 * style. The renaming overload forwards to the full form and passes its dismiss callback both as
 * the cancel action and as the dismiss-request handler, so back, an outside tap and the cancel
 * button all run the same callback. The full form keeps the three callbacks separate.
 */
package com.mirivio.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog with a title, a body text and its buttons laid out by buttonStyle: Single shows only
 * the confirm button, Horizontal puts both in a row, the vertical styles stack them. Dismissing
 * the dialog (back, outside tap) counts as the dismiss button.
 */
@Composable
fun KoboDialog(
    title: String,
    bodyText: String,
    confirmButtonText: String,
    onConfirmButtonClick: () -> Unit,
    dismissButtonText: String,
    onDismissButtonClick: () -> Unit,
    buttonStyle: KoboDialogButtonStyle = KoboDialogButtonStyle.Vertical,
) = KoboDialog(
    title = title,
    message = bodyText,
    confirmButtonText = confirmButtonText,
    cancelButtonText = dismissButtonText,
    onConfirm = onConfirmButtonClick,
    onCancel = onDismissButtonClick,
    onDismiss = onDismissButtonClick,
    buttonStyle = buttonStyle,
)

/**
 * Full form: onCancel runs for the cancel button and onDismiss for a dismiss request, so a caller
 * can tell them apart.
 */
@Composable
fun KoboDialog(
    title: String,
    message: String,
    confirmButtonText: String,
    cancelButtonText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    buttonStyle: KoboDialogButtonStyle,
) {
    // Back presses and taps outside the surface reach onDismiss, never onCancel.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surface) {
            // The 24 dp inset frames everything, and the message adds 16 dp above and 24 dp below
            // to separate it from the title and the buttons.
            Column(modifier = Modifier.padding(24.dp)) {
                Text(text = title, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                )
                // Each button is held as a composable lambda, so every style branch can place the
                // same two buttons in its own order.
                val confirm = @Composable { TextButton(onClick = onConfirm) { Text(confirmButtonText) } }
                val cancel = @Composable { TextButton(onClick = onCancel) { Text(cancelButtonText) } }
                when (buttonStyle) {
                    // Single draws only confirm, right-aligned, and leaves cancelButtonText and
                    // onCancel unused.
                    KoboDialogButtonStyle.Single ->
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) { confirm() }
                    KoboDialogButtonStyle.Horizontal ->
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            cancel()
                            confirm()
                        }
                    // Both vertical styles draw the same column here, with confirm above cancel,
                    // centred.
                    KoboDialogButtonStyle.Vertical, KoboDialogButtonStyle.VerticalButtonsCancelTextButton ->
                        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            confirm()
                            cancel()
                        }
                }
            }
        }
    }
}
