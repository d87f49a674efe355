/*
 * Carries one content item's annotation changes: deleted annotation ids and updated annotations.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.models

data class PostAnnotationsModel(
    val deletedAnnotationIds: List<String>?,
    val updatedAnnotations: List<AnnotationsModel>?,
    val contentId: String
)
