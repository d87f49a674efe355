package com.ralvavan.utils.widgets.viewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages leaving to the left slide out as usual; pages leaving to the right stay in place, fade out
 * and shrink, so the next page seems to come up from underneath.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer
{
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position)
    {
        int pageWidth = page.getWidth();
        if (position < -1)
        {
            // off-screen to the left
            page.setAlpha(0f);
        }
        else if (position <= 0)
        {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
        else if (position <= 1)
        {
            page.setAlpha(1 - position);
            // counteract the default slide
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
        else
        {
            // off-screen to the right
            page.setAlpha(0f);
        }
    }
}
