package com.mirivio.android.social.signin;

/**
 * One social sign-in provider as SocialSignInActivity drives it: prepareClient, then connect, then
 * signIn with the code the provider returned.
 */
interface SocialApiInterface {
    void connect();

    void prepareClient();

    void setUserEmail(String email);

    void signIn(String code);

    void cancelSignIn();
}
