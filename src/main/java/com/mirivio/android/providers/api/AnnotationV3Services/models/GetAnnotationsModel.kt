/*
 * One page of annotations, plus an optional token for the next page.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.models

data class GetAnnotationsModel(
        val annotations: List<AnnotationsModel>,
        val nextPageOffsetToken: String?
)
