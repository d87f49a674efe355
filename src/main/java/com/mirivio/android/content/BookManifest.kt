/*
 * Builds a book's reading manifest from its EPub metadata and table of contents. convert copies
 * the id, language and reading direction, then turns each item of tocList.ePubItems into a
 * LinkedResource that it appends to readingOrder. Each resource gets a URL from ContentManager and
 * a layout chosen by book type. Its page spread comes from the spine item at the same position,
 * and the rendition spread and viewport are shared by the whole book. The fields keep their
 * defaults until convert runs, and readingOrder is only appended to, never cleared.
 */
package com.mirivio.android.content

import com.mirivio.android.reading.TOCItemList
import com.mirivio.android.reading.server.ContentManager
import java.util.Locale

// Class that represent the full set of data for the book manifest.
class BookManifest {
    var inLanguage: String = Locale.ENGLISH.toString()
        private set;
    var readingProgression: String = "ltr"
        private set;

    // unique identifier
    var id: String = ""
        private set;

    /**
     * One entry per table-of-contents item, in the order tocList.ePubItems yields them.
     */
    val readingOrder = ArrayList<LinkedResource>()

    fun convert(id: String, epubInfo: EPubInfo, language:String, tocList: TOCItemList) {
        val type = epubInfo.type
        // Any progression other than RIGHT_TO_LEFT, including an unknown one, gives "ltr".
        readingProgression = if (epubInfo.pageProgression === EPubInfo.PageProgression.RIGHT_TO_LEFT) "rtl" else "ltr"
        this.id = id
        inLanguage = language

        // Index into the spine that must stay in step with ePubItems, so the first item reads
        // spine item 0, the second spine item 1, and so on.
        var pos = 0
        val isListenMode = epubInfo.hasSMILData()
        // Fixed-layout and comic books are pre-paginated, everything else reflows.
        val reflowableBook: Boolean = type != EPubInfo.Type.FLEPUB && type != EPubInfo.Type.COMICS
        for (element in tocList.ePubItems) {
            val rsrc = LinkedResource()
            rsrc.url = ContentManager.INSTANCE.chapterPathToURL(element.fullPath)
            rsrc.encodingFormat = element.mediaType
            rsrc.name = element.title
            rsrc.linear = true
            rsrc.renditionLayout = if (reflowableBook) "reflowable" else "pre-paginated"
            // SMIL audio sync is attached only to pre-paginated books that have SMIL data, and a
            // null or empty smilPath leaves smilInfo null.
            if (!reflowableBook && isListenMode){
                val smilFilePath: String? = element.smilPath
                if(!smilFilePath.isNullOrEmpty()) {
                    rsrc.smilInfo = LinkedResourceSmilInfo(ContentManager.INSTANCE.resourcePathToURL(element.smilPath))
                }
            }
            // Spread types without a case here leave pageSpread null.
            rsrc.pageSpread = when(tocList.getSpineItem(pos).pageSpreadType) {
                PageSpreadType.CENTER -> "center"
                PageSpreadType.LEFT -> "left"
                PageSpreadType.RIGHT -> "right"
                else -> null
            }
            rsrc.renditionSpread = when (epubInfo.renditionSpreadType) {
                RenditionSpreadType.AUTO -> "auto"
                RenditionSpreadType.NONE -> "none"
                RenditionSpreadType.LANDSCAPE -> "landscape"
                RenditionSpreadType.PORTRAIT -> "portrait"
                RenditionSpreadType.BOTH -> "both"
                else -> null
            }
            // Without a set viewport, renditionViewport stays null.
            if (epubInfo.isViewportSet) {
                rsrc.renditionViewport = RenditionViewport(epubInfo.viewportWidth, epubInfo.viewportHeight)
            }
            readingOrder.add(rsrc)
            pos++
        }
    }
}
