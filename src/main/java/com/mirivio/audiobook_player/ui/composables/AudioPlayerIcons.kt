package com.mirivio.audiobook_player.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icons of the audiobook player screen that are not drawables.
 */
object AudioPlayerIcons {
    private val moon: ImageVector by lazy {
        // A crescent: a full circle with a smaller circle cut out of its upper right.
        materialIcon(name = "AudioPlayer.Moon") {
            materialPath {
                moveTo(12f, 3f)
                arcToRelative(9f, 9f, 0f, true, false, 9f, 9f)
                arcToRelative(7f, 7f, 0f, false, true, -9f, -9f)
                close()
            }
        }
    }

    fun Moon(): ImageVector = moon
}

// The close (cross) icon of the mini player.
val Cross1: ImageVector get() = Icons.Filled.Close

private val decrease: ImageVector by lazy {
    materialIcon(name = "AudioPlayer.Decrease") {
        materialPath {
            moveTo(19f, 13f)
            horizontalLineTo(5f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(14f)
            close()
        }
    }
}

// The minus icon of the playback speed stepper.
@Composable
fun DecreaseIcon() {
    Icon(imageVector = decrease, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
}

// The plus icon of the playback speed stepper.
@Composable
fun IncreaseIcon() {
    Icon(imageVector = Icons.Filled.Add, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
}
