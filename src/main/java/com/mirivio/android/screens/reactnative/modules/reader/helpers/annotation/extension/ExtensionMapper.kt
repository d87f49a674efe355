package com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.extension

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.content.Dogear
import com.mirivio.android.content.Highlight

fun Highlight.toReadableMap(): ReadableMap =
    Arguments.createMap().apply {
        // The type is "note" when isAnnotation is set and "highlight" otherwise, and toHighlight
        // turns it back into isAnnotation by comparing it with "note".
        putString("type", if (isAnnotation) "note" else "highlight")
        putString("id", id)
        putString("highlightedText", highlightText)
        // The model color is sent as a CSS color string, and toHighlight turns it back with
        // cssColorToHighlightColor.
        putString("highlightColor", Highlight.HighlightColor.highlightColorToCssColor(highlightColor))
        putString("clientLastModifiedUtc", DateUtil.parseMilliToDateStringForAnnotations(lastModified))
        putString("noteText", noteText)

        // Nested "location" object
        putMap(
            "location",
            Arguments.createMap().apply {
                // All chapter and character-offset fields sit under location.span, under the same
                // keys that toHighlight reads from spanMap.
                putMap(
                    "span",
                    Arguments.createMap().apply {
                        putString("chapterFilename", chapterPath)
                        putInt("chapterIndex", chapterNumber)
                        putDouble("chapterProgress", chapterProgress)
                        putString("chapterTitle", chapterTitle)
                        putInt("endChar", endCharOffset)
                        putString("endPath", endElementPath)
                        putInt("startChar", startCharOffset)
                        putString("startPath", startElementPath)
                    },
                )
            },
        )
    }

/**
 * Returns null when location or location.span is missing. contentId and the sent flag come from
 * the caller, not from the map.
 */
fun ReadableMap.toHighlight(
    contentId: String,
    sentToServer: Boolean,
): Highlight? {
    val locationMap = getMap("location") ?: return null
    val spanMap = locationMap.getMap("span") ?: return null

    return com.mirivio.android.content.Highlight().apply {
        // Inside apply, this is the new Highlight, so the receiver map gets its own name and
        // top-level keys are read from it explicitly. Span-level keys come from spanMap.
        val readableMap = this@toHighlight

        id = readableMap.getString("id")
        annotationType = readableMap.getString("type")
        this.contentID = contentId
        chapterNumber = spanMap.getInt("chapterIndex")
        chapterPath = spanMap.getString("chapterFilename")
        chapterTitle = spanMap.getString("chapterTitle")
        highlightText = readableMap.getString("highlightedText")
        setChapterProgress(spanMap.getDouble("chapterProgress"))
        startCharOffset = spanMap.getInt("startChar")
        endCharOffset = spanMap.getInt("endChar")
        startElementPath = spanMap.getString("startPath")
        endElementPath = spanMap.getString("endPath")
        noteText = readableMap.getString("noteText")
        setHighlightColor(Highlight.HighlightColor.cssColorToHighlightColor(readableMap.getString("highlightColor")))
        lastModified = DateUtil.parseStringToLongFromAnnotations(readableMap.getString("clientLastModifiedUtc"))

        // Only ever sets the flag to true, so false keeps whatever value the new Highlight already
        // holds.
        if (sentToServer) {
            this.isSentToServer = true
        }

        setIsKoboBook(true)
        // Runs after annotationType is assigned. Any type other than "note", including a missing
        // one, gives false.
        isAnnotation = annotationType == "note"
    }
}

/**
 * Returns null when location is missing or has neither span nor page. Every location field is then
 * read from whichever map was found.
 */
fun ReadableMap.toDogear(contentId: String): Dogear? {
    val location = getMap("location")
    // Prefer the "span" map and fall back to the "page" map; without either the dogear is skipped.
    val spanOrPage = location?.getMap("span") ?: location?.getMap("page") ?: return null

    // The timestamp and id are read from the top-level map, not from span or page.
    val epochLastModifiedUtc = DateUtil.parseStringToLongFromAnnotations(getString("clientLastModifiedUtc"))

    return Dogear(
        contentId,
        spanOrPage.getString("chapterFilename"), // chapterPath
        "",
        "",
        spanOrPage.getString("chapterTitle"), // chapterTitle
        spanOrPage.getDouble("chapterProgress"), // chapterProgress
        spanOrPage.getInt("chapterIndex"), // chapterNumber
        epochLastModifiedUtc,
    ).apply {
        dogearId = getString("id") // dogearId
        startElementPath = spanOrPage.getString("startPath") // startElementPath
        endElementPath = spanOrPage.getString("endPath")
        // percentageOfBook is read from the same span or page map, and Dogear.toReadableMap writes
        // it back under span.
        bookProgress = spanOrPage.getDouble("percentageOfBook")
        // A dogear built from a bridge map is always marked as not sent, whatever the map holds.
        setSentToServer(false)
    }
}

/**
 * Writes chapterIndex both at the top level and inside location.span, and never writes a page map.
 */
fun Dogear.toReadableMap(): ReadableMap =
    Arguments.createMap().apply {
        putString("type", "dogear")
        putString("id", dogearId)
        putString("clientLastModifiedUtc", DateUtil.parseMilliToDateStringForAnnotations(lastModifiedDate))
        putInt("chapterIndex", chapterNumber)

        // Nested "location" object
        putMap(
            "location",
            Arguments.createMap().apply {
                // "span"
                putMap(
                    "span",
                    Arguments.createMap().apply {
                        putInt("endChar", 0)
                        // Null element paths become empty strings, so both path keys are always
                        // present as strings.
                        putString("endPath", endElementPath ?: "")
                        putInt("startChar", 0)
                        putString("startPath", startElementPath ?: "")
                        putString("chapterFilename", chapterPath)
                        putInt("chapterIndex", chapterNumber)
                        putDouble("chapterProgress", chapterProgress)
                        putString("chapterTitle", chapterTitle)
                        putDouble("percentageOfBook", bookProgress)
                    },
                )
            },
        )
    }
