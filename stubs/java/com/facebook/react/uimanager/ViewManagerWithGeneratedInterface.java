// Stand-in for a React Native marker interface that react-android 0.74.5 does not hold; the in-tree codegen
// *ViewManagerInterface files extend it.
package com.facebook.react.uimanager;

public interface ViewManagerWithGeneratedInterface {
}
