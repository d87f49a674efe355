/*
 * Holds two composable row-scope lambdas, each drawing the cancel-checkout button text in white,
 * built once and kept as fields.
 */
package com.mirivio.android.billing.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mirivio.android.R

object ComposableSingletons {
  @JvmField
  val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.cancel_checkout_gpb_btn_text),
      color = colorResource(R.color.white)
    )
  }

  @JvmField
  val lambda_2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel_checkout_gpb_btn_text),
        color = colorResource(R.color.white)
    )
  }
}
