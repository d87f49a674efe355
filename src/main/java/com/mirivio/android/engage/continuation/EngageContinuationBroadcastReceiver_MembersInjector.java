package com.mirivio.android.engage.continuation;

import dagger.MembersInjector;

/**
 * Sets the cluster the receiver publishes; the system creates the receiver, so injection runs in onReceive.
 */
public abstract class EngageContinuationBroadcastReceiver_MembersInjector implements MembersInjector<EngageContinuationBroadcastReceiver> {
  public static void injectCluster(EngageContinuationBroadcastReceiver instance, EngageContinuationCluster cluster) {
    instance.cluster = cluster;
  }
}
