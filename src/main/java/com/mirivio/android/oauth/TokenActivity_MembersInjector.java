/*
 * Assigns five dependencies straight into fields of the token activity, with one static method per
 * field. Because the fields are written from another class, they cannot be private. The activity
 * can rely on them only after these methods have run.
 */
package com.mirivio.android.oauth;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.oauth.usecase.GetUserInfoUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.UserTracking;

import dagger.MembersInjector;

/**
 * No method checks for null, so whatever value is passed, including null, is stored as is and
 * overwrites the previous field value.
 */
public abstract class TokenActivity_MembersInjector implements MembersInjector<TokenActivity> {
  public static void injectAuthStateManager(TokenActivity instance,
      AuthStateManager authStateManager) {
    instance.authStateManager = authStateManager;
  }

  public static void injectNavigation(TokenActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectUserProvider(TokenActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectUserTracking(TokenActivity instance, UserTracking userTracking) {
    instance.userTracking = userTracking;
  }

  public static void injectGetUserInfoUseCase(TokenActivity instance,
      GetUserInfoUseCase getUserInfoUseCase) {
    instance.getUserInfoUseCase = getUserInfoUseCase;
  }
}
