/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.engine.navigation.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.Page;

/** A view the reader lays over a page; it holds the page it is over. */
public abstract class AbsLayoutPagerPageOverlay extends FrameLayout {
    protected Page _model;

    public AbsLayoutPagerPageOverlay(Context context) {
        super(context);
    }

    public AbsLayoutPagerPageOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLayoutPagerPageOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbsLayoutPagerPageOverlay(Context context, Page model) {
        super(context);
        _model = model;
    }

    public void setModel(Page model) {
        _model = model;
    }

    /** Called when the overlay leaves its page. */
    public void destroy() {
    }
}
