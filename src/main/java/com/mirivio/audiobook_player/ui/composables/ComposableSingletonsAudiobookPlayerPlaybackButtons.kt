/*
 * Provides composable icon lambdas for seeking backward and forward, plus two private samples of
 * PlaybackButtons. The icons read their vectors from the LocalKoboAudiobookIconSet composition
 * local and their tint from MaterialTheme, so they only work when called inside a composition with
 * those provided. Both samples apply fillMaxWidth, then 16dp padding, then a 65dp height. Because
 * padding comes before height, the buttons get 65dp and the total height is 65 + 16 + 16 = 97dp.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.R
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet
import com.mirivio.ui.theme.TolinoBlueLight as tolinoBlueLight

/**
 * The seek icons share a fixed 35dp size and the secondary tint. Change both together to keep them
 * matching.
 */
internal val seekBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.seekBack),
        contentDescription = stringResource(R.string.audiobook_player_accessibility_seek_backward_button),
        modifier = Modifier.size(35.dp),
        tint = MaterialTheme.colorScheme.secondary
    )
}

internal val seekForwardIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.seekForward),
        contentDescription = stringResource(R.string.audiobook_player_accessibility_seek_forward_button),
        modifier = Modifier.size(35.dp),
        tint = MaterialTheme.colorScheme.secondary
    )
}

// Sample of the playback buttons that ignores all UI events.
private val playbackButtonsSample: @Composable () -> Unit = {
    PlaybackButtons(
        Modifier.fillMaxWidth().padding(16.dp).height(65.dp),
        true,
        tolinoBlueLight,
        {}
    )
}

// Second sample of the playback buttons that ignores all UI events.
private val playbackButtonsSecondSample: @Composable () -> Unit = {
    PlaybackButtons(
        Modifier.fillMaxWidth().padding(16.dp).height(65.dp),
        true,
        tolinoBlueLight,
        {}
    )
}
