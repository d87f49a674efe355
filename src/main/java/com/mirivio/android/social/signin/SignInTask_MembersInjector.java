/*
 * Assigns each injected SignInTask dependency through its own static setter. The assignments need
 * the three fields to stay non-private, and the class holds no state of its own.
 */
package com.mirivio.android.social.signin;

import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.web.URIFactory;

import dagger.MembersInjector;

public abstract class SignInTask_MembersInjector implements MembersInjector<SignInTask> {
  public static void injectMAuthenticationHandler(
      SignInTask instance, AuthenticationHandler mAuthenticationHandler) {
    instance.mAuthenticationHandler = mAuthenticationHandler;
  }

  public static void injectMUserTracking(SignInTask instance, UserTracking mUserTracking) {
    instance.mUserTracking = mUserTracking;
  }

  public static void injectMUriFactory(SignInTask instance, URIFactory mUriFactory) {
    instance.mUriFactory = mUriFactory;
  }
}
