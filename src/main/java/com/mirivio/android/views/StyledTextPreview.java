package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.ui.StyledTextWebView;
import com.mirivio.android.util.FontSpec;

public class StyledTextPreview extends RelativeLayout {

    private StyledTextWebView previewWebView;
    private View sepiaView;
    private boolean sepiaMode;
    private String previewText;
    private boolean pageEventPending = false;

    public StyledTextPreview(Context context) {
        super(context);
        init(context);
    }

    public StyledTextPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public StyledTextPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.webview_preview, this);

        previewText = context.getString(R.string.font_settings_preview_text);
        // The preview string appears three times, separated by spaces, so the sample runs across
        // several lines.
        previewText = previewText + " " + previewText + " " + previewText;

        previewWebView = (StyledTextWebView) findViewById(R.id.styled_text_preview_webview);
        previewWebView.setWebViewClient(new CustomWebViewClient());
        previewWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Loads before the overlay is looked up. updateSepiaView tolerates a null overlay, so this
        // order does not matter to it.
        loadPreview();

        sepiaView = findViewById(R.id.styled_text_preview_sepia_overlay);
        updateSepiaView();
    }

    public StyledTextWebView getPreviewWebView() {
        return previewWebView;
    }

    public void setSepiaMode(boolean sepia) {
        // Acts only on a real change, so repeated calls with the same value do nothing.
        if (sepiaMode != sepia) {
            sepiaMode = sepia;
            updateSepiaView();
        }
    }

    public void updateSepiaView() {
        if (sepiaView != null) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            sepiaView.setVisibility(sepiaMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void loadPreview(){
        previewWebView.loadText(previewText, true);
    }

    /**
     * Day mode forces white background and black text. Otherwise both are passed as null, and
     * StyledTextWebView's handling of null decides the colours.
     */
    public void setupAppearanceMode(boolean isDay){
        if (isDay){
            previewWebView.setHtmlBackgroundColour("#FFFFFF");
            previewWebView.setTextColor("#000000");
        }else{
            previewWebView.setHtmlBackgroundColour(null);
            previewWebView.setTextColor(null);
        }
    }

    /**
     * Both settings are applied before loadText, so the reloaded page uses the new font spec and
     * size.
     */
    public void reloadPreview(FontSpec spec, int fontSize) {
        pageEventPending = true;

        previewWebView.setFontSpec(spec);
        previewWebView.setFontSize(fontSize);
        previewWebView.loadText(previewText, false);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

             // Cleared by the first page finish after a reload.
             if (pageEventPending) {
                pageEventPending = false;
            }
        }
    }
}
