/*
 * Holds one shared public string constant, the module name.
 */
package com.garridex.contentserver;

public final class ReactNativeContentServerModuleKt {
   public static final String CONTENT_SERVER_MODULE_NAME = "RNContentServer";
}
