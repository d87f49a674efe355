/*
 * Declares the React Native contract for a text translation module. getName always reports NAME,
 * and a concrete subclass must supply translateText.
 */
package com.mirivio.texttranslation;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeTextTranslationModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "TextTranslationModule";

    public NativeTextTranslationModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * There is no Promise or Callback parameter and the return type is void, so a JavaScript
     * caller gets nothing back from this call itself.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void translateText(String text, ReadableMap sourceLanguage, String targetLang);
}
