/*
 * Defines three identical composable samples, each drawing AudiobookPlayerHeader with 16dp
 * padding, a short chapter-style title, a long book-style title, the placeholder cover, an empty
 * string and three empty lambdas, so any events raised through those lambdas do nothing.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.R

/**
 * Internal, so other code in the module can show this sample.
 */
internal val headerSample: @Composable () -> Unit = {
    AudiobookPlayerHeader(
        Modifier.padding(16.dp),
        "This is an example chapter name",
        "This a very long book name, which should span at least 2 lines on the screen, even in slight landscape",
        painterResource(R.drawable.mediaitem_cover_placeholder),
        "",
        {},
        {},
        {}
    )
}

/**
 * Private, so this sample and the one below can only be used within this file.
 */
private val headerSecondSample: @Composable () -> Unit = {
    AudiobookPlayerHeader(
        Modifier.padding(16.dp),
        "This is an example chapter name",
        "This a very long book name, which should span at least 2 lines on the screen, even in slight landscape",
        painterResource(R.drawable.mediaitem_cover_placeholder),
        "",
        {},
        {},
        {}
    )
}

private val headerThirdSample: @Composable () -> Unit = {
    AudiobookPlayerHeader(
        Modifier.padding(16.dp),
        "This is an example chapter name",
        "This a very long book name, which should span at least 2 lines on the screen, even in slight landscape",
        painterResource(R.drawable.mediaitem_cover_placeholder),
        "",
        {},
        {},
        {}
    )
}
