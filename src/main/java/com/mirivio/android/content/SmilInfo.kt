/*
 * Holds one SMIL file path, which defaults to an empty string.
 */
package com.mirivio.android.content

data class SmilInfo(
        private var smilFilePath: String = ""
)
