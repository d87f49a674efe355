/*
 * React Native package that creates the brightness module on demand and describes it to the
 * runtime. getModule builds a new RNDeviceBrightnessModule only for the spec's NAME and returns
 * null for any other name. The info provider declares that same name as a lazily created,
 * non-overriding, non-C++ TurboModule.
 */
package com.mirivio.deviceBrightness;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class RNDeviceBrightness extends BaseReactPackage {
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        if (name.equals(NativeDeviceBrightnessSpec.NAME)) {
            // Each matching call constructs a fresh instance; the module's executor is static, so
            // all instances share it.
            return new RNDeviceBrightnessModule(reactContext);
        } else {
            return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return () -> {
            final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
            moduleInfos.put(
                    NativeDeviceBrightnessSpec.NAME,
                    new ReactModuleInfo(
                            NativeDeviceBrightnessSpec.NAME,
                            NativeDeviceBrightnessSpec.NAME,
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            false, // isCxxModule
                            true // isTurboModule
                    )
            );
            return moduleInfos;
        };
    }
}
