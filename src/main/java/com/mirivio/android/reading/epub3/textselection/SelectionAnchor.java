/*
 * Holds two positions, each with a size, such as the start and end of a selected range.
 * preferFirst picks which of the two the getters report, and the other stays readable through the
 * public fields.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.graphics.Rect;

public class SelectionAnchor {
    public final int x1;
    public final int y1;
    public final int width1;
    public final int height1;
    public final int x2;
    public final int y2;
    public final int width2;
    public final int height2;
    public final boolean preferFirst;

    /**
     * Every position and size is zero, and the first position is preferred.
     */
    public static final SelectionAnchor EMPTY = new SelectionAnchor((Rect)null, (Rect)null, true);

    /**
     * A null rect gives zero position and size for its side.
     */
    public SelectionAnchor(Rect rect1, Rect rect2, boolean preferFirst) {
        if (rect1 != null) {
            x1 = rect1.left;
            y1 = rect1.top;
            width1 = rect1.width();
            height1 = rect1.height();
        } else {
            x1 = 0;
            y1 = 0;
            width1 = 0;
            height1 = 0;
        }

        if (rect2 != null) {
            x2 = rect2.left;
            y2 = rect2.top;
            width2 = rect2.width();
            height2 = rect2.height();
        } else {
            x2 = 0;
            y2 = 0;
            width2 = 0;
            height2 = 0;
        }

        this.preferFirst = preferFirst;
    }

    /**
     * Point-only form: both sizes are zero and the first point is preferred.
     */
    public SelectionAnchor(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.width1 = 0;
        this.height1 = 0;
        this.x2 = x2;
        this.y2 = y2;
        this.width2 = 0;
        this.height2 = 0;
        this.preferFirst = true;
    }

    public SelectionAnchor(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2, boolean preferFirst) {
        this.x1 = x1;
        this.y1 = y1;
        this.width1 = width1;
        this.height1 = height1;
        this.x2 = x2;
        this.y2 = y2;
        this.width2 = width2;
        this.height2 = height2;
        this.preferFirst = preferFirst;
    }

    public int getX() {
        return this.preferFirst?this.x1:this.x2;
    }

    public int getY() {
        return this.preferFirst?this.y1:this.y2;
    }

    public int getWidth() {
        return this.preferFirst?this.width1:this.width2;
    }

    public int getHeight() {
        return this.preferFirst?this.height1:this.height2;
    }

    public boolean preferFirst() {
        return this.preferFirst;
    }

    /**
     * True when the preferred position is at or above the other, with y growing downward. Example:
     * preferFirst false, y1 100 and y2 40 gives 40 <= 100, which is true.
     */
    public boolean isPreferredPositionOnTop() {
        return this.preferFirst?this.y1 <= this.y2:this.y2 <= this.y1;
    }
}
