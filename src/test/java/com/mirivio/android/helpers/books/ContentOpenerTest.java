package com.mirivio.android.helpers.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The content opener's own refusals, before any viewer is chosen. */
@RunWith(HostRunner.class)
public class ContentOpenerTest {

    /** Nothing to open gives false, and a second tap at once (a double tap) is ignored rather than opened twice. */
    @Test
    public void openerRefusesNothingAndIgnoresADoubleTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentOpener opener = Application.getAppComponent().contentOpener();
        assertEquals(Boolean.FALSE, opener.loadContent(activity, null, null).blockingGet());
        assertTrue(opener.loadContent(activity, null, null).isEmpty().blockingGet());
    }

}
