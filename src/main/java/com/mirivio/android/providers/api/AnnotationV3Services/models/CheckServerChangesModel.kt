/*
 * Pairs a content id with its optional etag for a change check.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.models

data class CheckServerChangesModel(val contentId: String, val etag: String?)
