package com.mirivio.android.content

/**
 * Holds the URL that BookManifest.convert builds from an item's SMIL path.
 */
data class LinkedResourceSmilInfo (val smilFilePath: String)
