package com.mirivio.android.ui;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * Some helper methods for doing transformation among coordinates.
 *
 */
public abstract class CoordinateHelper {
    /**
     * Add the sum of the offsets on the view specified by descendent and its ancestors to get the same point
     * in viewgroup's coordinate system.
     * @param viewGroup The ancestor viewgroup.
     * @param descendent A descendent view of viewgroup.
     * @param input The point in local coordinate
     * @param output Output parameter.
     * @return The same point in viewgroup's local coordinate.
     */
    public static Point convertPointToAncestor(ViewGroup viewGroup, View descendent, Point input, Point output) {
        return convertPoint(viewGroup, descendent, input, output, 1);
    }


    /**
     * The reverse of convertPointToAncestor: a point in viewgroup's coordinate system to the same
     * point in descendent's local coordinates.
     */
    public static Point convertPointToDescendant(ViewGroup viewGroup, View descendent, Point input, Point output) {
        return convertPoint(viewGroup, descendent, input, output, -1);
    }


    /**
     * The centre of view in its own local coordinates.
     * @param output Output parameter; a new point when null.
     */
    public static Point getViewCenter(View view, Point output) {
        if (output == null) output = new Point();
        output.set(view.getWidth() / 2, view.getHeight() / 2);
        return output;
    }


    /**
     * Adds getLeft/getTop for each view from descendent up to viewGroup. Scroll and translation
     * are not counted. For example, (5, 5) in a child at left 10 inside a parent at left 20
     * becomes x = 35. descendent must lie inside viewGroup, otherwise the walk fails on reaching
     * the root.
     */
    private static Point convertPoint(ViewGroup viewGroup, View descendent, Point input, Point output, int factor) {
        if (output == null) output = new Point();
        // The input is copied first, so output may be the same object as input.
        output.set(input.x, input.y);
        while (descendent != viewGroup) {
            output.x += descendent.getLeft() * factor;
            output.y += descendent.getTop() * factor;
            descendent = (View)descendent.getParent();
        }
        return output;
    }
}
