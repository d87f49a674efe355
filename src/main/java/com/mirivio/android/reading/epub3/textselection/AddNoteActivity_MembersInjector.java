/*
 * Static setters assign each of the four injected fields of AddNoteActivity directly, which works
 * because those fields are package-private and this class shares their package; each setter is
 * independent, so an injector can call them in any order before the activity uses the fields.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageHelper;

import dagger.MembersInjector;

public abstract class AddNoteActivity_MembersInjector implements MembersInjector<AddNoteActivity> {
  public static void injectMDeviceUtil(AddNoteActivity instance, DeviceUtil mDeviceUtil) {
    instance.mDeviceUtil = mDeviceUtil;
  }

  public static void injectMEPubUtil(AddNoteActivity instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMDeviceFactory(AddNoteActivity instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMImageHelper(AddNoteActivity instance, ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }
}
