/*
 * Lists login types; the default getter reads Application.IS_WALMART_APP on each access, returning
 * the Walmart constant when it is true and Default otherwise.
 */
package com.mirivio.android.analytics.constants.enums

import com.mirivio.android.Application

enum class LoginType {
    Default, Google, Facebook, Walmart;

    companion object {
        @JvmStatic
        val default: LoginType
            get() {
                return if (Application.IS_WALMART_APP) {
                    Walmart
                } else {
                    Default
                }
            }
    }
}
