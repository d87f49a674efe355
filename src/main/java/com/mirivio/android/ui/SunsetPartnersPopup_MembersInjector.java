/*
 * Sets the deviceUtil field on an existing SunsetPartnersPopup, so Dagger can fill that dependency
 * after the object is constructed.
 */
package com.mirivio.android.ui;

import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

public abstract class SunsetPartnersPopup_MembersInjector implements MembersInjector<SunsetPartnersPopup> {
  public static void injectDeviceUtil(SunsetPartnersPopup instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }
}
