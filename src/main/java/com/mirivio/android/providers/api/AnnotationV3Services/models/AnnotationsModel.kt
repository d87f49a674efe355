/*
 * A single annotation whose highlight, note and colour may be null, with a chapter span given by
 * start and end paths and character offsets.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.models

data class AnnotationsModel(
        val clientLastModifiedUtc: String,
        val highlightedText: String?,
        var id: String,
        val location: Location,
        val noteText: String?,
        val type: String,
        val highlightColor: String?
) {
    data class Location(val span: Span){
        data class Span(
                val chapterFilename: String,
                val chapterTitle: String?,
                val endChar: Int,
                val endPath: String,
                val startChar: Int,
                val startPath: String,
                val chapterProgress: Double?,
                val chapterIndex: Int?
        )
    }
}
