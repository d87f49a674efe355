package com.mirivio.android.reading;

import android.content.Context;
import android.view.MotionEvent;

import java.util.List;

/**
 * The words selected on the text selector's page, changed by touch: a touch away from a selection selects the word
 * under it, a touch on or beside a selection moves its nearer end, and dragging moves that end word by word.
 */
public class WordSelection {
    private final TextSelectorWebView webView;
    private TextSelectionListener listener;
    private List<WordSpan> spans;
    private int startWord = -1;
    private int endWord = -1;
    private int focusWord = -1;
    private int startOffset = Integer.MIN_VALUE;
    private int endOffset = Integer.MAX_VALUE;
    private boolean draggingStart;

    public WordSelection(Context context, TextSelectorWebView webView) {
        this.webView = webView;
    }

    public int getStartWord() {
        return startWord;
    }

    public int getEndWord() {
        return endWord;
    }

    /** The page y of the dragged start of the selection, for the focus word. */
    public int getStartOffset() {
        return startOffset;
    }

    /** The page y of the dragged end of the selection, for the focus word. */
    public int getEndOffset() {
        return endOffset;
    }

    /** The word the last touch moved the selection to. */
    public int getFocusWord() {
        return focusWord;
    }

    public List<WordSpan> getSpans() {
        return spans;
    }

    public void setSpans(List<WordSpan> spans) {
        this.spans = spans;
        webView.invalidate();
    }

    public void setRange(int startWord, int endWord) {
        this.startWord = startWord;
        this.endWord = endWord;
        focusWord = -1;
        webView.invalidate();
    }

    public void reset() {
        setRange(-1, -1);
    }

    public void setListener(TextSelectionListener listener) {
        this.listener = listener;
    }

    public void onTouch(MotionEvent event) {
        int x = (int) event.getX() + webView.getScrollX();
        int y = (int) event.getY() + webView.getScrollY();
        int word = wordAt(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (word < 0) {
                    return;
                }
                if (startWord < 0 || word < startWord - 1 || word > endWord + 1) {
                    startWord = word;
                    endWord = word;
                    draggingStart = false;
                } else {
                    draggingStart = Math.abs(word - startWord) < Math.abs(word - endWord);
                }
                moveTo(word, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (word >= 0 && startWord >= 0) {
                    moveTo(word, y);
                }
                webView.scrollWhileDragging(event);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && startWord >= 0) {
                    listener.onSelectionChanged(startWord, endWord);
                }
                break;
            default:
                break;
        }
    }

    /** Moves the dragged end to the word; dragged past the other end, the ends change roles. */
    private void moveTo(int word, int y) {
        if (draggingStart && word > endWord) {
            startWord = endWord;
            draggingStart = false;
        } else if (!draggingStart && word < startWord) {
            endWord = startWord;
            draggingStart = true;
        }
        if (draggingStart) {
            startWord = word;
            startOffset = y;
            endOffset = Integer.MAX_VALUE;
        } else {
            endWord = word;
            startOffset = Integer.MIN_VALUE;
            endOffset = y;
        }
        focusWord = word;
        webView.invalidate();
    }

    /** The word at the page point, else the nearest one; -1 before the page has reported its words. */
    private int wordAt(int x, int y) {
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; spans != null && i < spans.size(); i++) {
            int distance = spans.get(i).distanceTo(x, y);
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
