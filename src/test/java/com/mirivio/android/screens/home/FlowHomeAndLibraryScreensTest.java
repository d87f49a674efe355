package com.mirivio.android.screens.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garridex.readerlibrary.flow.views.FlowView;
import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The flow home, brought back from src/unbuilt, opens for a signed-in user. One test signs in once, as an app started
 * earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class FlowHomeAndLibraryScreensTest {

    @Test
    public void flowHomeOpensForASignedInUser() throws Exception {
        SignIn.newUser();
        flowHomeShowsItsFlowWithoutTheSignInHeader();
    }

    /** The declared flow home opens on its tile flow; a signed-in user gets no sign-in header over it. */
    private static void flowHomeShowsItsFlowWithoutTheSignInHeader() {
        FlowHomeActivity home = Robolectric.buildActivity(FlowHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FlowView flow = home.findViewById(R.id.flow_view);
        assertNotNull(flow);
        assertNull(flow.getHeader());
    }
}
