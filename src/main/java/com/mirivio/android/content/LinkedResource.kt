package com.mirivio.android.content

/**
 * One readingOrder entry filled by BookManifest.convert. Its layout, spread, viewport and SMIL
 * fields stay null unless convert sets them.
 */
class LinkedResource {
    var url: String = ""
    var encodingFormat: String = ""
    var name: String = ""
    var linear: Boolean = true
    var renditionLayout: String? = null
    var pageSpread: String? = null
    var renditionSpread: String? = null
    var renditionViewport: RenditionViewport? = null
    var smilInfo: LinkedResourceSmilInfo? = null
}
