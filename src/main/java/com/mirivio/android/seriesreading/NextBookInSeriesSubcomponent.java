package com.mirivio.android.seriesreading;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent
public interface NextBookInSeriesSubcomponent
    extends MembersInjector<NextBookInSeriesActivity> {

  /**
   * Its four setters supply the presenter's view, next book, progress and current volume id.
   */
  @Subcomponent.Builder
  interface Builder extends SubcomponentBuilder<NextBookInSeriesSubcomponent> {

    Builder nextBookInSeriesActivity(NextBookInSeriesView view);

    Builder nextBook(SeriesBook nextBook);

    Builder currentProgress(int currentProgress);

    Builder currentVolumeId(String currentVolumeId);
  }
}
