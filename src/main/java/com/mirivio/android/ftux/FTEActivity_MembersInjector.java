/*
 * Copies already-built dependencies into the fields of an FTEActivity, with one static method per
 * dependency. Each method is a single field assignment on the given instance. There is no null
 * check, so a null argument leaves that field null, and calling a method again replaces the
 * earlier value. The methods share no state and need no particular order. They do need the
 * activity's fields to be non-private, because they are assigned directly from this package.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.createAccount.HandleCreateAccountUseCase;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.login.HandleLoginUseCase;
import com.mirivio.android.login.moresignin.HandleMoreSignInOptionsUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

public abstract class FTEActivity_MembersInjector implements MembersInjector<FTEActivity> {
  /**
   * Same pattern for every method below: the passed value is stored as-is, and nothing else about
   * the activity is touched.
   */
  public static void injectDeviceFactory(FTEActivity instance, DeviceFactory deviceFactory) {
    instance.deviceFactory = deviceFactory;
  }

  public static void injectDeviceOrientation(FTEActivity instance,
      DeviceOrientation deviceOrientation) {
    instance.deviceOrientation = deviceOrientation;
  }

  public static void injectNavigation(FTEActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectDeviceUtil(FTEActivity instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }

  public static void injectUserProvider(FTEActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectHandleLoginUseCase(FTEActivity instance,
      HandleLoginUseCase handleLoginUseCase) {
    instance.handleLoginUseCase = handleLoginUseCase;
  }

  public static void injectHandleCreateAccountUseCase(FTEActivity instance,
      HandleCreateAccountUseCase handleCreateAccountUseCase) {
    instance.handleCreateAccountUseCase = handleCreateAccountUseCase;
  }

  public static void injectHandleMoreSignInOptionsUseCase(FTEActivity instance,
      HandleMoreSignInOptionsUseCase handleMoreSignInOptionsUseCase) {
    instance.handleMoreSignInOptionsUseCase = handleMoreSignInOptionsUseCase;
  }
}
