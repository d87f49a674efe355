/*
 * Renders a cart order summary: a heading, an information card whose wording depends on whether
 * the cart holds ebooks, audiobooks or both, and a bordered box holding the subtotal.
 * FteOrderSummary resolves the card's title and message through getTitle and getMessage, then
 * passes plain strings to FteEbookWarning. Those helpers are composable only because they read
 * string resources. Both check the mixed case first, then audiobooks, and otherwise fall back to
 * ebook wording, so a cart with neither flag set still gets ebook text.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.mirivio.cart.R
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalKoboMessagingSchemes
import com.mirivio.ui.theme.typography

@Composable
fun FteOrderSummary(
    subtotal: Double,
    currency: String,
    hasEbooks: Boolean,
    hasAudiobooks: Boolean,
    count: Int,
) {
    Column(verticalArrangement = Arrangement.Top) {
        Text(
            text = stringResource(R.string.cart_order_summary_title),
            style = typography.titleSmall,
            color = KoboTheme.colorScheme.primaryText,
            modifier = Modifier
                .padding(
                    top = 16.dp,
                    bottom = 20.dp
                )
        )
        // The count picks the plural form, so with only audiobooks and count 1, the title uses the
        // locale's singular audiobook wording.
        FteEbookWarning(
            title = getTitle(hasEbooks, hasAudiobooks, count),
            message = getMessage(hasEbooks, hasAudiobooks, count)
        )
        // The first padding leaves a 16dp gap above the border. The padding after the border
        // insets the subtotal inside the outline.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .border(
                    width = 0.5.dp,
                    color = MaterialTheme.colorScheme.outline
                )
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SubtotalBar(
                subtotal,
                currency
            )
        }
    }
}

@Composable
private fun getTitle(
    hasEbooks: Boolean,
    hasAudiobooks: Boolean,
    count: Int,
): String {
    return when {
        hasEbooks && hasAudiobooks ->
            stringResource(id = R.string.cart_fte_card_ebooks_and_audiobooks_title)

        // This branch is reached only when audiobooks are present without ebooks, because the
        // mixed case was matched above.
        hasAudiobooks ->
            pluralStringResource(
                id = R.plurals.cart_fte_card_audiobooks_title,
                count = count
            )

        else ->
            pluralStringResource(
                id = R.plurals.cart_fte_card_ebooks_title,
                count = count
            )
    }
}

@Composable
private fun getMessage(
    hasEbooks: Boolean,
    hasAudiobooks: Boolean,
    count: Int,
): String {
    return when {
        hasEbooks && hasAudiobooks ->
            stringResource(id = R.string.cart_fte_card_ebooks_and_audiobooks_description)

        // The audiobook-only description is a plain string, so count changes the title here but
        // not the message.
        hasAudiobooks ->
            stringResource(id = R.string.cart_fte_card_audiobooks_description)

        else ->
            pluralStringResource(
                id = R.plurals.cart_fte_card_ebooks_description,
                count = count
            )
    }
}

@Composable
fun FteEbookWarning(title: String, message: String) {
    // The colours come from a composition local, so the card follows whatever messaging scheme the
    // surrounding theme provides.
    val information = LocalKoboMessagingSchemes.current.information
    Column(
        modifier = Modifier
            .background(information.background)
            .padding(16.dp)
            .semantics(mergeDescendants = true) {
                // Icon and texts are read out as a single accessibility node.
            }
    ) {
        // The icon has no description because the merged node already announces the title and
        // message.
        Icon(
            modifier = Modifier.padding(bottom = 16.dp),
            painter = painterResource(R.drawable.cart_ic_info),
            contentDescription = null,
            tint = information.icon,
        )

        Text(
            text = title,
            color = information.text,
            style = typography.labelLarge,
            modifier = Modifier.padding(bottom = 4.dp)
        )

        Text(
            text = message,
            color = information.text,
            style = typography.bodyLarge,
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }
}
