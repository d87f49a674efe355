package com.mirivio.android.audio.service;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's part of a media button sent through a session's controller, as Android's session service does it: the
 * session gets the button as a MEDIA_BUTTON intent from its controller. Robolectric's controller talks to no session
 * service, so it dropped the button.
 */
public class ShadowMediaSessionService {
    private static final List<MediaSession> sessions = new CopyOnWriteArrayList<>();

    /** The sessions the app creates, known to the service. */
    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject private MediaSession session;

        @Implementation
        protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
            reflector(SessionReflector.class, session).__constructor__(context, tag, sessionInfo);
            sessions.add(session);
        }

        @Resetter
        public static void reset() {
            ShadowMediaSession.reset();
            sessions.clear();
        }
    }

    /** A controller's button, handed to the session of its token. */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject private MediaController controller;

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            for (MediaSession session : sessions) {
                if (session.getSessionToken().equals(controller.getSessionToken())) {
                    Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                    ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), "onMediaButtonFromController",
                            ClassParameter.from(String.class, RuntimeEnvironment.getApplication().getPackageName()),
                            ClassParameter.from(int.class, Process.myPid()),
                            ClassParameter.from(int.class, Process.myUid()),
                            ClassParameter.from(Intent.class, button));
                    return true;
                }
            }
            return false;
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void __constructor__(Context context, String tag, Bundle sessionInfo);
    }
}
