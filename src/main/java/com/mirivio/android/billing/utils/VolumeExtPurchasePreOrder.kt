/*
 * Returns true only when Google Play Billing is enabled and the volume is a pre-order.
 */
package com.mirivio.android.billing.utils

import com.mirivio.android.content.Volume
import com.mirivio.android.factories.DeviceFactory

fun Volume.disablePurchasePreOrder(deviceFactory: DeviceFactory): Boolean {
    return (deviceFactory.shouldEnableGooglePlayBilling() && isPreOrder)
}
