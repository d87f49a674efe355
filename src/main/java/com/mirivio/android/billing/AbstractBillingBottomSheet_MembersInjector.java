/*
 * Writes the device orientation and device utility dependencies straight into an
 * AbstractBillingBottomSheet's fields. The two methods are independent and may run in any order.
 */
package com.mirivio.android.billing;

import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

public abstract class AbstractBillingBottomSheet_MembersInjector implements MembersInjector<AbstractBillingBottomSheet> {
  public static void injectDeviceOrientation(AbstractBillingBottomSheet instance,
      DeviceOrientation deviceOrientation) {
    instance.deviceOrientation = deviceOrientation;
  }

  public static void injectDeviceUtil(AbstractBillingBottomSheet instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }
}
