package com.mirivio.android.screens.reactnative;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

/**
 * This react Activity is used by default in react native
 */
@StabilityInferred(parameters = 1)
public final class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must match a component name registered from JavaScript. ReactMainNavFragment falls back to
    // this same name.
    return "EmptyScreen";
  }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}. We use {@link
   * DefaultReactActivityDelegate} which allows you to enable New Architecture with a single boolean
   * flags [fabricEnabled]
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    // The Fabric flag comes from the default entry point, so it is set for the whole app rather
    // than for this activity.
    return new DefaultReactActivityDelegate(this, getMainComponentName(),
        DefaultNewArchitectureEntryPoint.getFabricEnabled());
  }
}
