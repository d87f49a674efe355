/*
 * Registers the text translation module and view manager with React Native. getModule builds the
 * module on request by name, the info provider describes it without creating it, and
 * createViewManagers supplies the view manager.
 */
package com.mirivio.texttranslation

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager

class TextTranslationPackagePackage : TurboReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Any other name yields null, meaning this package does not provide that module.
    return if (name == TextTranslationModule.NAME) TextTranslationModule(reactContext) else null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      // A fresh map is built on each provider call and holds a single entry keyed by the module
      // name.
      val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
      moduleInfos[TextTranslationModule.NAME] =
        ReactModuleInfo(
          TextTranslationModule.NAME, TextTranslationModule.NAME,
          false,  // canOverrideExistingModule
          false,  // needsEagerInit
          false,  // isCxxModule
          false // isTurboModule
        )
      moduleInfos
    }
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf<ViewManager<*, *>>(TextTranslationViewManager())
  }
}
