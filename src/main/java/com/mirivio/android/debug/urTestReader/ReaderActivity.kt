/*
 * Runs a WebView reader screen and leaves its decisions to a presenter. onCreate inflates the
 * layout, builds a ReaderPresenter around this activity and hands it the launching intent. The
 * presenter then calls back setupReaderView and loadBook. Because the presenter is also registered
 * as the page's JavaScript object, page script reaches it, and it in turn calls exitReader,
 * openExternalLink and takeScreenshot here. binding and presenter are lateinit, so they must be
 * assigned in onCreate before any other method touches them.
 */
package com.mirivio.android.debug.urTestReader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.databinding.ActivityReaderBinding
import com.mirivio.android.reading.contentview.ContentViewClient
import com.mirivio.android.reading.contentview.ContentViewDelegate
import com.mirivio.android.reading.contentview.WebChromeClientAdapter
import com.mirivio.android.reading.contentview.WebViewClientAdapter
import com.mirivio.android.screens.KoboActivity

@StabilityInferred(parameters = 0)
class ReaderActivity() : KoboActivity(), ReaderContract.View {
    
    private lateinit var binding: ActivityReaderBinding
    private lateinit var presenter: ReaderContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter field must be set before onViewCreated, because that call leads to
        // setupReaderView, which reads the field; an unset lateinit would throw there.
        this.setPresenter(ReaderPresenter(this))
        presenter.onViewCreated(intent)
    }

    override fun onPause() {
        // Runs a function of the loaded page's script to pause its media before the activity stops
        // being active.
        binding.bookWebView.loadUrl("javascript:readingEngine.public.pauseAudioVideo();")
        super.onPause()
    }

    override fun onDestroy() {
        // The presenter goes first so it can disconnect its content and drop its view reference
        // while the activity is still intact.
        this.presenter.onDestroy()
        super.onDestroy()
    }

    fun setPresenter(presenter: ReaderContract.Presenter) {
        this.presenter = presenter
    }

    override fun setupReaderView(libraryItem: LibraryItem, client: ContentViewClient, delegate: ContentViewDelegate) {
        val readerWebView: WebView = binding.bookWebView
        WebView.setWebContentsDebuggingEnabled(false)
        readerWebView.settings.javaScriptEnabled = true
        readerWebView.settings.domStorageEnabled = true
        readerWebView.webViewClient = WebViewClientAdapter(libraryItem, client, 1.0f)
        readerWebView.webChromeClient = WebChromeClientAdapter(delegate)
        // Page script sees the presenter's @JavascriptInterface methods under the name NativeApp.
        readerWebView.addJavascriptInterface(presenter, "NativeApp")
    }

    override fun loadBook(url: String, html: String) {
        // Relative references in the generated XHTML resolve against the base URL supplied by the
        // presenter.
        binding.bookWebView.loadDataWithBaseURL(url, html, "application/xhtml+xml", "UTF-8", null)
    }

    override fun exitReader() {
        finish()
    }

    override fun openExternalLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // With component and selector cleared, the system resolves the intent only by its action,
        // category and URI.
        intent.component = null
        intent.selector = null
        startActivity(intent)
    }

    override fun takeScreenshot(): Bitmap {
        val dm = resources.displayMetrics
        // Bitmap.createBitmap throws IllegalArgumentException if the view has not been laid out
        // and has a width or height of 0.
        val viewPort = Bitmap.createBitmap(binding.bookWebView.width, binding.bookWebView.height, Bitmap.Config.RGB_565)

        val c = Canvas(viewPort)
        binding.bookWebView.draw(c)

        // Dividing by density gives a size in dp. For example, a 1080×1920 px view at density 3.0
        // is scaled down to 360×640.
        val bw = (binding.bookWebView.width / dm.density).toInt()
        val bh = (binding.bookWebView.height / dm.density).toInt()

        return Bitmap.createScaledBitmap(viewPort, bw, bh, true)
    }
}
