/*
 * Drives the reader screen and the book page inside it. onViewCreated reads a content ID and an
 * optional chapter from the intent, loads the volume and its library item, and asks the view to
 * set up its WebView with this object as client and delegate. It then connects the item to
 * ContentManager and loads an entry page built from an XHTML template. Page script calls the
 * @JavascriptInterface methods to log events, save a local bookmark, close the reader, open links
 * or fetch screenshots. content and libraryItem are set in onViewCreated and read by the later
 * callbacks, and onDestroy undoes the connection and clears the view.
 */
package com.mirivio.android.debug.urTestReader

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import com.google.gson.GsonBuilder
import com.mirivio.android.Application
import com.mirivio.android.content.BookManifest
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.reading.CSSOverride
import com.mirivio.android.reading.contentview.ContentViewClient
import com.mirivio.android.reading.contentview.ContentViewDelegate
import com.mirivio.android.reading.server.ContentManager
import com.mirivio.android.util.FontCategory
import com.mirivio.android.util.Helper
import com.mirivio.android.util.LangUtil
import java.io.ByteArrayOutputStream

class ReaderPresenter(view: ReaderContract.View) : ReaderContract.Presenter, ContentViewClient, ContentViewDelegate {
    
    private val TAG = "ReaderPresenter"
    /**
     * Nullable so onDestroy can clear it. Every use goes through a safe call, so script callbacks
     * that arrive after destroy do nothing.
     */
    private var view: ReaderContract.View? = view
    /**
     * Assigned only in onViewCreated. generateEntryHTML, getFontSet and onPageChanged throw if
     * they run before that.
     */
    private lateinit var content: Volume
    private var libraryItem: LibraryItem? = null

    /**
     * A debug preference for default fonts always yields "en". Otherwise Japanese content gives
     * "ja", Traditional Chinese gives "zh-TW", and any other language gives "en".
     */
    private fun getFontSet(): String {
        if (Application.getAppComponent().debugPrefs().shouldUseDefaultFonts()) {
            return "en"
        }

        return if (LangUtil.isJapanese(content.language)) {
            "ja"
        } else if (LangUtil.isTraditionalChinese(content.language)) {
            "zh-TW"
        } else {
            "en"
        }
    }

    private fun generateEntryHTML(startChapter: Int): String {
        val appComponent = Application.getAppComponent()
        var items = content.ePubInfo.ePubItems.chaptersInReadingOrder
        // Falls back to getEPubItems(true) when the reading-order list on ePubItems is empty.
        if (items.isEmpty()) {
            items = content.ePubInfo.getEPubItems(true).chaptersInReadingOrder
        }

        val manifest = BookManifest()
        manifest.convert(content.id, content.ePubInfo, content.language, items)

        val bookManifest = GsonBuilder().setPrettyPrinting().create().toJson(manifest)

        val showFrame = appComponent.debugPrefs().urDebugShowFrame()
        val enableLog = appComponent.debugPrefs().urEnableLog()
        val language = getFontSet()

        // Builds a JSON object by string concatenation. The font-family fragment from CSSOverride
        // comes first, followed by the two debug flags. For example, showFrame=true and
        // enableLog=false end the object with , "showFrame":true, "enableLog":false}.
        val settings = "{ " +
                CSSOverride.getFontFamilyStringForUrSettings(FontCategory.find(content), language) +
                ", \"showFrame\":$showFrame" +
                ", \"enableLog\":$enableLog" +
                "}"

        // The !! throws NullPointerException if the asset loader returns null.
        var html = appComponent.fileUtil().loadAssetFileAsString("resources/xhtml/reader-template.xhtml", 7048)!!

        // The first three placeholders are each replaced at their first occurrence only, while
        // ASSET_DIR_URL is replaced everywhere it appears.
        html = html.replaceFirst("UR_START_CHAPTER", startChapter.toString())
        html = html.replaceFirst("UR_MANIFEST", bookManifest)
        html = html.replaceFirst("UR_SETTING", settings)
        html = html.replace("ASSET_DIR_URL", ContentManager.INSTANCE.getAssetURLPrefix())

        return html
    }

    override fun onViewCreated(intent: Intent) {
        val contentId = intent.getStringExtra("ContentID")
        val contentProvider = Application.getAppComponent().contentProvider()
        // The cast throws ClassCastException if the provider returns something other than a
        // Volume.
        content = contentProvider.getContent(contentId, ContentType.Volume) as Volume
        libraryItem = contentProvider.getLibraryItem(content, true)

        // With no library item, the view is never set up and no page is loaded.
        libraryItem?.let { item ->
            view?.setupReaderView(item, this, this)
            ContentManager.INSTANCE.connect(item)

            // -1 means the intent carried no chapter. In that case the bookmark decides the
            // chapter if the item is bookmarked, and chapter 0 is used otherwise.
            var currentChapter = intent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1)
            if (currentChapter == -1) {
                currentChapter = if (item.isBookmarked) {
                    Helper.getChapterNumberFromBookmark(
                        item.bookmark,
                        content.ePubInfo.ePubItems.chaptersInReadingOrder
                    )
                } else {
                    0
                }
            }

            val html = generateEntryHTML(currentChapter)

            view?.loadBook(ContentManager.INSTANCE.baseURL(), html)
        }
    }

    override fun onDestroy() {
        // Pairs with the connect call in onViewCreated.
        libraryItem?.let {
            ContentManager.INSTANCE.disconnect(it)
        }

        view = null
    }

    @JavascriptInterface
    fun tapMiddleScreen() {
        Log.d(TAG, "tapMiddle")
    }

    @JavascriptInterface
    fun onPageChanged(progress: Float, chapterIndex: Int, spoorLevel: Int, koboSpan: String) {
        val helper = Application.getAppComponent().bookmarkHelper()
        val chapterRelativePath = content.getChapterRelativePath(chapterIndex)

        // The page reports -1 when it has no chapter. A bookmark is saved only for a real index
        // with a loaded item, and progress is widened to Double.
        if (chapterIndex != -1 && libraryItem != null) {
            helper.updateLocalBookmark(
                libraryItem!!,
                chapterRelativePath,
                "kobo.1.1",
                progress.toDouble(),
                0.0,
                chapterIndex,
                ""
            )
        }
    }

    @JavascriptInterface
    fun exitReader() {
        view?.exitReader()
    }

    @JavascriptInterface
    fun beginPageTurn() {
        Log.d(TAG, "beginPageTurn")
    }

    @JavascriptInterface
    fun turnedLeft() {
        Log.d(TAG, "turnedLeft")
    }

    @JavascriptInterface
    fun turnedRight() {
        Log.d(TAG, "turnedRight")
    }

    @JavascriptInterface
    fun openLink(url: String) {
        Log.d(TAG, "open external link $url")
        view?.openExternalLink(url)
    }

    @JavascriptInterface
    fun takeScreenshot(): String {
        var b64 = ""
        view?.let {
            val bitmap = it.takeScreenshot()
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            b64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        }

        return b64
    }

    /**
     * Both lock variants only return a screenshot; no lock is taken or released here.
     */
    @JavascriptInterface
    fun takeScreenshotAndLockScreen(): String = takeScreenshot()

    @JavascriptInterface
    fun takeScreenshotAndReleaseLock(): String = takeScreenshot()

    /**
     * The ContentViewClient and ContentViewDelegate hooks from here on have empty bodies, and the
     * two Boolean ones return false.
     */
    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    }

    override fun onDraw(canvas: Canvas?) {
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onLongClick(): Boolean {
        return false
    }

    override fun onProgressComplete() {
    }

    override fun onLoadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
    }
}
