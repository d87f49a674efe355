/*
 * Assigns a DeviceUtil to a CheckoutCancelPopup by writing its deviceUtil field directly; until
 * then the field stays null.
 */
package com.mirivio.android.billing.utils;

import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

public abstract class CheckoutCancelPopup_MembersInjector implements MembersInjector<CheckoutCancelPopup> {
  public static void injectDeviceUtil(CheckoutCancelPopup instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }
}
