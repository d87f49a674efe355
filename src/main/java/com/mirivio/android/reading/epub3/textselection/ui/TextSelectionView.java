/*
 * Draws a start and an end handle bitmap at the corners of two selection rectangles and tracks
 * touches that land on those handles, telling an OnSelectionMoveListener when a handle drag starts
 * and stops. dispatchTouchEvent lets a gesture through untouched unless both rectangles are
 * non-empty and the touch is already part of a drag or falls inside a handle touch area. For a
 * tracked gesture it records the touch-down point and compares each move against the squared touch
 * slop. While the finger stays inside the slop, a delayed handler message marks the handle as
 * held. Handle bitmaps are decoded on attach and recycled on detach.
 */
package com.mirivio.android.reading.epub3.textselection.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mirivio.android.R;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;

public class TextSelectionView extends View implements Handler.Callback {
    /**
     * Delay before a still finger counts as holding a handle: twice the system long-press timeout.
     */
    private final static int LONG_PRESS_TIMEOUT = 2 * ViewConfiguration.getLongPressTimeout();

    private SelectionAnchor activeSelectionAnchor = SelectionAnchor.EMPTY;
    /**
     * Hit-test areas for the two handles, checked against the integer-truncated touch point before
     * any tracking starts.
     */
    private Rect startHandleTouchArea;
    private Rect endHandleTouchArea;
    /**
     * A value of -1 marks that no touch-down is recorded; requestAutoExtendSelectionAsNeeded
     * treats a negative value as zero movement.
     */
    private float touchDownX = -1;
    private float touchDownY = -1;
    /**
     * Position of the previous event in the gesture, so slop is measured per move rather than from
     * the touch-down.
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;

    private Bitmap startHandleBitmap;
    private Bitmap endHandleBitmap;
    private int handleHorzOffset;
    private int startHandleVertOffset;
    private int endHandleVertOffset;
    private int handleWidth;
    private int handleHeight;
    private Rect startRect;
    private Rect endRect;
    private boolean confirmedMove;
    private boolean isSelectionHandleHeld;
    /**
     * Kept squared so distance checks need no square root, e.g. a slop of 8 gives 64, and a move
     * of (5, 6) gives 61, which stays inside it.
     */
    private int touchSlopSquare;
    private OnSelectionMoveListener moveListener;
    private boolean isSelectionMoving;
    private Paint rectPaint;
    private Handler handler = new Handler(this);

    private boolean needsAdjust;

    @SuppressWarnings("unused")
    public TextSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
        // Starts with no pending held message and the held flag cleared.
        resetSelectionHandleState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_selector_start);
        endHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_selector_end);
        handleWidth = startHandleBitmap.getWidth();
        // The handle is centred horizontally on the rectangle corner; a 30 px tall bitmap gives a
        // start offset of 20 and an end offset of 10.
        handleHorzOffset = handleWidth / 2;
        handleHeight = startHandleBitmap.getHeight();
        startHandleVertOffset = handleHeight * 2 / 3;
        endHandleVertOffset = handleHeight - startHandleVertOffset;

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(1.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmaps are decoded again in onAttachedToWindow, so each attach/detach pair owns its
        // own pair of bitmaps.
        startHandleBitmap.recycle();
        startHandleBitmap = null;

        endHandleBitmap.recycle();
        endHandleBitmap = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no visible selection, touches go through normal dispatch with no handle tracking.
        if (startRect == null || endRect == null || startRect.isEmpty() || endRect.isEmpty()) {
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        // Only a touch on a handle starts tracking; once moving, later events of the gesture are
        // tracked even outside both handle areas.
        if (!isSelectionMoving && !startHandleTouchArea.contains((int) x, (int) y) && !endHandleTouchArea.contains((int) x, (int) y)) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();

        // Runs before the switch, so on ACTION_MOVE it reads the touch-down point stored by the
        // earlier ACTION_DOWN.
        requestAutoExtendSelectionAsNeeded(action, x, y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                // Fires onMovementStarts on the listener if the view was not already moving.
                setIsSelectionMoving(true);
                needsAdjust = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = needsAdjust ? (int) (touchDownX - x) : 0;
                int dy = needsAdjust ? (int) (touchDownY - y) : 0;
                break;

            case MotionEvent.ACTION_UP:
                dx = needsAdjust ? (int) (touchDownX - x) : 0;
                dy = needsAdjust ? (int) (touchDownY - y) : 0;
                setIsSelectionMoving(false);
                touchDownX = -1;
                touchDownY = -1;
                break;

            // Cancel and any other action end the drag the same way as ACTION_UP.
            default:
                setIsSelectionMoving(false);
                touchDownX = -1;
                touchDownY = -1;
                break;
        }
        needsAdjust = false;
        // The event always reaches the normal View dispatch as well, whether or not it was
        // tracked.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelectionHandles(canvas);
    }

    private void drawSelectionHandles(Canvas canvas) {
        if (startRect != null && endRect != null && !startRect.isEmpty() && !endRect.isEmpty()) {
            canvas.save();
            // UNION with the full canvas rect widens the clip, so handles that hang over the view
            // edge past the current clip are still drawn.
            canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.UNION);
            // The start handle sits on the top-left corner of startRect; the end handle on the
            // bottom-right corner of endRect.
            canvas.drawBitmap(startHandleBitmap, startRect.left - handleHorzOffset, startRect.top - startHandleVertOffset, null);
            canvas.drawBitmap(endHandleBitmap, endRect.right - handleHorzOffset, endRect.bottom - endHandleVertOffset, null);
            invalidate();
            canvas.restore();
        }
    }

    public interface OnTouchEventListener {
    }

    public interface OnSelectionMoveListener {
        void onMovementStarts();

        void onMovementEnds();
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        // empty for now
    }

    public void setOnSelectionMoveListener(OnSelectionMoveListener listener) {
        moveListener = listener;
    }

    /**
     * Notifies only on a real change, so repeated calls with the same value send no duplicate
     * callbacks.
     */
    private void setIsSelectionMoving(boolean moving) {
        if (moving != isSelectionMoving) {
            if (moveListener != null) {
                if (moving) {
                    moveListener.onMovementStarts();
                } else {
                    moveListener.onMovementEnds();
                }
            }
        }
        isSelectionMoving = moving;
    }

    private void requestAutoExtendSelectionAsNeeded(final int action, final float x, final float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = x;
                lastTouchY = y;
                confirmedMove = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveX = lastTouchX < 0 ? 0 : (int) (lastTouchX - x);
                int moveY = lastTouchY < 0 ? 0 : (int) (lastTouchY - y);
                int squaredMoved = moveX * moveX + moveY * moveY;
                // A move of at least the slop since the last event cancels the held timer; a
                // smaller move schedules one if none is pending, so the flag is set only after the
                // finger stays nearly still.
                if (squaredMoved >= touchSlopSquare) {
                    resetSelectionHandleState();
                } else {
                    sendSelectionHandleHeldMessage();
                }
                lastTouchX = x;
                lastTouchY = y;
                // confirmedMove latches true once the distance from the touch-down reaches the
                // slop, and stays true until the next ACTION_DOWN.
                if (!confirmedMove) {
                    int downMoveX = touchDownX < 0 ? 0 : (int) (touchDownX - x);
                    int downMoveY = touchDownY < 0 ? 0 : (int) (touchDownY - y);
                    int downSquaredMoved = downMoveX * downMoveX + downMoveY * downMoveY;
                    confirmedMove = downSquaredMoved >= touchSlopSquare;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            // ACTION_UP, cancel and any other action drop the last point and clear the held state.
            default: {
                lastTouchX = -1;
                lastTouchY = -1;
                resetSelectionHandleState();
                break;
            }
        }
    }

    private void sendSelectionHandleHeldMessage() {
        // if there's already a held message, don't create a new one
        // let the old one just go, as its existence suggests the touch was
        // within the touch-slop radius
        if (handler.hasMessages(999)) {
            return;
        }
        // Message 999 arrives in handleMessage after LONG_PRESS_TIMEOUT unless
        // resetSelectionHandleState removes it first.
        handler.sendEmptyMessageDelayed(999, LONG_PRESS_TIMEOUT);
    }

    private void resetSelectionHandleState() {
        handler.removeMessages(999);
        isSelectionHandleHeld = false;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message 999 is handled here; any other what value returns false so the handler
        // leaves it unconsumed.
        if (999 == message.what) {
            this.isSelectionHandleHeld = true;
            return true;
        }
        return false;
    }
}
