/*
 * Speaks the reader's pages aloud with Android text-to-speech. setEnabled creates the engine, and
 * continueReading sets the reading flag; once the engine has started, readPage asks the page
 * script for the shown page's text and speaks it. When an utterance finishes, nextPage shows and
 * reads the following page, or leaves the turn past the last page to the viewer. Clearing the
 * reading flag through stop or an utterance error ends this chain.
 */
package com.mirivio.android.reading;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the older EPub reader's pages aloud (Android text-to-speech) while the reading setting is
 * on: page after page, then on into the next chapter, whose load comes back to continueReading.
 */
public class SpeechController {
    private static final String UTTERANCE_ID = "epub_page";

    private EPubViewerBase viewer;
    private TextToSpeech textToSpeech;
    private boolean ready;
    private boolean enabled;
    private boolean reading;

    public SpeechController(EPubViewerBase viewer) {
        this.viewer = viewer;
    }

    public void attach(EPubViewerBase viewer, InputHandler inputHandler) {
        this.viewer = viewer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && textToSpeech == null) {
            textToSpeech = new TextToSpeech(viewer, status -> {
                // Engine start is asynchronous: if continueReading came first, reading is already
                // true and the first page is read from here.
                ready = status == TextToSpeech.SUCCESS;
                if (ready && reading) {
                    readPage("v1_pageText()");
                }
            });
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Progress callbacks can arrive off the UI thread, and nextPage works on the
                    // viewer, so it is posted.
                    viewer.runOnUiThread(SpeechController.this::nextPage);
                }

                @Override
                public void onError(String utteranceId) {
                    // A readPage callback still pending then speaks nothing.
                    reading = false;
                }
            });
        } else if (!enabled) {
            release();
        }
    }

    /** Reads the shown page, and goes on from there. */
    public void continueReading() {
        if (enabled) {
            reading = true;
            // Before the engine is ready only the flag is set, and the init callback does the
            // reading.
            if (ready) {
                readPage("v1_pageText()");
            }
        }
    }

    private void nextPage() {
        if (!reading) {
            return;
        }
        final ReadingPosition position = viewer.readingPosition;
        final int next = position.getCurrentPage() + 1;
        // On page 3 of 5, next is 4, so page 4 is shown and read; on page 4, next is 5, past the
        // last page, so the viewer turns the page itself.
        if (next < position.getPageCount()) {
            readPage("v1_showPage(" + next + "); v1_pageText()");
        } else {
            // The next chapter's load calls continueReading again once it is shown.
            viewer.navigateByPage(next);
        }
    }

    private void readPage(String script) {
        viewer.webViewController.evaluate(script, value -> {
            String text = null;
            // Wrapping the value in brackets lets JSONArray parse the quoted string, so "\"Hi\""
            // gives Hi.
            try {
                // The script's string comes back JSON-encoded.
                text = value == null || "null".equals(value) ? null : new JSONArray("[" + value + "]").getString(0);
            } catch (JSONException e) {
                // A value that is not valid JSON is spoken as it came.
                text = value;
            }
            if (reading && textToSpeech != null && !TextUtils.isEmpty(text)) {
                // QUEUE_FLUSH drops anything still queued before this page.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
            }
        });
    }

    public void stop() {
        reading = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public void release() {
        stop();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            // Nulling the engine and clearing ready let a later setEnabled(true) build a new
            // engine, and continueReading waits for that engine to start.
            textToSpeech = null;
            ready = false;
        }
    }
}
