/*
 * Shows a full-screen error page for the cart and hands the button press back to the caller.
 * FullScreenError passes the error code through four private lookups, one each for the icon,
 * title, body and button label, then stacks the results in a centred column. The two offline codes
 * share an icon, title and button label but differ in body text. The two failure codes are paired
 * the same way.
 */
package com.mirivio.cart.ui.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mirivio.cart.R
import com.mirivio.cart.model.FullScreenErrorCode
import com.mirivio.ui.button.KoboButton
import com.mirivio.ui.button.KoboButtonStyle
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalKoboErrorIconColourScheme
import com.mirivio.ui.theme.typography

@Composable
internal fun FullScreenError(errorCode: FullScreenErrorCode, onButtonClick: () -> Unit) {

    // Everything below is composed inside KoboTheme, so the colour scheme and composition locals
    // it supplies apply here.
    KoboTheme {
        // When the current error icon scheme has no tint, colorFilter stays null and the image is
        // drawn in its own colours.
        val colorFilter = LocalKoboErrorIconColourScheme.current.tint
            ?.let { tint -> ColorFilter.tint(tint) }
        // The column fills the screen and centres its content both ways, with 40dp of padding only
        // at the start and end.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .padding(start = 40.dp, top = 0.dp, end = 40.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // A null contentDescription marks the image as decorative, so the text below carries
            // the message for accessibility services.
            Image(
                painter = painterResource(id = getErrorImageId(errorCode)),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 24.dp),
                colorFilter = colorFilter
            )
            Text(
                text = stringResource(id = getErrorMessageTitleId(errorCode)),
                color = KoboTheme.colorScheme.primaryText,
                style = typography.titleSmall,
            )
            Text(
                text = stringResource(id = getErrorMessageBodyId(errorCode)),
                modifier = Modifier.padding(top = 16.dp),
                color = KoboTheme.colorScheme.secondaryText,
                style = typography.bodyLarge,
            )
            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )
            // Each click calls the caller's onButtonClick, and this screen keeps no state of its
            // own.
            KoboButton(
                text = stringResource(id = getErrorMessageButtonTextId(errorCode)),
                style = KoboButtonStyle.Secondary,
                onClick = { onButtonClick() }
            )
        }
    }
}

/**
 * The when has no else branch and is used as an expression, so it must cover every
 * FullScreenErrorCode. A new code fails to compile until all four lookups map it.
 */
@StringRes
private fun getErrorMessageTitleId(code: FullScreenErrorCode) = when (code) {
    FullScreenErrorCode.NO_INTERNET_CONNECTION_PURCHASE,
    FullScreenErrorCode.NO_INTERNET_GENERAL -> R.string.cart_offline_error_title

    FullScreenErrorCode.CHECKOUT_FAILED,
    FullScreenErrorCode.GENERAL_FAILURE -> R.string.cart_checkout_error_title
}

@StringRes
private fun getErrorMessageBodyId(code: FullScreenErrorCode) = when (code) {
    // Only the body lookup gives each code its own string. For example, NO_INTERNET_GENERAL and
    // NO_INTERNET_CONNECTION_PURCHASE share a title but get different bodies.
    FullScreenErrorCode.NO_INTERNET_CONNECTION_PURCHASE -> R.string.cart_offline_purchase_error_body
    FullScreenErrorCode.NO_INTERNET_GENERAL -> R.string.cart_offline_general_error_body
    FullScreenErrorCode.CHECKOUT_FAILED -> R.string.cart_checkout_error_body
    FullScreenErrorCode.GENERAL_FAILURE -> R.string.cart_checkout_general_error_body
}

@StringRes
private fun getErrorMessageButtonTextId(code: FullScreenErrorCode) = when (code) {
    FullScreenErrorCode.NO_INTERNET_CONNECTION_PURCHASE,
    FullScreenErrorCode.NO_INTERNET_GENERAL -> R.string.cart_offline_error_button_text

    FullScreenErrorCode.CHECKOUT_FAILED,
    FullScreenErrorCode.GENERAL_FAILURE -> R.string.cart_checkout_error_button_text
}

/**
 * Returns a drawable id, not a string. FullScreenError passes it to painterResource.
 */
@DrawableRes
private fun getErrorImageId(code: FullScreenErrorCode) = when (code) {
    FullScreenErrorCode.NO_INTERNET_CONNECTION_PURCHASE,
    FullScreenErrorCode.NO_INTERNET_GENERAL -> R.drawable.cart_ic_connection_problem

    FullScreenErrorCode.CHECKOUT_FAILED,
    FullScreenErrorCode.GENERAL_FAILURE -> R.drawable.cart_ic_error_robot
}
