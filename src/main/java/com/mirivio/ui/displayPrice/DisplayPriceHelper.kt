/*
 * Turns a price and an ISO 4217 currency code into display text. A price of exactly zero becomes
 * the localized free string in upper case. Any other price is formatted by a DecimalFormat pattern
 * that is built for that currency: the symbol, then one integer digit, then the currency's default
 * number of fraction digits.
 */
package com.mirivio.ui.displayPrice

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mirivio.ui.R
import java.text.DecimalFormat
import java.util.Currency

@Composable
fun getDisplayPrice(price: Double, currency: String): String {
    return if (isFree(price)) {
        stringResource(R.string.free).uppercase()
    } else {
        formatPrice(price, currency)
    }
}

private fun formatPrice(price: Double, currencyCode: String): String {
    // Currency.getInstance throws IllegalArgumentException for a code it does not know.
    val currency = Currency.getInstance(currencyCode)

    // Periods in other symbols are quoted so that DecimalFormat prints them literally instead of
    // reading them as the decimal separator.
    val currencySymbol = when (currencyCode) {
        "USD" -> "$"
        "CAD" -> "$"
        "TRY" -> "TL"
        "EUR" -> "\u20ac"
        else -> currency.symbol.replace(".", "'.'")
    }

    val turkishLiraSymbol = currencyCode == "TRY"
    val defaultFractionDigits = currency.defaultFractionDigits
    // This is only the builder's starting capacity; for example, "$" with 2 digits gives 2+1+2=5,
    // the length of "$0.00". maxOf stops a -1 digit count from shrinking it.
    val decimalPatternSize = 2 + currencySymbol.length + maxOf(defaultFractionDigits, 0)
    val decimalPatternBuilder = StringBuilder(decimalPatternSize)

    // other currencies put the symbol in front
    if (!turkishLiraSymbol) {
        decimalPatternBuilder.append(currencySymbol)
    }

    decimalPatternBuilder.append('0')

    // For example, USD builds "$0.00", so 3.5 prints "$3.50". TRY builds "0.00TL". A currency with
    // no fraction digits gets no decimal point.
    if (defaultFractionDigits > 0) {
        decimalPatternBuilder.append('.')
        for (i in 0 until defaultFractionDigits) {
            decimalPatternBuilder.append('0')
        }
    }

    // lira is behind
    if (turkishLiraSymbol) {
        decimalPatternBuilder.append(currencySymbol)
    }

    val decimalFormat = DecimalFormat(decimalPatternBuilder.toString())
    return decimalFormat.format(price)
}

private fun isFree(price: Double): Boolean {
    return price == 0.0
}
