/*
 * Sets the three @Inject fields of SocialRequestHelper one at a time; each static method writes
 * its argument straight into one field. This works because the fields are package-private and this
 * class is in the same package. The factory calls these methods after construction.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.MembersInjector;

public abstract class SocialRequestHelper_MembersInjector implements MembersInjector<SocialRequestHelper> {
  public static void injectMAuthenticationHandler(SocialRequestHelper instance, AuthenticationHandler mAuthenticationHandler) {
    instance.mAuthenticationHandler = mAuthenticationHandler;
  }

  public static void injectMUrlConfigurationProvider(SocialRequestHelper instance, UrlConfigurationProvider mUrlConfigurationProvider) {
    instance.mUrlConfigurationProvider = mUrlConfigurationProvider;
  }

  public static void injectMContentRepository(SocialRequestHelper instance, LiveContentRepository mContentRepository) {
    instance.mContentRepository = mContentRepository;
  }
}
