/*
 * Injects AudiobookFteActivity. Its Builder takes the view so that the presenter can be built
 * around it.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface AudiobookFteComponent extends MembersInjector<AudiobookFteActivity> {
    interface Builder extends SubcomponentBuilder {
        Builder view(AudiobookFteView audiobookFteView);
    }
}
