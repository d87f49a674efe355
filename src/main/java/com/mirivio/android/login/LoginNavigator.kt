/*
 * Holds the request codes that tag default and external login requests.
 */
package com.mirivio.android.login

class LoginNavigator {
    enum class LoginRequestCode(val code: Int) {
        DEFAULT(229),
        EXTERNAL(230)
    }
}
