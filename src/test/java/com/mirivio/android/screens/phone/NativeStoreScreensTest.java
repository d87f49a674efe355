package com.mirivio.android.screens.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.views.nav.store.StoreSideNavigationContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The native store of another version brought back from src/unbuilt opens, as declared, for a signed-in user. One
 * test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class NativeStoreScreensTest {

    @Test
    public void nativeStoreOpensForASignedInUser() throws Exception {
        SignIn.newUser();
        storeOpensOnItsStoreFrontWithItsCarousels();
    }

    /** The store opens on its first page, the store front, whose browse carousel carries its title. */
    private static void storeOpensOnItsStoreFrontWithItsCarousels() {
        NativeStore store = Robolectric.buildActivity(NativeStore.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StoreSideNavigationContainer pages = store.findViewById(R.id.sideNavigationMenuContainer);
        assertEquals(0, pages.getViewPager().getCurrentItem());
        TextView browseTitle = store.findViewById(R.id.carousel_browse).findViewById(R.id.title);
        assertEquals(store.getString(R.string.browse_store), browseTitle.getText().toString());
    }
}
