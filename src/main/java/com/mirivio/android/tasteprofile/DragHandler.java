/*
 * Callbacks for dragging a recommendation: start, entering and leaving a view, dropping onto a
 * view, and end.
 */
package com.mirivio.android.tasteprofile;

import android.view.View;

import com.mirivio.android.content.Recommendation;

public interface DragHandler {
    void start();

    void enter(View view);

    void exit(View view);

    void drop(View view, Recommendation data);

    void end();

}
