/*
 * Configures React Native for the app with TurboModules and the Fabric renderer. getPackages
 * appends the app's own package, taken from the application component, to the autolinked list.
 * TurboModules are created through MainApplicationTurboModuleManagerDelegate, and the JSI package
 * installs a Fabric UIManager whose component factory is filled from the core and app registries
 * plus the instance manager's view managers. The JavaScript entry module is named index, and
 * developer support is switched off.
 */
package com.mirivio.android.screens.reactnative.newarchitecture;

import android.app.Application;

import androidx.annotation.NonNull;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;

import java.util.ArrayList;
import java.util.List;

public class MainApplicationReactNativeHost extends ReactNativeHost {

    public MainApplicationReactNativeHost(Application application) {
        super(application);
    }


    @Override
    protected List<ReactPackage> getPackages() {
        // The app's package is appended after the autolinked ones, which relies on the returned
        // list accepting add.
        List<ReactPackage> packages = new PackageList(this).getPackages();
        packages.add(com.mirivio.android.Application.getAppComponent().reactNativeAppPackage());
        return packages;
    }

    @NonNull
    @Override
    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
        // A new Builder on each call; its build method creates the delegate that loads the native
        // module library on first use.
        return new MainApplicationTurboModuleManagerDelegate.Builder();
    }

    @Override
    protected JSIModulePackage getJSIModulePackage() {
        return new JSIModulePackage() {
          @Override
          public List<JSIModuleSpec> getJSIModules(final ReactApplicationContext reactApplicationContext,
              final JavaScriptContextHolder jsContext
          ) {
            // Only one spec is added, for the UIManager slot, so the only JSI module registered
            // here is Fabric's UI manager.
            List<JSIModuleSpec> specs = new ArrayList<>();

            specs.add(
                new JSIModuleSpec() {
                  @Override
                  public JSIModuleType getJSIModuleType() {
                    return JSIModuleType.UIManager;
                  }

                  @Override
                  public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                    // Both registries write into the same fresh factory, which is then handed to
                    // the Fabric provider.
                    final ComponentFactory componentFactory = new ComponentFactory();
                    CoreComponentsRegistry.register(componentFactory);
                    MainComponentsRegistry.register(componentFactory);
                    // Calls back into this host for the instance manager, so Fabric's registry
                    // holds the view managers the instance manager creates for this context.
                    final ReactInstanceManager reactInstanceManager = getReactInstanceManager();
                    ViewManagerRegistry viewManagerRegistry = new ViewManagerRegistry(
                        reactInstanceManager.getOrCreateViewManagers(reactApplicationContext));
                   // DEFAULT_CONFIG supplies Fabric's settings; no app-specific configuration is
                   // passed.
                   return new FabricJSIModuleProvider(reactApplicationContext, componentFactory, ReactNativeConfig.DEFAULT_CONFIG, viewManagerRegistry);
                  }
                });

            return specs;
          }
        };
    }

    @Override
    protected String getJSMainModuleName() {
        // Name of the JavaScript entry module the host asks React Native to load.
        return "index";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Hard-coded false, so developer support stays off in every build rather than following a
        // debug flag.
        return false;
    }
}
