/*
 * Exposes methods to EPUB page JavaScript under the interface name Epub3 and forwards them to the
 * viewer. A position saved by saveTap is consumed by the next processDefaultTap, which clears it
 * and passes it to the web view controller's input listener on the UI thread. Link handling goes
 * to the viewer, and showVideo starts a separate player activity.
 */
package com.mirivio.android.reading;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.views.VideoPlayerActivity;
import com.mirivio.android.web.IJavaScriptCallback;

public abstract class AbstractEPubJavaScriptCallback<T extends AbstractEPubViewer> implements IJavaScriptCallback {
    public static final String INTERFACE_NAME = "Epub3";

    protected T viewer;

    /**
     * A value of -1 in both coordinates means no tap is pending.
     */
    private int lastX = -1;
    private int lastY = -1;

    @JavascriptInterface
    public String assetURLPrefix() {
        return ContentManager.INSTANCE.getAssetURLPrefix();
    }

    @JavascriptInterface
    public void saveTap(int x, int y) {
        this.lastX = x;
        this.lastY = y;
    }

    @JavascriptInterface
    public boolean processLink(String link) {
        return viewer.goToLink(link);
    }

    @JavascriptInterface
    public void processDefaultTap() {
        final int x = this.lastX;
        final int y = this.lastY;
        // The saved tap is cleared before dispatch so it is used at most once; a second call
        // without a new saveTap returns early.
        this.lastX = this.lastY = -1;
        if (x == -1 && y == -1) return;
        // JavaScript interface calls arrive on a WebView background thread, so the view handling
        // is posted with runOnUiThread.
        viewer.runOnUiThread(() -> getWebviewController().getInputListener().handleDefaultTap(x, y));
    }

    @JavascriptInterface
    public void showVideo(String url) {
        try {
            Intent intent = new Intent(viewer, VideoPlayerActivity.class);
            String filePath = ContentManager.INSTANCE.itemPathFromURL(url);
            // The extension is the lowercased text after the last dot: for example, clip.MP4 gives
            // mp4. With no dot, lastIndexOf gives -1, so the whole path is used.
            String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();

            // The video data is stored beside the item as "<path>.kobo-data.<extension>"
            intent.putExtra("ExtraFilePath", filePath + ".kobo-data." + extension);
            intent.putExtra("BackgroundResID", R.drawable.flepub_tile_background);
            viewer.startActivityForResult(intent, 1111);
        } catch (Exception e) {
            Log.e("AbstractEPubJavaScriptCallback", "showVideo", e);
        }
    }

    protected AbstractEPubJavaScriptCallback(T viewer) {
        this.viewer = viewer;
    }

    public abstract AbstractWebViewController getWebviewController();
}
