/*
 * Renders a download control whose look follows a DownloadInformation. It shows nothing once the
 * item has downloaded. While downloading, it shows an animated progress ring with an optional byte
 * label and a pause icon. When paused part-way, it shows a static ring with a resume icon, and
 * before any bytes arrive, a plain download icon. Every icon reports taps through
 * onDownloadClicked, passing false to pause and true to start or resume, while formatProgress
 * turns byte counts into a kB, MB or GB label in decimal units.
 */
package com.mirivio.ui.download

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mirivio.ui.R
import com.mirivio.ui.card.book.entitlement.DownloadInformation
import com.mirivio.ui.progress.CircularProgressBar
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

/**
 * The Boolean given to onDownloadClicked is true for a start or resume tap and false for a pause
 * tap.
 */
@Composable
fun Download(
    modifier: Modifier = Modifier,
    iconSize: Dp = 24.dp,
    strokeWidth: Dp = 2.dp,
    downloadInformation: DownloadInformation,
    showProgressText: Boolean = true,
    onDownloadClicked: Function1<Boolean, Unit>
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Once hasDownloaded is true the Box is left empty, so only the modifier decides the space
        // it takes.
        if (!downloadInformation.hasDownloaded) {
            if (downloadInformation.isDownloading) {
                // The ring value is progress / fileSize, and animating it makes the ring glide
                // between updates, for example from 0.25 to 0.5, instead of snapping.
                val progress by animateFloatAsState(
                    targetValue = downloadInformation.progress.toFloat() / downloadInformation.fileSize,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The byte label appears only after some bytes have arrived. With the
                    // threshold flag set, 1,300,000 bytes becomes 2 × 512000 = 1,024,000, so the
                    // label changes once per 512000 bytes.
                    if (downloadInformation.progress > 0) {
                        // Round down to whole 512000-byte steps when only threshold updates are wanted
                        val fileSizeInBytes = if (downloadInformation.onlyUpdateAfterThreshold) {
                            (downloadInformation.progress / 512000L) * 512000L
                        } else {
                            downloadInformation.progress
                        }
                        if (showProgressText) {
                            Text(
                                text = formatProgress(bytes = fileSizeInBytes),
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .align(Alignment.CenterVertically),
                                style = typography.labelSmall,
                                color = KoboTheme.colorScheme.primaryText,
                            )
                        }
                    }
                    // The ring comes after the label in the Row, so the label sits to its left.
                    CircularProgressBar(
                        percentage = progress,
                        iconSize = iconSize,
                        strokeWidth = strokeWidth,
                    ) {
                        // Tapping the icon inside the ring while downloading sends false to pause.
                        Icon(
                            modifier = Modifier.clickable(
                                onClick = {
                                    onDownloadClicked(false)
                                }
                            ),
                            painter = painterResource(id = R.drawable.ic_downloading),
                            contentDescription = stringResource(id = R.string.download_pause_progress_button_content_description),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }
                }
            } else {
                // Not downloading but with bytes already received counts as paused, while zero
                // bytes means the download has not started.
                if (downloadInformation.progress > 0) {
                    // The paused ring uses the raw fraction rather than an animated one, so it
                    // shows exactly the stored progress.
                    CircularProgressBar(
                        percentage = downloadInformation.progress.toFloat() / downloadInformation.fileSize,
                        iconSize = iconSize,
                        strokeWidth = strokeWidth,
                    ) {
                        // Only this icon is sized to iconSize explicitly.
                        Icon(
                            modifier = Modifier
                                .size(iconSize)
                                .clickable(
                                    onClick = {
                                        onDownloadClicked(true)
                                    }
                                ),
                            painter = painterResource(id = R.drawable.ic_download_paused),
                            contentDescription = stringResource(id = R.string.download__resume_progress_button_content_description),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }
                } else {
                    // With no bytes yet only a bare icon shows, with no ring, and a tap sends true
                    // to start.
                    Icon(
                        modifier = Modifier.clickable(
                            onClick = {
                                onDownloadClicked(true)
                            }
                        ),
                        painter = painterResource(id = R.drawable.ic_download_home),
                        contentDescription = stringResource(id = R.string.download_progress_button_content_description),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
    }
}

/**
 * This is composable because stringResource reads from the current composition, so it can only be
 * called from composable code.
 */
@Composable
fun formatProgress(bytes: Long): String {
    // Units are powers of 1000, not 1024, so 1,500,000 bytes passes 1.5 to the MB string.
    val kb = 1000.0
    val mb = 1000.0 * kb
    val gb = 1000.0 * mb

    // Branches are tested from the largest unit down and the first match wins, so 2,500,000,000
    // bytes yields 2.5 in the GB string.
    return when {
        bytes >= gb -> {
            stringResource(R.string.download_progress_gb, bytes.toDouble() / gb)
        }
        bytes >= mb -> {
            stringResource(R.string.download_progress_mb, bytes.toDouble() / mb)
        }
        else -> {
            // Anything under one megabyte is shown in kB, even below 1000 bytes, so 500 bytes
            // becomes 0.5.
            stringResource(R.string.download_progress_kb, bytes.toDouble() / kb)
        }
    }
}
