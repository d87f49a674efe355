package com.mirivio.android.content

/**
 * Wraps a single revision id string with an empty companion object.
 */
class IsDownloadedModel(val revisionId : String){
    companion object
}
