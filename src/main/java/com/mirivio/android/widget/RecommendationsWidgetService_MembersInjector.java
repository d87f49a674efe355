/*
 * Lets a Dagger-built component set the service's builder field, casting the supplied object to
 * RecommendationsWidgetBuilder.
 */
package com.mirivio.android.widget;

import dagger.MembersInjector;

public abstract class RecommendationsWidgetService_MembersInjector implements MembersInjector<RecommendationsWidgetService> {
   public static void injectMRecommendationsWidgetBuilder(RecommendationsWidgetService instance, Object mRecommendationsWidgetBuilder) {
      instance.mRecommendationsWidgetBuilder = (RecommendationsWidgetBuilder) mRecommendationsWidgetBuilder;
   }
}
