/*
 * Holds ready-made composable lambdas for the cart screen as fields of one object, so each lambda
 * is created once and the same instance is passed wherever it is used. They cover a thin separator
 * between list items, the underlined remove-all label and the tinted exit icon. A preview draws
 * ScreenBody with sample data.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mirivio.cart.R
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

object CartFragmentComposableSingletons {
    /**
     * The LazyItemScope receiver means this can only be invoked as the content of a lazy list
     * item, where it adds a 1dp gap.
     */
    internal val itemSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(1.dp)) }

    /**
     * The RowScope receiver lets this be passed as the content slot of a row-based composable; the
     * label text comes from string resources.
     */
    internal val removeAllLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cart_remove_all),
            style = typography.labelLarge,
            textDecoration = TextDecoration.Underline,
            color = KoboTheme.colorScheme.primaryText,
        )
    }

    /**
     * Tinting with the onBackground color recolors the drawable, so its color follows the active
     * theme rather than the image's own colors.
     */
    internal val cartExitIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.cart_x_button),
            contentDescription = stringResource(R.string.cart_exit_content_description),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
        )
    }

    @Preview
    @Composable
    private fun PreviewScreenBody() {
        // The four empty lambdas make every callback do nothing, so the preview only renders the
        // body with zero padding.
        ScreenBody(
            previewCartFragment,
            PaddingValues(0.dp),
            {},
            {},
            {},
            {},
        )
    }
}
