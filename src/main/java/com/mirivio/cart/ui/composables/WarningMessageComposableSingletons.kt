/*
 * Supplies content slots for the cart's warning area. They are an empty slot, a plain
 * unavailable-to-purchase notice built from the two constants, and a variant whose body contains a
 * tappable web link. The linked variant passes null as the message and supplies its own composable
 * as content. Only the preview uses it.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

const val UNAVAILABLE_TITLE = "Unavailable to purchase in app"
const val UNAVAILABLE_MESSAGE =
  "Pre-orders can only be purchased on store.example or on a Lumen eReader. " +
    "You can remove this item now, or we’ll automatically remove it during checkout."

internal object WarningMessageComposableSingletons {

  // Empty content slot
  internal val emptyWarning: @Composable () -> Unit = {}

  internal val unavailableWarning: @Composable () -> Unit = {
    WarningMessage(UNAVAILABLE_TITLE, UNAVAILABLE_MESSAGE)
  }

  /**
   * Repeats UNAVAILABLE_MESSAGE word for word but splits it so that only the site name carries the
   * link, so any wording change must be made in both places.
   */
  private val warningLink: @Composable () -> Unit = {
    Text(
      buildAnnotatedString {
        append("Pre-orders can only be purchased on ")
        // LinkAnnotation.Url makes the enclosed span open the given URL when tapped, and the
        // nested style underlines it.
        withLink(LinkAnnotation.Url("https://store.example")) {
          withStyle(
            SpanStyle(
              textDecoration = TextDecoration.Underline,
            )
          ) {
            append("store.example")
          }
        }
        append(" or on a Lumen eReader. You can remove this item now, or we’ll automatically remove it during checkout.")
      },
      fontSize = 14.sp,
      fontWeight = FontWeight.W400
    )
  }

  /**
   * A null message is passed because the custom content already carries the full message text.
   */
  private val unavailableWarningWithLink: @Composable () -> Unit = {
    WarningMessage(UNAVAILABLE_TITLE, null, warningLink)
  }

  @Preview
  @Composable
  private fun PreviewUnavailableWarning() {
    // A composable lambda is called like a function inside a composable, so the private variant
    // can be previewed directly.
    unavailableWarningWithLink()
  }
}
