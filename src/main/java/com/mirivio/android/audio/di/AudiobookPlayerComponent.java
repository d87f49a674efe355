/*
 * Declares the Dagger subcomponent for the audiobook player. Its builder takes runtime values as
 * bound instances: the Activity, the player view, the toolbar emitter and two boolean flags. It
 * also accepts explicit instances of the seven modules listed in the annotation. Extending
 * MembersInjector lets the built component inject members into an object that already exists.
 */
package com.mirivio.android.audio.di;

import android.app.Activity;

import com.mirivio.android.audio.ui.AudiobookChapterStatsModule;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.BindsInstance;
import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent(modules = {
        OverlayDelegateModule.class,
        MarkAsFinishedModule.class,
        AudiobookReportProblemModule.class,
        ChapterTitleUpdaterModule.class,
        AudiobookChapterStatsModule.class,
        AudiobookProgressUpdaterModule.class,
        AudiobookDirModule.class
})
public interface AudiobookPlayerComponent extends MembersInjector {
    // Each setter returns the builder, so calls can be chained before the component is built.
    @Subcomponent.Builder
    interface Builder extends SubcomponentBuilder {
        @BindsInstance
        AudiobookPlayerComponent.Builder activity(Activity input);
        @BindsInstance
        AudiobookPlayerComponent.Builder view(AudiobookPlayerView input);
        @BindsInstance
        AudiobookPlayerComponent.Builder isDemo(boolean isDemo);
        @BindsInstance
        AudiobookPlayerComponent.Builder toolbarEmitter(AudiobookPlayerToolbarEmitter audiobookPlayerToolbarEmitter);
        /**
         * Nothing in this interface ties this flag to the preview flag passed to the
         * AudiobookDirModule constructor.
         */
        @BindsInstance
        AudiobookPlayerComponent.Builder isPreview(boolean isTrialOrPreview);
        /**
         * The module setters let the caller pass preconfigured module instances instead of having
         * Dagger create them.
         */
        AudiobookPlayerComponent.Builder audiobookOverlayDelegateModule(OverlayDelegateModule overlayDelegateModule);
        AudiobookPlayerComponent.Builder audiobookMarkAsFinishedModule(MarkAsFinishedModule markAsFinishedModule);
        AudiobookPlayerComponent.Builder audiobookReportProblemModule(AudiobookReportProblemModule audiobookReportProblemModule);
        AudiobookPlayerComponent.Builder audiobookChapterTitleModule(ChapterTitleUpdaterModule chapterTitleUpdaterModule);
        AudiobookPlayerComponent.Builder audiobookChapterStatsModule(AudiobookChapterStatsModule chapterStatsModule);
        AudiobookPlayerComponent.Builder audiobookProgressUpdaterModule(AudiobookProgressUpdaterModule progressUpdaterModule);
        /**
         * AudiobookDirModule has no no-argument constructor, so Dagger cannot instantiate it
         * itself. It must be supplied here, already holding its content id and preview flag.
         */
        AudiobookPlayerComponent.Builder audiobookDirModule(AudiobookDirModule audiobookDirModule);
    }
}
