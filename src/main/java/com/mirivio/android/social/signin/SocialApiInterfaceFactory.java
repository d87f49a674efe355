/*
 * Maps a SignInProvider to its SocialApiInterface, passing the shared device factory and only the
 * OAuth use case that provider needs. GOOGLE and FACEBOOK are handled. Any other value throws
 * IllegalArgumentException, and a null provider throws NullPointerException at the switch.
 */
package com.mirivio.android.social.signin;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;

abstract class SocialApiInterfaceFactory {

    static SocialApiInterface createSocialApiInterface(
            SocialSignInActivity context,
            SocialSignInActivity.SignInProvider provider,
            DoOAuthFacebookSignInUseCase doOAuthFacebookSignInUseCase,
            DoOAuthGoogleSignInUseCase doOAuthGoogleSignInUseCase,
            DeviceFactory deviceFactory) {
        switch (provider) {
            case GOOGLE:
                return (new GoogleApiInterface(context, doOAuthGoogleSignInUseCase, deviceFactory));
            case FACEBOOK:
                return new FacebookApiInterface(context, doOAuthFacebookSignInUseCase, deviceFactory);
            default:
                throw new IllegalArgumentException("Not implemented");
        }
    }
}
