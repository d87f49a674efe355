/*
 * Handles the audiobook player's toolbar menu. start subscribes to two toolbar streams. Clicks on
 * the report-problem item log an analytics event and start a problem report. Clicks on the
 * table-of-contents item open that screen. Prepare events show the table-of-contents item only for
 * content that is not a preview. stop releases the table-of-contents and problem-report helpers
 * and drops both subscriptions.
 */
package com.mirivio.android.audio.ui;

import android.view.MenuItem;

import androidx.core.util.Pair;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.problem.ProblemReporter;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class AudiobookPlayerMenuHandler {

    private final AudiobookContentLoader mContentLoader;
    private final AudiobookTocScreenHandler mTocScreenHandler;
    private final ProblemReporter mProblemReporter;
    /**
     * stop uses clear rather than dispose, so the composite stays usable and a later start can add
     * new subscriptions.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;
    private final AudiobookServiceAnalytics mAnalytics;

    AudiobookPlayerMenuHandler(AudiobookContentLoader contentLoader,
            AudiobookTocScreenHandler tocScreenHandler,
            ProblemReporter problemReporter,
            AudiobookPlayerToolbarEmitter toolbarEmitter,
            AudiobookServiceAnalytics audiobookServiceAnalytics) {

        mContentLoader = contentLoader;
        mTocScreenHandler = tocScreenHandler;
        mProblemReporter = problemReporter;
        mToolbarEmitter = toolbarEmitter;
        mAnalytics = audiobookServiceAnalytics;
    }

    void start() {
        subscribeToToolbarClickEvents();
        subscribeToToolbarPrepareEvents();
    }

    void stop() {
        mTocScreenHandler.release();
        mProblemReporter.release();
        mDisposable.clear();
    }

    private void subscribeToToolbarClickEvents() {
        mToolbarEmitter.toolbarItemsClicked()
                .doOnSubscribe(mDisposable::add)
                .map(MenuItem::getItemId)
                .subscribe(id -> {
                    // The id is a boxed Integer, so equals compares values. Ids other than these
                    // two are ignored.
                    if (id.equals(R.id.report_problem_menu_item)) {
                        reportProblem();
                    } else if (id.equals(R.id.audiobook_table_of_contents_item)) {
                        showToc();
                    }
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar item clicks"));
    }

    private void subscribeToToolbarPrepareEvents() {
        mToolbarEmitter.toolbarItemsPrepared()
                .doOnSubscribe(mDisposable::add)
                .filter(menu -> menu.findItem(R.id.audiobook_table_of_contents_item) != null)
                .map(menu -> menu.findItem(R.id.audiobook_table_of_contents_item))
                .flatMap(menuItem -> shouldShowTocItem(), Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> ((MenuItem) pair.first).setVisible((Boolean) pair.second),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar prepare events"));
    }

    private Observable<Boolean> shouldShowTocItem() {
        return mContentLoader.loadContent()
                .map(item -> !item.isPreview())
                .toObservable();
    }

    private void showToc() {
        mTocScreenHandler.show(Origin.MENU_ITEM);
    }

    private void reportProblem() {
        // The analytics event is recorded before the report starts, so it is logged even if report
        // throws.
        mAnalytics.trackContentProblemReported(Origin.MENU_ITEM);
        mProblemReporter.report();
    }
}
