/*
 * Sets the three injected dependencies of SocialSignInActivity through static methods, each of
 * which assigns its argument to the matching field. This works only because those fields are
 * package-private and this class is in the same package.
 */
package com.mirivio.android.social.signin;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;

import dagger.MembersInjector;

/**
 * The class is abstract and declares only static methods, so callers use these methods directly
 * without creating an instance.
 */
public abstract class SocialSignInActivity_MembersInjector implements MembersInjector<SocialSignInActivity> {
  public static void injectMDoOAuthFacebookSignInUseCase(SocialSignInActivity instance,
      DoOAuthFacebookSignInUseCase mDoOAuthFacebookSignInUseCase) {
      instance.mDoOAuthFacebookSignInUseCase = mDoOAuthFacebookSignInUseCase;
  }

  public static void injectMDoOAuthGoogleSignInUseCase(SocialSignInActivity instance,
      DoOAuthGoogleSignInUseCase mDoOAuthGoogleSignInUseCase) {
      instance.mDoOAuthGoogleSignInUseCase = mDoOAuthGoogleSignInUseCase;
  }

  public static void injectMDeviceFactory(SocialSignInActivity instance,
      DeviceFactory mDeviceFactory) {
      instance.mDeviceFactory = mDeviceFactory;
  }
}
