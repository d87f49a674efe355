package com.mirivio.android.util.images;

import static org.junit.Assert.assertEquals;

import com.mirivio.android.AppProcess;
import com.mirivio.android.start.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Image types as named in image URLs and saved image files, and the sizes they request. */
@RunWith(HostRunner.class)
public class ImageTypeTest {
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    /** Avatar and iPadBookCover request their own sizes; the engage string names Engage. */
    @Test
    public void eachTypeHasItsOwnSizeAndEngageStringNamesEngage() {
        assertEquals("85", ImageType.Avatar.getWidthHeight().first);
        assertEquals("1024", ImageType.iPadBookCover.getWidthHeight().second);
        assertEquals(ImageType.Engage, ImageType.getValue(ImageType.Engage.getImageTypeString()));
    }
}
