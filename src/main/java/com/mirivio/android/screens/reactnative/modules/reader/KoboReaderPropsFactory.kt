/*
 * Turns a stored book into the nested Bundle of initial props for a reader screen. assembleProps
 * looks up the library item and builds a BookManifest and a filtered table of contents from the
 * volume's ePub info. It gets a local content server port on dispatcherIO, then adds fixed reader
 * settings, feature flags and a last reading position. Each helper returns a fresh Bundle or list.
 * Every resource and ToC path is produced by EPubUtil.getEpubRelativePath from an id and the
 * current ePub level.
 */
package com.mirivio.android.screens.reactnative.modules.reader

import android.os.Bundle
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.content.Anchor
import com.mirivio.android.content.BookManifest
import com.mirivio.android.content.Content
import com.mirivio.android.content.EPubItem
import com.mirivio.android.content.Volume
import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.content.library.item.ProgressEstimator
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.reading.TOCItemList
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import com.mirivio.android.screens.reactnative.modules.reader.utils.GetPort
import com.mirivio.android.util.EPubUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class KoboReaderPropsFactory(
    private val contentProvider: SaxLiveContentProvider,
    private val contentServerBootstrap: ContentServerBootstrap,
    private val userProvider: UserProvider,
    private val ePubUtil: EPubUtil,
    private val dispatcherIO: CoroutineContext,
    private val moduleHelper: ModuleHelper,
) {

    /**
     * Returns null when no library item exists for contentId or its content is not a Volume.
     * Otherwise the Bundle carries contentServerUrl, bookMetadata, initialReaderSettings,
     * featureFlags, variant, lastReadingPosition and, when set, initialBrightness. A chapterIndex
     * of -1 selects the saved bookmark over the other position arguments.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun assembleProps(
        contentId: String?,
        chapterIndex: Int,
        percentageInChapter: Double,
        koboSpan: String?,
        chapter: String?,
    ): Bundle? {
        val libraryItem = contentProvider.getLibraryItem(contentId, true) ?: return null
        val content: Content = libraryItem.content
        if (content !is Volume) return null
        // This runs before libraryItem.bookmark is read for the last reading position further
        // down.
        ProgressEstimator.initBookmarkedChapterNumber(libraryItem)
        val orderedChapters = content.ePubInfo.ePubItems.chaptersInReadingOrder
        val toc = content.ePubInfo.ePubItems.orderedTableOfContents
        // The manifest is filled from the chapters in reading order, which later become the
        // readingOrder list.
        val manifest = BookManifest().apply {
            convert(
                content.id, content.ePubInfo, content.language,
                orderedChapters,
            )
        }
        val ePubLevel = content.ePubInfo.currentEPubLevel
        val readerToc = buildReaderToc(toc, content.id, ePubLevel)
        // withContext suspends assembleProps until GetPort returns, with the lookup running on
        // dispatcherIO; the result is used only to build the server URL.
        val port = withContext(dispatcherIO) {
            GetPort().getPortBasedOnFile(
                ePubUtil = ePubUtil,
                contentId = content.id,
                volumeId = ePubLevel,
                contentProvider = contentProvider,
                contentServerBootstrap = contentServerBootstrap
            )
        }
        val props = Bundle()
        props.putString("contentServerUrl", "http://localhost:$port/")
        val metadata = Bundle().apply {
            putString("title", content.displayTitle)
            putBoolean("isPreview", libraryItem.isPreview)
            putBundle("manifest", buildManifestBundle(manifest, ePubLevel, content.isSideloaded))
            putParcelableArrayList("tableOfContents", readerToc)
        }
        props.putBundle("bookMetadata", metadata)
        props.putBundle("initialReaderSettings", buildInitialReaderSettingsBundle())
        props.putBundle("featureFlags", buildFeatureFlagsBundle())
        props.putInt("variant", moduleHelper.variant)

        props.putBundle(
            "lastReadingPosition",
            buildLastReadingPosition(
                libraryItem.bookmark,
                content,
                chapterIndex,
                percentageInChapter,
                koboSpan,
                chapter
            )
        )

        // The brightness key is left out entirely when the stored tone setting is null or empty,
        // rather than sent with a default.
        if (getInitialBrightnessValue() != null) {
            getInitialBrightnessValue()?.let {
                props.putDouble("initialBrightness", it)
            }
        }

        return props
    }

    /**
     * version is the ePub level; sideloaded books get an empty id instead of the manifest id.
     */
    private fun buildManifestBundle(
        manifest: BookManifest,
        version: Int,
        isSideloaded: Boolean
    ) = Bundle().apply {
        putParcelableArrayList("readingOrder", buildReadingOrder(manifest, version))
        putString("readingProgression", manifest.readingProgression)
        putString("inLanguage", manifest.inLanguage)
        putString("id", if (isSideloaded) "" else manifest.id)
    }

    /**
     * Entries keep the manifest's reading order; each url is rewritten relative to the manifest id
     * and ePub level, and hasMathML is always false.
     */
    private fun buildReadingOrder(manifest: BookManifest, version: Int) =
        arrayListOf<Bundle>().also {
            manifest.readingOrder.forEach { r ->
                // explicitly filter out locked resources
                if (!r.url.contains("kobo-locked")) {
                    val resource = Bundle().apply {
                        putBoolean("linear", r.linear)
                        putString("renditionSpread", r.renditionSpread)
                        putBoolean("hasMathML", false)
                        putString("encodingFormat", r.encodingFormat)
                        putString("name", r.name)
                        putString("renditionLayout", r.renditionLayout)
                        putString("url", ePubUtil.getEpubRelativePath(r.url, manifest.id, version))
                    }
                    it.add(resource)
                }
            }
        }

    /**
     * Walks ToC items in order and emits one Bundle per kept chapter, with level, relative path
     * and title, plus an optional contents list of anchor children. Chapters deeper than level 3
     * are skipped too. If anything throws, the error is logged as non-fatal and the chapters added
     * before it are still returned, so the ToC may be partial.
     */
    private fun buildReaderToc(
        orderedTableOfContents: TOCItemList,
        contentId: String,
        version: Int
    ): ArrayList<Bundle> {
        val toc = arrayListOf<Bundle>()
        try {
            orderedTableOfContents.ePubItems.forEach { item ->
                // Filter out non chapters and chapters not showing in ToC
                if (item.isChapter && item.showInTOC && item.level <= 3) {
                    val tocItemBundle = Bundle().apply {
                        putInt("level", item.level)
                        putString(
                            "path",
                            ePubUtil.getEpubRelativePath(item.fullPath, contentId, version)
                        )
                        putString("title", item.title)
                    }
                    /**
                     * Build sub items if anchors exist
                     * We don't keep track whether parent chapter is duplicated in anchors list
                     * To do so, we remove if that is true
                     */
                    if (item.anchorsList.isNotEmpty()) {
                        // Sorting by ascending navOrder makes first() the lowest; the list is
                        // non-empty here, so first() cannot throw.
                        var anchors = item.anchorsList.sortedBy { a -> a.navOrder }
                        val parentAnchor = anchors.first()
                        // navOrder wins when positive, else ncxOrder is used; e.g. navOrder 0 and
                        // ncxOrder 5 give 5.
                        val ncxOrderAdjusted =
                            if (item.navOrder > 0) item.navOrder else item.ncxOrder
                        // On a match the chapter node takes the anchor's level, title and path
                        // plus "#" and the anchor value, and that anchor is not repeated as a
                        // child.
                        if (ncxOrderAdjusted == parentAnchor.navOrder) {
                            // we found anchor duplicating chapter, let's modify the "parent" node acc. to anchor below
                            tocItemBundle.run {
                                putInt("level", parentAnchor.level)
                                putString(
                                    "path",
                                    ePubUtil.getEpubRelativePath(item.fullPath, contentId, version) +
                                            "#${parentAnchor.value}"
                                )
                                putString("title", parentAnchor.title)
                            }
                            // adjust anchors so we don't process first one (act as duplicated of parent)
                            anchors = anchors.drop(1)
                        }
                        // The anchors left after that possible drop become a flat child list.
                        val tocItems = buildNestedChapters(anchors, item, contentId, version)
                        // create subs only if we have them which starts at level > 0 (level 2, 3)
                        if (tocItems.size > 0) {
                            tocItemBundle.putParcelableArrayList("contents", tocItems)
                        }
                    }

                    toc.add(tocItemBundle)
                }
            }
        } catch (e: Exception) {
            Log.nonFatal("Unable to build ToC contentId:$contentId message: ${e.message}")
        }

        return toc
    }

    /**
     * Each anchor with a level above 0 and at most 3 that is shown in the ToC becomes one Bundle.
     * All of them share the chapter's file path and differ only by the "#" fragment, and children
     * are never nested further.
     */
    private fun buildNestedChapters(
        anchors: List<Anchor>,
        item: EPubItem,
        contentId: String,
        version: Int
    ) = arrayListOf<Bundle>().also {
        anchors.forEach { anchor ->
            if (anchor.level > 0 && anchor.showInTOC && anchor.level <= 3) {
                it.add(
                    Bundle().apply {
                        putInt("level", anchor.level)
                        putString(
                            "path",
                            ePubUtil.getEpubRelativePath(item.fullPath, contentId, version) +
                                    "#${anchor.value}"
                        )
                        putString("title", anchor.title)
                    }
                )
            }
        }
    }

    /**
     * These are constant defaults, not read from settings: font scale starts at 0 inside the -4..4
     * range, with Georgia as the family.
     */
    private fun buildInitialReaderSettingsBundle() = Bundle().apply {
        putInt("initialFontSizeScale", 0)
        putInt("maximumFontSizeScale", 4)
        putString("initialFontFamilyName", "Georgia")
        putInt("minimumFontSizeScale", -4)
    }

    private fun buildFeatureFlagsBundle() = Bundle().apply {
        // RN features
        putBoolean("markupIconInHeader", true)
        // Native features
        putBoolean("isMarkupsFeatureEnabled", false)
        putBoolean("isVerticalScrollFeatureEnabled", false)
        // True only for users who are not anonymous.
        putBoolean("shouldShowCustomEndOfPreview", !userProvider.isAnonymousUser)
    }

    /**
     * Exactly -1 means the caller supplied no position, so the bookmark is used; any other value,
     * even another negative one, makes the caller's chapter arguments win.
     */
    private fun buildLastReadingPosition(
        bookmark: Bookmark,
        volume: Volume,
        chapterIndex: Int,
        percentageInChapter: Double,
        koboSpan: String?,
        chapter: String?
    ): Bundle {
        return if (chapterIndex != -1) {
            getLastReadingPositionFromIntent(
                volume,
                chapterIndex,
                percentageInChapter,
                koboSpan,
                chapter
            )
        } else {
            getLastReadingPositionFromBookmark(bookmark, volume)
        }
    }

    private fun getLastReadingPositionFromBookmark(
        bookmark: Bookmark,
        volume: Volume
    ): Bundle {
        val bundle = Bundle()

        // The bookmark's chapter path is checked with the volume id and current ePub level before
        // any field is read.
        val chapterExistsOnDisk = ePubUtil.chapterFileExists(
            volume.id,
            volume.ePubInfo.currentEPubLevel,
            bookmark.chapterPath
        )

        // A missing file yields an empty Bundle, so the reader gets no position keys at all.
        if (!chapterExistsOnDisk) {
            Log.nonFatal("Chapter file doesn't exist on disk for $bookmark on $volume")
            return bundle
        }

        bundle.apply {
            // Null bookmark fields fall back to zero, e.g. a null chapterNumber gives chapterIndex
            // 0 and a null bookProgress gives percentageOfBook 0.0.
            putInt("chapterIndex", bookmark.chapterNumber?.toInt() ?: 0)
            putDouble(
                "pagePercentageInChapter",
                bookmark.chapterProgress?.toDouble() ?: 0.0
            )
            putDouble("percentageOfBook", bookmark.bookProgress?.toDouble() ?: 0.0)
            putString("koboSpan", bookmark.tagId)
            putString("chapter", bookmark.chapterPath)
        }
        return bundle
    }

    /**
     * Uses the caller's arguments as they are, after the same on-disk check and empty-Bundle
     * result as the bookmark path.
     */
    private fun getLastReadingPositionFromIntent(
        volume: Volume,
        chapterIndex: Int,
        percentageInChapter: Double,
        koboSpan: String?,
        chapter: String?
    ): Bundle {
        val bundle = Bundle()

        val chapterExistsOnDisk = ePubUtil.chapterFileExists(
            volume.id,
            volume.ePubInfo.currentEPubLevel,
            chapter
        )

        if (!chapterExistsOnDisk) {
            Log.nonFatal(
                """
                    Chapter file doesn't exist on disk for 
                    Bookmark[
                        ChapterPath: $chapter, 
                        ChapterNumber: $chapterIndex, 
                        ChapterProgress: $percentageInChapter, 
                        Anchor:$koboSpan
                    ] 
                    on $volume
                """.trimIndent()
            )
            return bundle
        }

        bundle.apply {
            putInt("chapterIndex", chapterIndex)
            putDouble("pagePercentageInChapter", percentageInChapter)
            // No book-wide progress is passed in, so percentageOfBook is always 0.0 on this path.
            putDouble("percentageOfBook", 0.0)
            putString("koboSpan", koboSpan)
            putString("chapter", chapter)
        }

        return bundle
    }

    private fun getInitialBrightnessValue(): Double? {
        val key = SettingsProvider.StringPrefs.SETTINGS_RN_READER_TONE
        if (key.get().isNullOrEmpty()) return null
        return key.get().toDouble()
    }

}
