package com.mirivio.android.audio.ui.problem;

/**
 * Reports a problem with the audiobook being played (from the player's menu); release() frees
 * what it holds when the player closes.
 */
public interface ProblemReporter {
    void report();

    void release();
}
