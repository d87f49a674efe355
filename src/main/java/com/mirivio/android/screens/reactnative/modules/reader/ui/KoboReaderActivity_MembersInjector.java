/*
 * Static helpers that assign a KoboReaderHelper and a SignalFxRum straight into fields of a
 * KoboReaderActivity. They check nothing, so a null argument leaves the field null, and those
 * fields must stay visible to this package.
 */
package com.mirivio.android.screens.reactnative.modules.reader.ui;

import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper;

import dagger.MembersInjector;

public abstract class KoboReaderActivity_MembersInjector implements MembersInjector<KoboReaderActivity> {
  public static void injectReaderHelper(KoboReaderActivity instance,
      KoboReaderHelper readerHelper) {
    instance.readerHelper = readerHelper;
  }

  public static void injectSignalFxRum(KoboReaderActivity instance, SignalFxRum signalFxRum) {
    instance.signalFxRum = signalFxRum;
  }
}
