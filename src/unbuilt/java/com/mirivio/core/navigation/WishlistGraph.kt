/*
 * Serializable, parcelable singleton route object identifying a navigation destination.
 */
package com.mirivio.core.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data object WishlistGraph : NavigationRoute, Parcelable
