// Stand-in for React Native's FabricJSIModuleProvider (older React Native; react-android 0.74.5 does not hold it):
// only the members this app calls. In 0.74 the Fabric UIManager is no JSI module, so this provider has none to give.
package com.facebook.react.fabric;

import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManagerRegistry;

public class FabricJSIModuleProvider implements JSIModuleProvider<JSIModule> {
    public FabricJSIModuleProvider(ReactApplicationContext context, ComponentFactory componentFactory,
                                   ReactNativeConfig config, ViewManagerRegistry viewManagerRegistry) {}

    @Override
    public JSIModule get() {
        return null;
    }
}
