/*
 * Intermediate base over NativeTextToSpeechModuleSpec; its protected constructor means only
 * subclasses can create it.
 */
package com.mirivio.texttospeech;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class TextToSpeechModuleSpec extends NativeTextToSpeechModuleSpec {
  protected TextToSpeechModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }
}
