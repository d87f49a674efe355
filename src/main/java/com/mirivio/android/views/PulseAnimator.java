package com.mirivio.android.views;

import android.graphics.drawable.AnimationDrawable;

/**
 * Animation of PulseAnimatedIndicator.setPulseLevel: steps the indicator's pulse frames, one at a
 * time, from its current frame to the frame of the new level (clamped to the frame range), and
 * records the level as the current frame.
 */
final class PulseAnimator {
    private static final int FRAME_DURATION_MILLIS = 30;

    PulseAnimator(PulseAnimatedIndicator indicator, int level) {
        indicator.loadFrames();
        int last = indicator.frames.length - 1;
        indicator.startFrame = Math.max(0, Math.min(indicator.currentFrame, last));
        indicator.targetFrame = Math.max(0, Math.min(level, last));
        indicator.frameStep = indicator.targetFrame >= indicator.startFrame ? 1 : -1;
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(true);
        for (int frame = indicator.startFrame; ; frame += indicator.frameStep) {
            animation.addFrame(indicator.frames[frame], FRAME_DURATION_MILLIS);
            if (frame == indicator.targetFrame) {
                break;
            }
        }
        indicator.pulseAnimation = animation;
        indicator.currentFrame = level;
        indicator.setImageDrawable(animation);
        animation.start();
    }
}
