/*
 * Fans out viewer, book, chapter and page events to four separate listener lists, each guarded by
 * a lock on the list itself. Listeners are called in the order they were added, and adding the
 * same listener twice means it is called twice. A full ContentViewerListener is added to all four
 * lists at once. Removal only clears whole lists.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.reading.common.AbstractContentViewer;

import java.util.LinkedList;
import java.util.List;

public class ContentViewerLifecycleDispatcher {

    public interface OnViewerListener {
        void onCreate(AbstractContentViewer viewer);
        void onDestroy(AbstractContentViewer viewer);
        void onResume(AbstractContentViewer viewer);
        void onPostResume(AbstractContentViewer viewer);
        void onPause(AbstractContentViewer viewer);
    }

    public interface OnBookListener {
        void onOpenBook(AbstractContentViewer viewer);
        void onCloseBook(AbstractContentViewer viewer);
    }

    public interface OnChapterLoadListener {
        void onChapterLoaded(AbstractContentViewer viewer);
    }

    public interface OnPageTurnListener {
        void onPageLoaded(AbstractContentViewer viewer);
        void onGoForward(AbstractContentViewer viewer);
        void onGoBackward(AbstractContentViewer viewer);
    }

    /**
     * LinkedList instances that serve both as storage and as their own locks. Every add, clear and
     * dispatch on a list synchronizes on that list.
     */
    private List<OnViewerListener> viewerListeners;
    private List<OnBookListener> bookListeners;
    private List<OnChapterLoadListener> chapterListeners;
    private List<OnPageTurnListener> pageListeners;

    public ContentViewerLifecycleDispatcher()  {
        viewerListeners = new LinkedList<OnViewerListener>();
        bookListeners = new LinkedList<OnBookListener>();
        chapterListeners = new LinkedList<OnChapterLoadListener>();
        pageListeners = new LinkedList<OnPageTurnListener>();
    }

    /**
     * Adds the listener to each list in turn under that list's own lock, so the four adds are not
     * one atomic step.
     */
    public void addContentViewerListener(ContentViewerListener listener) {
        addOnViewerListener(listener);
        addOnBookListener(listener);
        addOnChapterLoadListener(listener);
        addOnPageTurnListener(listener);
    }

    public void addOnViewerListener(OnViewerListener listener) {
        // Waits while another thread is dispatching from this list, because dispatch holds the
        // same lock for the whole loop.
        synchronized(viewerListeners) {
            viewerListeners.add(listener);
        }
    }

    public void addOnBookListener(OnBookListener listener) {
        synchronized(bookListeners) {
            bookListeners.add(listener);
        }
    }

    public void removeAllOnViewerListeners() {
        synchronized(viewerListeners) {
            viewerListeners.clear();
        }
    }

    public void removeAllOnBookListeners() {
        synchronized(bookListeners) {
            bookListeners.clear();
        }
    }

    public void onOpenBook(AbstractContentViewer viewer) {

        synchronized(bookListeners) {
            // The lock is held while callbacks run, so a slow listener delays registration from
            // other threads. A callback must not add to or clear this same list, because the lock
            // is reentrant and the loop's iterator would then throw
            // ConcurrentModificationException.
            for (OnBookListener bookListener : bookListeners) {
                bookListener.onOpenBook(viewer);
            }
        }
    }

    public void onCloseBook(AbstractContentViewer viewer) {
        synchronized(bookListeners) {
            for (OnBookListener bookListener : bookListeners) {
                bookListener.onCloseBook(viewer);
            }
        }
    }

    public void onCreate(AbstractContentViewer viewer) {
        synchronized(viewerListeners) {
            for (OnViewerListener viewerListener : viewerListeners) {
                viewerListener.onCreate(viewer);
            }
        }
    }

    public void onDestroy(AbstractContentViewer viewer) {
        synchronized(viewerListeners) {
            for (OnViewerListener viewerListener : viewerListeners) {
                viewerListener.onDestroy(viewer);
            }
        }
    }

    public void onResume(AbstractContentViewer viewer) {
        synchronized(viewerListeners) {
            for (OnViewerListener viewerListener : viewerListeners) {
                viewerListener.onResume(viewer);
            }
        }
    }

    public void onPostResume(AbstractContentViewer viewer) {
        synchronized(viewerListeners) {
            for (OnViewerListener viewerListener : viewerListeners) {
                viewerListener.onPostResume(viewer);
            }
        }
    }
    
    public void onPause(AbstractContentViewer viewer) {
        synchronized(viewerListeners) {
            for (OnViewerListener viewerListener : viewerListeners) {
                viewerListener.onPause(viewer);
            }
        }
    }

    public void addOnChapterLoadListener(OnChapterLoadListener listener) {
        synchronized(chapterListeners) {
            chapterListeners.add(listener);
        }
    }

    public void removeAllOnChapterLoadListeners() {
        synchronized(chapterListeners) {
            chapterListeners.clear();
        }
    }

    public void onChapterLoaded(AbstractContentViewer viewer) {
        synchronized(chapterListeners) {
            for (OnChapterLoadListener chapterListener : chapterListeners) {
                chapterListener.onChapterLoaded(viewer);
            }
        }
    }

    public void addOnPageTurnListener(OnPageTurnListener listener) {
        synchronized(pageListeners) {
            pageListeners.add(listener);
        }
    }

    public void removeAllOnPageTurnListeners() {
        synchronized(pageListeners) {
            pageListeners.clear();
        }
    }

    public void onPageLoaded(AbstractContentViewer viewer) {
        synchronized(pageListeners) {
            for (OnPageTurnListener pageListener : pageListeners) {
                pageListener.onPageLoaded(viewer);
            }
        }
    }

    public void onGoForward(AbstractContentViewer viewer) {
        synchronized(pageListeners) {
            for (OnPageTurnListener pageListener : pageListeners) {
                pageListener.onGoForward(viewer);
            }
        }
    }

    public void onGoBackward(AbstractContentViewer viewer) {
        synchronized(pageListeners) {
            for (OnPageTurnListener pageListener : pageListeners) {
                pageListener.onGoBackward(viewer);
            }
        }
    }

    /**
     * Clears the lists one after another. A dispatch already running on another thread finishes
     * before its list is cleared.
     */
    public void removeAllListeners() {
        removeAllOnBookListeners();
        removeAllOnChapterLoadListeners();
        removeAllOnViewerListeners();
        removeAllOnPageTurnListeners();
    }
}
