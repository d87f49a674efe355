package com.mirivio.android.reading.contentview;

/**
 * Follows a text selection in a content view, from start to done or cancelled. The anchor
 * rectangles are in the view's coordinates.
 */
public interface SelectionStateListener {
    void onSelectionStart(ReflowableContentView contentView);

    void onSelectionMove(ReflowableContentView contentView);

    void onSelectionAnchorChange(ReflowableContentView contentView,
                                 int startLeft, int startTop, int startWidth, int startHeight,
                                 int endLeft, int endTop, int endWidth, int endHeight);

    void onSelectionCanceled(ReflowableContentView contentView);

    default void onSelectionDone(ReflowableContentView contentView) {
    }
}
