package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * The OpenGL ES 2 surface the page curl is drawn on. It is translucent and on top, so the page
 * under the curl shows through where nothing is drawn.
 */
public class PageTurnGLView extends GLSurfaceView {

    public PageTurnGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }
}
