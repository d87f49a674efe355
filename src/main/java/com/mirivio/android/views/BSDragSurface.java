/*
 * Emulates platform drag and drop inside this one FrameLayout. startDrag snapshots the registered
 * listeners into a BSDragData, adds a shadow ImageView drawn by the shadow builder, and then
 * replays the touch stream as BSDragEvents that use the platform DragEvent action codes. While a
 * drag is active, onInterceptTouchEvent claims the gesture. onTouchEvent then moves the shadow,
 * recomputes which listened views contain the point, and dispatches entered, exited and location
 * events. On up it offers the drop, and on up or cancel it sends ended and tears the drag down.
 * isDragging is true exactly while dragData is non-null, and startDrag relies on lastEvent having
 * been set by an earlier intercepted touch.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirivio.android.ui.BSDragShadowBuilder;
import com.mirivio.android.ui.CoordinateHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BSDragSurface extends FrameLayout {
    /**
     * Fields are set once in the constructor and never change. The dispatch methods below set data
     * only for drop events and result only for the ended event.
     */
    public static class BSDragEvent {
        private int action;
        private Object data;
        private Object localState;
        /**
         * Boxed so that events with no result can pass null, which getResult reports as false.
         */
        private Boolean result;

        public BSDragEvent(int action, Object data, Object localState, Boolean result) {
            this.action = action;
            this.data = data;
            this.localState = localState;
            this.result = result;
        }

        public int getAction() {
            return action;
        }

        /**
         * The drop result carried by the ENDED event; false for any other event.
         */
        public boolean getResult() {
            return result != null && result;
        }

        /**
         * Get the data passed to startDrag. Only the drop event carries it;
         * for any other event this throws an IllegalStateException.
         */
        public Object getData() {
            if(data == null) {
                throw new IllegalStateException();
            }
            return data;
        }

        public Object getLocalState() {
            return localState;
        }
    }
    public interface BSOnDragListener {
        /**
         * Called when a drag event is dispatched to a view registered as a drag listener.
         * Returning false stops most further events from reaching this view for the current drag.
         */
        public boolean onDrag(View v, BSDragEvent event);
    }

    /**
     * Per-drag state. It keeps a copy of the listener map taken at start, plus membership sets
     * that checkViewsAgainstPoint rebuilds on each touch cycle.
     */
    private static class BSDragData {
        // the data attached to the drag operation
        private final Object data;

        // the drag state for a specific implementation
        private final Object localState;

        // the listeners for this drag operation
        private final Map<View, BSOnDragListener> listeners;

        // views whose listeners have returned false
        private final Set<View> ignoring;

        // views currently containing touch events (for tracking ENTERED/EXITED states)
        private final Map<View, Point> inside;

        // views that have just entered as of this drag cycle
        private Set<View> entering;

        // views that exited as of this drag cycle
        private Set<View> exiting;

        public BSDragData(Object data, Object localState, Map<View, BSOnDragListener> listeners) {
            this.data = data;
            this.localState = localState;
            // Copying means addDragListener calls made during a drag only take effect for later
            // drags.
            this.listeners = new HashMap(listeners);
            this.ignoring = new HashSet<View>();
            this.inside = new HashMap<View, Point>();
            this.entering = new HashSet<View>();
            this.exiting = new HashSet<View>();
        }

        public BSOnDragListener getListener(View v) {
            return listeners.get(v);
        }

        public Set<View> getViews() {
            return listeners.keySet();
        }

        public boolean isViewListening(View v) {
            return !ignoring.contains(v);
        }

        public void stopListening(View v) {
            ignoring.add(v);
        }

        public void resetEnteringAndExiting() {
            entering.clear();
            exiting.clear();
        }

        /**
         * A view counts as entering only on the cycle it first appears in inside; later calls just
         * refresh its stored point. The point is copied because callers reuse one outPoint for
         * every view. For example, a view found inside on cycles 1 and 2 is entering only on cycle
         * 1.
         */
        public void setViewInside(View v, Point point) {
            if(point == null) {
                throw new IllegalArgumentException();
            }
            if(!inside.containsKey(v)) {
                entering.add(v);
            }
            inside.put(v, new Point(point));
        }

        /**
         * An exit is recorded only when the view was inside, so views that stay outside never
         * produce exited events.
         */
        public void setViewOutside(View v) {
            if(inside.containsKey(v)) {
                exiting.add(v);
            }
            inside.remove(v);
        }

        /**
         * Null means the view is outside, and dispatchEvent uses that to skip location events.
         */
        public Point getTouchPoint(View v) {
            return inside.get(v);
        }

        public boolean isEntering(View v) {
            return entering.contains(v);
        }

        public boolean isExiting(View v) {
            return exiting.contains(v);
        }

        /**
         * Returns a snapshot, so listeners can run while the live map is left untouched.
         */
        public Set<View> getInsideViews() {
            return new HashSet(inside.keySet());
        }

        public Object getData() {
            return data;
        }

        public Object getLocalState() {
            return localState;
        }
    }

    /**
     * Views registered through addDragListener; each drag copies this map when it starts.
     */
    private Map<View, BSOnDragListener> dragListeners = Collections.synchronizedMap(new HashMap<View, BSOnDragListener>());
    private ImageView shadowView;
    private BSDragData dragData;
    /**
     * Last intercepted touch position in this layout's coordinates; startDrag uses it as the
     * starting point.
     */
    private Point lastEvent;

    public BSDragSurface(Context context) {
        this(context, null);
    }

    public BSDragSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        return onTouchEvent(event.getActionMasked(), point);
    }

    /**
     * Shared by real touches and by the synthetic ACTION_DOWN from startDrag. DOWN falls through
     * into MOVE, so the started event is followed at once by a first hit test. UP falls through
     * into CANCEL, so ended carries the drop result, while a plain cancel reports false. The
     * method returns true whether or not a drag is active.
     */
    private boolean onTouchEvent(int action, Point point) {
        boolean result = false;
        if(isDragging()) {
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    dispatchBeginDraggingEvent();
                case MotionEvent.ACTION_MOVE:
                    // The negative margins set in obtainDragShadow offset the shadow, so this
                    // translation places the builder's touch point under the finger.
                    shadowView.setTranslationX(point.x);
                    shadowView.setTranslationY(point.y);
                    // The hit test has to run first, so the entered and exited sets reflect this
                    // cycle before those events go out.
                    checkViewsAgainstPoint(point);
                    dispatchEnterEvent();
                    dispatchExitEvent();
                    dispatchLocationEvent();
                    break;
                case MotionEvent.ACTION_UP:
                    result = dispatchDropEvent();
                case MotionEvent.ACTION_CANCEL:
                    dispatchEndDraggingEvent(result);
                    cleanUp();
                    break;
                default: break;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // return true if we're already dragging the content
        lastEvent = new Point((int) event.getX(), (int) event.getY());
        return isDragging();
    }

    public void startDrag(Object data, BSDragShadowBuilder dragShadowBuilder, Object localState) {
        // A second startDrag during an active drag is ignored.
        if(!isDragging()) {
            dragData = new BSDragData(data, localState, dragListeners);
            shadowView = obtainDragShadow(dragShadowBuilder);
            onTouchEvent(MotionEvent.ACTION_DOWN, lastEvent);
        }
    }

    public boolean isDragging() {
        return dragData != null;
    }

    public void addDragListener(View v, BSOnDragListener onDragListener) {
        dragListeners.put(v, onDragListener);
    }

    /**
     * Asks the builder for a size and a touch point, draws into an ARGB_8888 bitmap of that size,
     * and anchors the view at the top left with negative margins. For example, size 100x60 with
     * touch point 50,30 gives margins -50,-30, so a translation of 200,150 puts shadow pixel 50,30
     * at 200,150. Bitmap.createBitmap rejects a width or height of zero.
     */
    public ImageView obtainDragShadow(BSDragShadowBuilder dragShadowBuilder) {
        Point size = new Point();
        Point touchPoint = new Point();
        dragShadowBuilder.onProvideShadowMetrics(size, touchPoint);
        Bitmap shadow = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        shadow.prepareToDraw();
        dragShadowBuilder.onDrawShadow(new Canvas(shadow));
        ImageView result = new ImageView(getContext());
        result.setImageBitmap(shadow);
        LayoutParams params = new LayoutParams(size.x, size.y, Gravity.TOP|Gravity.LEFT);
        params.setMargins(-touchPoint.x, -touchPoint.y, 0, 0);
        addView(result, params);
        return result;
    }

    public void releaseDragShadow(ImageView dragShadow) {
        removeView(dragShadow);
    }

    private void cleanUp() {
        dragData = null;
        releaseDragShadow(shadowView);
    }

    /**
     * getHitRect gives bounds in the parent's coordinates, and the loop adds each ancestor's left
     * and top until it reaches this surface. For example, a hit rect of 10,10,50,50 inside a child
     * placed at 100,20 becomes 110,30,150,70. v must be a descendant of this surface. outPoint
     * receives the point in v's coordinates even when v does not contain it.
     */
    private boolean isTouchInView(View v, Point inPoint, Point outPoint) {
        Rect bounds = new Rect();
        v.getHitRect(bounds);
        ViewParent ancestor = v.getParent();
        while(ancestor != this) {
            if(ancestor instanceof View) {
                View ancestorView = (View) ancestor;
                bounds.set(bounds.left + ancestorView.getLeft(), bounds.top + ancestorView.getTop(), bounds.right + ancestorView.getLeft(), bounds.bottom + ancestorView.getTop());
            }
            ancestor = ancestor.getParent();
        }
        if(outPoint != null) {
            CoordinateHelper.convertPointToDescendant(this, v, inPoint, outPoint);
        }
        return bounds.contains(inPoint.x, inPoint.y);
    }

    protected void checkViewsAgainstPoint(Point point) {
        // Clearing the previous cycle's sets makes entered and exited fire once per transition.
        // Every listened view is tested, including ignored ones, so inside stays accurate.
        dragData.resetEnteringAndExiting();
        Point outPoint = new Point();
        for(View v : dragData.getViews()) {
            if(isTouchInView(v, point, outPoint)) {
                dragData.setViewInside(v, outPoint);
            } else {
                dragData.setViewOutside(v);
            }
        }
    }

    protected void dispatchBeginDraggingEvent() {
        BSDragEvent event = new BSDragEvent(DragEvent.ACTION_DRAG_STARTED, null, dragData.getLocalState(), null);
        // Started goes to every view regardless of position; at this stage no view is ignored yet.
        dispatchEvent(event, false, false, false, false);
    }

    protected void dispatchLocationEvent() {
        BSDragEvent event = new BSDragEvent(DragEvent.ACTION_DRAG_LOCATION, null, dragData.getLocalState(), null);
        // Sent only to views that still listen and currently contain the point.
        dispatchEvent(event, true, true, false, false);
    }

    protected void dispatchEndDraggingEvent(boolean result) {
        BSDragEvent event = new BSDragEvent(DragEvent.ACTION_DRAG_ENDED, null, dragData.getLocalState(), result);
        // Ended reaches every view, including those that returned false earlier.
        dispatchEvent(event, false, false, false, false);
    }

    protected void dispatchEnterEvent() {
        BSDragEvent event = new BSDragEvent(DragEvent.ACTION_DRAG_ENTERED, null, dragData.getLocalState(), null);
        dispatchEvent(event, true, false, true, false);
    }

    protected void dispatchExitEvent() {
        BSDragEvent event = new BSDragEvent(DragEvent.ACTION_DRAG_EXITED, null, dragData.getLocalState(), null);
        dispatchEvent(event, true, false, false, true);
    }

    // the first view under the touch point that accepts the drop wins
    protected boolean dispatchDropEvent() {
        BSDragEvent event = new BSDragEvent(DragEvent.ACTION_DROP, dragData.getData(), dragData.getLocalState(), null);
        boolean result = false;
        // The drop skips the ignoring set and is offered only to views that contain the point.
        // When several overlap, the iteration order of the copied set decides which view gets the
        // first chance.
        for(View v : dragData.getInsideViews()) {
            if(dragData.getListener(v).onDrag(v, event)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The flags act as filters. respectIgnoring skips views that returned false earlier, usePoints
     * skips views outside the point, and the enter and exit flags limit delivery to views that
     * changed state this cycle. A false return from any event adds the view to the ignoring set,
     * which affects only later events that respect it.
     */
    protected void dispatchEvent(BSDragEvent event, boolean respectIgnoring, boolean usePoints, boolean isEnterEvent, boolean isExitEvent) {
        for(View v : dragData.getViews()) {
            Point point = dragData.getTouchPoint(v);
            if(((respectIgnoring && !dragData.isViewListening(v)) ||
                (usePoints && point == null)) ||
                (isEnterEvent && !dragData.isEntering(v)) ||
                (isExitEvent && !dragData.isExiting(v))) {
                continue;
            }
            if(!dragData.getListener(v).onDrag(v, event)) {
                dragData.stopListening(v);
            }
        }
    }
}
