/*
 * Runs the in-book search result bar of an EPub3Viewer, stepping back and forward through results
 * held by the Epub3SearchController singleton. The bar is inflated from a ViewStub on the first
 * show, so the view fields stay null until then and the listeners check for that. Chapter-load and
 * page-load callbacks refresh the chapter title, progress bar and button states while the bar is
 * shown. close hides it, clears the search selection and refreshes the page history view.
 */
package com.mirivio.android.reading.epub3;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.views.ProgressIndicatorBar;

public class SearchBarController implements
        ContentViewerLifecycleDispatcher.OnChapterLoadListener,
        ContentViewerLifecycleDispatcher.OnPageTurnListener {

    private final EPub3Viewer viewer;

    /**
     * True between show and close; the listener callbacks do nothing while it is false.
     */
    private boolean isShown;

    private View main;

    private TextView label;
    private ImageView prev;
    private ImageView next;
    private ProgressIndicatorBar bar;

    public SearchBarController(EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Caches the inflated view because a ViewStub replaces itself on inflation, so a second
     * findViewById for the stub would return null; returns null if the stub is missing.
     */
    private View getMain() {
        if (main == null) {
            ViewStub stub = viewer.findViewById(R.id.book_search_bar_stub);
            if (stub != null) {
                main = stub.inflate();
                initSubViews();
            }
        }
        return main;
    }

    private void initSubViews() {
        prev = main.findViewById(R.id.book_search_bar_back);
        next = main.findViewById(R.id.book_search_bar_forward);
        label = main.findViewById(R.id.book_search_bar_text);
        bar = main.findViewById(R.id.book_search_bar_progress);

        // In right-to-left books the back-id and forward-id views swap roles, so the forward-id
        // view steps to earlier results, and the progress bar fills in reverse.
        if (viewer.isPageProgressionRightToLeft()) {
            // swap references
            ImageView tmp = prev;
            prev = next;
            next = tmp;

            bar.setReverse(true);
        }

        main.findViewById(R.id.book_search_bar_close).setOnClickListener(v -> close());
        next.setOnClickListener(v -> onNextSearch());
        prev.setOnClickListener(v -> onPrevSearch());
        label.setOnClickListener(v -> onResetToLastSearch());

        // Consuming every touch keeps taps on the bar from reaching the page underneath.
        main.setOnTouchListener((v, event) -> true);

        // Fills the title, progress and buttons straight after inflation; this works because show
        // sets isShown before calling getMain.
        onChapterLoaded(viewer);
        onPageLoaded(viewer);
        updateButtons();
    }

    public void show() {
        if (!isShown) {
            // Must be set before getMain, or the isShown guards in onChapterLoaded and
            // onPageLoaded would skip the first fill.
            isShown = true;
            getMain().setVisibility(View.VISIBLE);
        }
        // Runs on repeat calls too, refreshing the buttons of a bar already shown.
        update();
    }

    public void update() {
        if (isShown) {
            updateButtons();
        }
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer contentViewer) {
        if (isShown && label != null) {
            label.setText(Epub3SearchController.INSTANCE.getChapterTitle());
        }
    }

    @Override
    public void onPageLoaded(AbstractContentViewer contentViewer) {
        if (isShown && bar != null) {
            // Progress is the whole book's reading progress, not just the chapter's.
            float progress = (float) contentViewer.getCurrentChapterLocationDelegate().getBookProgress();
            bar.setProgress(progress, true);
            updateButtons();
        }
    }

    /**
     * Page-turn direction is not used; the bar refreshes in onPageLoaded instead.
     */
    @Override public void onGoBackward(AbstractContentViewer contentViewer) { }
    @Override public void onGoForward(AbstractContentViewer contentViewer) { }

    public void close() {
        // Does nothing before inflation or when already hidden.
        if (main != null && isShown) {
            isShown = false;
            main.setVisibility(View.GONE);
            Epub3SearchController.INSTANCE.resetSelection(viewer);
            viewer.getPageHistoryView().update();
        }
    }

    private void onNextSearch() {
        Epub3SearchController search = Epub3SearchController.INSTANCE;
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.ON_NEXT_SEARCH);
        int currentIndex = search.getSelected();
        int searchCount = search.getResultCount();
        // With 5 results and index 4 selected, 4 + 1 < 5 is false, so the current result is shown
        // again instead.
        boolean canNext = (currentIndex + 1 < searchCount);
        if (canNext) {
            int newIndex = currentIndex + 1;
            search.navigate(viewer, newIndex, PerformanceMetricsType.ON_NEXT_SEARCH);
            updateButtons();
        } else {
            search.navigate(viewer, currentIndex, PerformanceMetricsType.ON_NEXT_SEARCH);
            updateButtons();
        }
    }

    private void onPrevSearch() {
        Epub3SearchController search = Epub3SearchController.INSTANCE;
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.ON_PREV_SEARCH);
        int currentIndex = search.getSelected();
        // At index 0 there is no earlier result, so index 0 is shown again.
        if (currentIndex - 1 >= 0) {
            int newIndex = currentIndex - 1;
            search.navigate(viewer, newIndex, PerformanceMetricsType.ON_PREV_SEARCH);
            updateButtons();
        } else {
            search.navigate(viewer, currentIndex, PerformanceMetricsType.ON_PREV_SEARCH);
            updateButtons();
        }
    }

    private void onResetToLastSearch() {
        Epub3SearchController search = Epub3SearchController.INSTANCE;
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.ON_RESET_TO_LAST_SEARCH);
        int currentIndex = search.getSelected();
        // A negative selection is treated as no result, so nothing is navigated.
        if (currentIndex >= 0) {
            search.navigate(viewer, currentIndex, PerformanceMetricsType.ON_RESET_TO_LAST_SEARCH);
        }
    }

    private void updateButtons() {
        Epub3SearchController search = Epub3SearchController.INSTANCE;
        // Both buttons stay disabled while a search request or chapter load is in progress.
        boolean isRequestPending = search.isRequestPending() || viewer.isChapterLoadingInProgress();
        if (isRequestPending) {
            if (next != null) {
                next.setEnabled(false);
            }
            if (prev != null) {
                prev.setEnabled(false);
            }
        } else {
            int searchCount = search.getResultCount();
            int currentIndex = search.getSelected();
            int direction = search.getSelectionDir(viewer);
            if (next != null) {
                // Enabled if another result follows or the selection direction is positive: with 5
                // results and index 4 selected, it is enabled only when the direction is above 0.
                next.setEnabled(currentIndex + 1 < searchCount || direction > 0);
            }
            if (prev != null) {
                // At index 0 this is enabled only when the selection direction is negative.
                prev.setEnabled(currentIndex - 1 >= 0 || direction < 0);
            }
        }
    }

    public boolean isShown() {
        return isShown;
    }

}
