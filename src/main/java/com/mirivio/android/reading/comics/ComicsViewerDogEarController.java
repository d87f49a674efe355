/*
 * Shows and hides the dog-ear views of the comics viewer's current spread, on top of the
 * fixed-layout dog-ear bookkeeping in the parent. Adding a dog-ear shows its view at once.
 * Removing one starts the view's hide, and after the grace period the view returns, a Timer task
 * posted to the UI thread makes it invisible. Delayed hides are tracked per view in pendingHides,
 * so showing a view again cancels its pending hide. On resume, visibility for the current spread
 * is rebuilt from dogearPageMap.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.content.Dogear;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ComicsViewerDogEarController extends AbstractFLEPubDogEarController {

    public ComicsViewerDogEarController(ComicsViewer viewer) {
        super(viewer);
    }

    /**
     * Created on the first delayed hide and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Delayed hides that have not yet run, keyed by the view they will hide.
     */
    private final Map<DogEarView, TimerTask> pendingHides = new HashMap<>();

    @Override
    protected void addDogear(int location, boolean pageIsRightSide) {
        // The view is shown before the parent records the dog-ear, and any pending hide for it is
        // cancelled first.
        DogEarView dogEarView = pageIsRightSide ? getCurrentRightDogearView() : getCurrentLeftDogearView();
        showDogearView(dogEarView);
        super.addDogear(location, pageIsRightSide);
    }

    @Override
    protected void removeDogear(Dogear dogear, boolean onRightPage) {
        DogEarView dogEarView = onRightPage ? getCurrentRightDogearView() : getCurrentLeftDogearView();
        hideDogearView(dogEarView);
        super.removeDogear(dogear, onRightPage);
    }

    private void hideDogearView(final DogEarView dogearView) {
        if (dogearView != null) {
            // The returned value is used as a Timer delay in milliseconds. Zero or a negative
            // value hides the view immediately.
            int dismissalGracePeriod = dogearView.hide();
            if (dismissalGracePeriod <= 0) {
               dogearView.setVisible(false);
            } else {
               TimerTask hideTask = new TimerTask() {
                   @Override
                   public void run() {
                       // Captures this task so the UI-thread check can tell whether it is still
                       // the current hide for the view.
                       final TimerTask self = this;
                       viewer.runOnUiThread(()-> {
                               // If the view was shown again or a newer hide replaced this one,
                               // the map no longer holds this task and the view is left as is.
                               // This also covers a task whose run had already started when it was
                               // cancelled.
                               if (pendingHides.get(dogearView) == self) {
                                   pendingHides.remove(dogearView);
                                   dogearView.setVisible(false);
                               }
                       });
                   }
               };
               // A second hide for the same view replaces the map entry. The older task still
               // fires but fails the check above.
               pendingHides.put(dogearView, hideTask);
               if (timer == null) {
                   timer = new Timer();
               }
               timer.schedule(hideTask, dismissalGracePeriod);
           }
        }
    }

    private void showDogearView(final DogEarView dogearView) {
        if (dogearView != null) {
            TimerTask pendingHide = pendingHides.remove(dogearView);
            if (pendingHide != null) {
                pendingHide.cancel();
            }
            dogearView.show();
        }
    }

    @Override
    public void onDestroy(AbstractContentViewer viewer) {
        // Stops any delayed hides still waiting to run before the parent cleans up.
        if (timer != null) timer.cancel();
        super.onDestroy(viewer);
    }

    public void checkForDogearsOnCurrentSpread() {
        checkForDogearsOnSpread(viewer.getCurrentSpreadNumber(), getCurrentLeftDogearView(), getCurrentRightDogearView());
    }

    public void checkForDogearsOnSpread(int spreadNumber, DogEarView leftDogearView, DogEarView rightDogearView) {
        // Invalid spread numbers leave both views untouched. A double-page spread looks up each
        // side by its own chapter number. A single page can show only the right view, and the left
        // view is always hidden.
        if (!viewer.isValidSpreadNumber(spreadNumber)) {
            return;
        }
        if (viewer.isDoublePageSkeleton(spreadNumber)) {
            setDogearVisibility(rightDogearView, dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNumber, true)) != null);
            setDogearVisibility(leftDogearView, dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNumber, false)) != null);
        } else {
            setDogearVisibility(rightDogearView, dogearPageMap.get(viewer.getFirstChapterNumber(spreadNumber)) != null);
            setDogearVisibility(leftDogearView, false);
        }
    }

    private void setDogearVisibility(DogEarView dogearView, boolean visibility) {
        if (dogearView != null) {
            dogearView.setVisible(visibility);
        }
    }

    @Override
    protected void doRefreshDogearOnResume() {
        // Posted to the UI thread because the check changes view visibility.
        viewer.runOnUiThread(this::checkForDogearsOnCurrentSpread);
    }

    private DogEarView getCurrentLeftDogearView() {
        return ((ComicsViewer)viewer).getCurrentDogearView(false);
    }

    private DogEarView getCurrentRightDogearView() {
        return ((ComicsViewer)viewer).getCurrentDogearView(true);
    }
}
