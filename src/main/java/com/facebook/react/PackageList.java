package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.mirivio.deviceBrightness.RNDeviceBrightness;
import com.mirivio.texttranslation.TextTranslationPackagePackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What React Native's autolinking generates for this app: the core package and the packages of the
 * app's native modules that ship a ReactPackage (device brightness, text translation).
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new RNDeviceBrightness(),
                new TextTranslationPackagePackage()));
    }
}
