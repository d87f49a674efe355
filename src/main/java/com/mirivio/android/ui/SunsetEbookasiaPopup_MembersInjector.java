/*
 * Dagger members-injector helper that assigns a DeviceUtil into a SunsetEbookasiaPopup's
 * deviceUtil field.
 */
package com.mirivio.android.ui;

import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

public abstract class SunsetEbookasiaPopup_MembersInjector implements MembersInjector<SunsetEbookasiaPopup> {
  public static void injectDeviceUtil(SunsetEbookasiaPopup instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }
}
