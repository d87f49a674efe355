/*
 * Declares the abstract native contract for the JavaScript module named SearchModule, implemented
 * by a subclass that handles actions on books. Most calls carry a view reactTag as double, and
 * many also take a book id string or a whole book map. Only getAuthToken, addProductItem and
 * getLibraryItems reply, through a Promise; the rest return nothing.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeSearchModuleSpec extends ReactContextBaseJavaModule implements TurboModule {

  /**
   * getName hands this string to React Native, so it must match the name JavaScript uses for the
   * module.
   */
  public static final String NAME = "SearchModule";

  public NativeSearchModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void openCart(double reactTag);

  /**
   * Receives the whole book map, while viewLibraryProductDetails below receives only a book id
   * string.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void viewStoreProductDetails(double reactTag, ReadableMap book);

  @ReactMethod
  @DoNotStrip
  public abstract void viewLibraryProductDetails(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void toggleItemDownload(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void shareToFacebook(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void rateAndReview(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsFinished(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsUnread(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void addToCollection(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void onProductItemTap(double reactTag, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void onAdvancedSearchPress(double reactTag, String searchString);

  /**
   * addListener and removeListeners are the pair NativeEventEmitter calls as JavaScript
   * subscriptions come and go; count is the number removed.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void getAuthToken(double reactTag, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void removeProductItem(double reactTag, String bookId);

  /**
   * Takes a full book map and replies through the promise, whereas removeProductItem above takes
   * only the id and returns nothing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addProductItem(double reactTag, ReadableMap book, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getLibraryItems(double reactTag, String collectionName, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void sendAnalyticsEvent(double reactTag, String type, String tag);
}
