/*
 * Holds the gesture detector and input listener for an EPUB web view and shows or hides a loading
 * spinner on the UI thread. showSpinner and hideSpinner may be called from any thread: each first
 * sets the atomic shouldShowSpinner flag, then posts its UI work. A delayed show checks the flag
 * when it runs, so a hide that comes within 500 ms stops it. getFontSet picks a font family code
 * from the volume language.
 */
package com.mirivio.android.reading.common;

import android.view.GestureDetector;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.LangUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractWebViewController {
    protected GestureDetector gestureScanner;
    protected AbstractEPubViewer abstractViewer;
    protected AbstractEPubViewerInputListener inputListener;

    protected View spinner;
    private final AtomicBoolean shouldShowSpinner = new AtomicBoolean();

    public AbstractWebViewController(AbstractEPubViewer abstractViewer) {
        this.abstractViewer = abstractViewer;
        // Called from this constructor, so subclass fields with initialisers are not yet set when
        // it runs.
        inputListener = initializeInputListener(abstractViewer);
        // When the subclass returns null, gestureScanner stays null.
        if (inputListener != null) {
            gestureScanner = new GestureDetector(abstractViewer, inputListener, null /*no handler*/,false /*no double tap*/);
        }

        showSpinner = () -> {
            if (spinner != null && shouldShowSpinner.get()) {
                spinner.setVisibility(View.VISIBLE);
            }
        };

        hideSpinner = () -> {
            if (spinner != null) {
                spinner.setVisibility(View.INVISIBLE);
            }
        };

    }

    public abstract AbstractEPubViewerInputListener getInputListener();

    protected abstract AbstractEPubViewerInputListener initializeInputListener(AbstractEPubViewer abstractViewer);

    /**
     * Throws rather than returning null when the file does not exist; otherwise the path is turned
     * into a content server URL.
     */
    public String getCustomPath(String path) {
        File f = new File(path);
        if (f.exists()) {
            return ContentManager.INSTANCE.chapterPathToURL(f.getAbsolutePath());
        } else {
            throw new KoboException("Failed to create a custom base path!");
        }
    }

    /*
     * Show the spinner after a delay: override and return true
     */
    protected boolean showDelayedSpinner() {
        return false;
    }

    private Runnable showSpinner;

    public final void showSpinner() {
        shouldShowSpinner.set(true);
        abstractViewer.runOnUiThread(this::innerShowSpinner);
    }

    protected void innerShowSpinner() {
        if ((spinner != null) && showDelayedSpinner()) {
            // Only used when a spinner exists and a subclass asks for a delay; the shown runnable
            // still checks shouldShowSpinner after 500 ms.
            spinner.postDelayed(showSpinner, 500);
        } else {
            showSpinner.run();
        }
    }

    private Runnable hideSpinner;

    public final void hideSpinner() {
        // Clearing the flag first cancels any delayed show that has not yet run.
        shouldShowSpinner.set(false);
        abstractViewer.runOnUiThread(this::innerHideSpinner);
    }

    protected void innerHideSpinner() {
        hideSpinner.run();
    }

    protected String getFontSet() {
        // A debug preference forces "en"; otherwise Japanese gives "ja", Traditional Chinese gives
        // "zh-TW" and any other language "en". The viewer's content is cast to Volume.
        return Application.getAppComponent().debugPrefs().shouldUseDefaultFonts() ?
                "en" : (LangUtil.isJapanese(((Volume) abstractViewer.getContent()).getLanguage()) ?
                "ja" : (LangUtil.isTraditionalChinese(((Volume) abstractViewer.getContent()).getLanguage()) ?
                "zh-TW" :
                "en"));
    }
}
