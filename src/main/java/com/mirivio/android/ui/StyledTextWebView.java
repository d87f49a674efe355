/*
 * Shows an HTML fragment inside a generated page whose style block comes from CSSOverride. The
 * setters only store styling fields, and nothing is re-rendered until loadText runs, so they must
 * be called before it. Multi-touch gestures and long clicks are consumed by listeners set in the
 * constructor.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.CSSOverride;
import com.mirivio.android.util.ColourUtil;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;

public class StyledTextWebView extends WebView {

    protected String textColor;
    protected String backgroundColor;
    protected FontSpec fontSpec;
    protected int fontSize;
    protected int marginTop;
    protected boolean usePixels;
    private FontCategory fontCategory;

    public StyledTextWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Consuming any event with two or more pointers keeps pinch gestures from reaching the
        // WebView, while single touches pass through.
        setOnTouchListener((v, event) -> {
            if (event.getPointerCount() > 1) {
                return true;
            }
            return false;
        });

        // Consuming every long click suppresses the WebView's default long-press handling.
        setOnLongClickListener(v -> true);
        // The layout editor preview skips the app component, leaving fontSize at 0. At this point
        // fontCategory is not yet set, so getFontCategory() returns null unless a subclass
        // overrides it.
        if (!isInEditMode()) {
            fontSize = Application.getAppComponent().settingsHelper().getFontSize(getFontCategory());
        }
    }


    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setHtmlBackgroundColour(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFontSpec(FontSpec fontSpec) {
        this.fontSpec = fontSpec;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setUsePixelsForFontSize(boolean usePixels) {
        this.usePixels = usePixels;
    }

    public void loadText(String text) {
        loadText(text, false);
    }

    public void loadText(String text, boolean doNotApplyPreferences) {

        String style;

        // When doNotApplyPreferences is true, colours, font spec, size and the pixel flag are all
        // ignored; only the font category shapes the CSS.
        if (!doNotApplyPreferences) {
            style = CSSOverride.getCSSOverride(textColor, backgroundColor, getFontCategory(),
                    fontSpec, fontSize, usePixels);
        } else {
            style = CSSOverride.getCSSOverride(getFontCategory());
        }

        // The text is embedded as raw body HTML.
        String html = String.format("<html><head><style>body { margin-top: %s } %s</style></head><body>%s</body></html>", marginTop, style, text);

        // With a null base URL, relative links in the text have nothing to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public FontCategory getFontCategory() {
        return fontCategory;
    }

    public void setFontCategory(FontCategory fontCategory) {
        this.fontCategory = fontCategory;
    }


    /**
     * The HTML background colour is only stored here, so it applies from the next loadText and not
     * to content already loaded.
     */
    public void setDefinitionViewTransparentIfPossible() {
        // The view itself draws no background.
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setHtmlBackgroundColour(ColourUtil.INSTANCE.getColorAsString(R.color.full_alpha_black));
    }
}
