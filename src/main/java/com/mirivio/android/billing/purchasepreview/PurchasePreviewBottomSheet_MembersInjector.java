/*
 * Sets the four injected fields of a PurchasePreviewBottomSheet (presenter, navigation, image
 * config factory and image provider) by direct assignment, with one static method per field. The
 * methods are independent and can run in any order. The sheet sees null in a field until that
 * field's method has run, and the fields must stay non-private for these assignments to compile.
 */
package com.mirivio.android.billing.purchasepreview;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

public abstract class PurchasePreviewBottomSheet_MembersInjector implements MembersInjector<PurchasePreviewBottomSheet> {

    public static void injectPurchasePreviewPresenter(PurchasePreviewBottomSheet instance, PurchasePreviewPresenter purchasePreviewPresenter) {
        instance.purchasePreviewPresenter = purchasePreviewPresenter;
    }

    public static void injectNavigation(PurchasePreviewBottomSheet instance, Navigation navigation) {
        instance.navigation = navigation;
    }

    public static void injectImageConfigFactory(PurchasePreviewBottomSheet instance, ImageConfigFactory imageConfigFactory) {
        instance.imageConfigFactory = imageConfigFactory;
    }

    public static void injectImageProvider(PurchasePreviewBottomSheet instance, ImageProvider imageProvider) {
        instance.imageProvider = imageProvider;
    }
}
