/*
 * Dagger factory for SocialRequestBuilder. create() hands out one shared factory, held in a nested
 * class so it is built on first use, while get() and newInstance() return a new builder on every
 * call.
 */
package com.mirivio.android.readinglife.synching;

import dagger.internal.Factory;

public final class SocialRequestBuilder_Factory implements Factory<SocialRequestBuilder> {
  @Override
  public SocialRequestBuilder get() {
    return newInstance();
  }

  public static SocialRequestBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SocialRequestBuilder newInstance() {
    return new SocialRequestBuilder();
  }

  private static abstract class InstanceHolder {
    private static final SocialRequestBuilder_Factory INSTANCE = new SocialRequestBuilder_Factory();
  }
}
