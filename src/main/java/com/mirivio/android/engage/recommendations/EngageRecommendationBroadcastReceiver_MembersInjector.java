package com.mirivio.android.engage.recommendations;

import dagger.MembersInjector;

/**
 * Sets the cluster the receiver publishes; the system creates the receiver, so injection runs in onReceive.
 */
public abstract class EngageRecommendationBroadcastReceiver_MembersInjector implements MembersInjector<EngageRecommendationBroadcastReceiver> {
  public static void injectCluster(EngageRecommendationBroadcastReceiver instance, EngageRecommendationCluster cluster) {
    instance.cluster = cluster;
  }
}
