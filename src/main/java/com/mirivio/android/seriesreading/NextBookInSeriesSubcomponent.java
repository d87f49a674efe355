/*
 * Declares a subcomponent that injects members into NextBookInSeriesActivity, with a builder that
 * binds the view, next book, progress and volume id before building.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.BindsInstance;
import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent
public interface NextBookInSeriesSubcomponent
    extends MembersInjector<NextBookInSeriesActivity> {

  @Subcomponent.Builder
  interface Builder extends SubcomponentBuilder<NextBookInSeriesSubcomponent> {

    /**
     * Binds the instance under the view type rather than the activity class, so anything
     * requesting NextBookInSeriesView receives it.
     */
    @BindsInstance Builder nextBookInSeriesActivity(NextBookInSeriesView view);

    @BindsInstance Builder nextBook(SeriesBook nextBook);

    @BindsInstance Builder currentProgress(int currentProgress);

    @BindsInstance Builder currentVolumeId(String currentVolumeId);
  }
}
