/*
 * Measures how long app start takes and reports the time once, in whole seconds, to both analytics
 * components. It reports only after startTimer has set a start time, and later stop calls send
 * nothing.
 */
package com.mirivio.android.screens;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

final class AppStartTimer {
  private long mStartTimeMillis;
  private boolean mHasSentEvent;

  void startTimer() {
    mStartTimeMillis = System.currentTimeMillis();
  }

  void stopTimerAndSendEvent() {
    if(mStartTimeMillis != 0 && !mHasSentEvent) {
      // Example: 2,600 ms elapsed gives 2.6, which rounds to 3.
      long duration = Math.round((System.currentTimeMillis() - mStartTimeMillis) / 1000.0);

      Application.getAppComponent().analytics().trackAppStartEvents(duration);

      Application.getAppComponent().ga4analytics().trackPageView(AnalyticsPageView.APP_START);
      Application.getAppComponent().ga4analytics().trackAppStartTime(duration);

      mHasSentEvent = true;
    }
  }
}
