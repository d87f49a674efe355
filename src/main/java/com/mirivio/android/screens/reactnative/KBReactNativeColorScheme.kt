/*
 * Maps the two theme choices to the lowercase strings sent to React Native.
 */
package com.mirivio.android.screens.reactnative

enum class KBReactNativeColorScheme(val colorScheme: String) {
    LIGHT("light"),
    DARK("dark")
}
