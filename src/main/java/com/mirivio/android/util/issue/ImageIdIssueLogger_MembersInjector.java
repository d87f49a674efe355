/*
 * Sets the pageViewTracker field on an ImageIdIssueLogger by direct field assignment, so that
 * field must stay visible within this package.
 */
package com.mirivio.android.util.issue;

import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.MembersInjector;

public abstract class ImageIdIssueLogger_MembersInjector
    implements MembersInjector<ImageIdIssueLogger> {
  public static void injectPageViewTracker(
      ImageIdIssueLogger instance,
      final PageViewTracker pageViewTracker) {
    instance.pageViewTracker = pageViewTracker;
  }
}
