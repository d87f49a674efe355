/*
 * Immutable set of translation animation parameters: whether the view is appearing, a duration,
 * and start and end positions on each axis. The constructor is private, so the six preset
 * constants are the only instances.
 */
package com.mirivio.android.ui;

public class TranslationAnimationConfig
{
    private boolean isAppearing;
    private int duration;
    private float fromX;
    private float toX;
    private float fromY;
    private float toY;
    
    /**
     * X goes from 1 to 0 over 250, so the entering view ends at offset 0; the paired exit runs the
     * reverse, from 0 to 1.
     */
    public static final TranslationAnimationConfig HORIZONTAL_IN_LEFT_TO_RIGHT = new TranslationAnimationConfig(true, 250, 1f, 0f, 0f, 0f);
    public static final TranslationAnimationConfig HORIZONTAL_OUT_RIGHT_TO_LEFT = new TranslationAnimationConfig(false, 250, 0f, 1f, 0f, 0f);

    
    /**
     * Vertical pair with the longest duration, 750: entering moves Y from -1 to 0 and exiting
     * moves it from 0 to -1.
     */
    public static final TranslationAnimationConfig VERTICAL_IN_DOWN = new TranslationAnimationConfig(true, 750, 0F, 0F, -1F, 0F);
    public static final TranslationAnimationConfig VERTICAL_OUT_UP = new TranslationAnimationConfig(false, 750, 0F, 0F, 0F, -1F);

    
    /**
     * Like the pair above but at 350 and from the opposite side, with Y going from 1 to 0 and
     * back.
     */
    public static final TranslationAnimationConfig VERTICAL_IN_UP = new TranslationAnimationConfig(true, 350, 0f, 0f, 1f, 0f);
    public static final TranslationAnimationConfig VERTICAL_OUT_DOWN = new TranslationAnimationConfig(false, 350, 0f, 0f, 0f, 1f);
    
    private TranslationAnimationConfig(boolean isAppearing, int duration, float fromX, float toX, float fromY, float toY)
    {
        this.isAppearing = isAppearing;
        this.duration = duration;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public boolean isAppearing()
    {
        return isAppearing;
    }

    public int getDuration()
    {
        return duration;
    }

    public float getFromX()
    {
        return fromX;
    }

    public float getToX()
    {
        return toX;
    }

    public float getFromY()
    {
        return fromY;
    }

    public float getToY()
    {
        return toY;
    }
}
