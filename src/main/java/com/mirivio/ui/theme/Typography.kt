/*
 * The typography of the theme the caller sits in (Kobo, Tolino or Thalia), as MaterialTheme holds it.
 */
package com.mirivio.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

val typography: Typography
    @Composable get() = MaterialTheme.typography
