package com.mirivio.android.ui.fastscroller.animator;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The fast scroller's show and hide animations. */
@RunWith(HostRunner.class)
public class BaseShowHideAnimatorTest {

    /** Showing a view that is already visible leaves it as it is, with nothing to animate. */
    @Test
    public void showOnAVisibleViewStartsNoAnimation() {
        View view = new View(RuntimeEnvironment.getApplication());
        new FadeAnimator(view).show();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
