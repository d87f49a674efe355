/*
 * Groups a problem report's screenshot path with the reader's display settings, all nullable
 * strings.
 */
package com.mirivio.android.screens.reactnative.modules.reader.model

/**
 * Only screenshotFilePath is readable from outside; the other values appear only through toString
 * and equality.
 */
data class ReportProblemData(
    val screenshotFilePath: String?,
    private val orientation: String?,
    private val fontFamily: String?,
    private val fontSize: String?,
    private val margin: String?,
    private val lineSpacing: String?,
    private val justification: String?,
    private val theme: String?,
    private val pageTransitionStyle: String?,
)
