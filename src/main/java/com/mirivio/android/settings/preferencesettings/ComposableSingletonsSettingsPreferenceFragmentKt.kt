/*
 * Holds eight identical composable item bodies, each drawing a horizontal divider tinted with the
 * divider_color colour resource, and hands them out through internal getters. Each body is built
 * once, when the object initializes, and is kept in a private val. Every getter call therefore
 * returns that same lambda instance instead of a new one. Because of the LazyItemScope receiver, a
 * body can only run as item content inside a lazy list.
 */
package com.mirivio.android.settings.preferencesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.mirivio.android.R

object `ComposableSingletons$SettingsPreferenceFragmentKt` {
    /**
     * colorResource reads the colour from the current resources each time the divider composes, so
     * a configuration change that alters divider_color is picked up without rebuilding this
     * lambda.
     */
    private val `lambda$_1750365340`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$1854897928`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$248684437`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$952388449`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$733321268`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$_1470795706`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$_986158875`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    private val `lambda$_16885213`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colorResource(R.color.divider_color))
    }

    /**
     * Returns the stored instance, so the reference a caller passes into a lazy list item stays
     * identical from one recomposition to the next.
     */
    internal fun `getLambda$_1750365340`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$_1750365340`
    }

    internal fun `getLambda$1854897928`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$1854897928`
    }

    internal fun `getLambda$248684437`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$248684437`
    }

    internal fun `getLambda$733321268`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$733321268`
    }

    internal fun `getLambda$952388449`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$952388449`
    }

    internal fun `getLambda$_1470795706`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$_1470795706`
    }

    internal fun `getLambda$_986158875`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$_986158875`
    }

    internal fun `getLambda$_16885213`(): @Composable LazyItemScope.() -> Unit {
        return `lambda$_16885213`
    }
}
