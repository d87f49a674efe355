/*
 * Every navigation destination implements this interface, and its companion builds one polymorphic
 * serializer that covers all of them. The serializer pairs each route class with the serializer
 * that writes it. Singleton routes use an object serializer that keeps no fields and decodes back
 * to the same instance. Routes with arguments use their own generated serializers. Encoded output
 * names the route by its serial name, so a route can be written and later read back as a
 * NavigationRoute. Routes also implement Parcelable.
 */
package com.mirivio.core.navigation;

import android.os.Parcelable;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * A new route must also be added to both arrays in the companion serializer, or encoding and
 * decoding it as a NavigationRoute fails.
 */
@Serializable
public interface NavigationRoute extends Parcelable {
    /**
     * Static handle on the singleton companion, so Java callers can reach serializer().
     */
    public static final Companion Companion_2 = Companion.$$INSTANCE;

    /**
     * Singleton holder for the serializer factory; the private constructor leaves $$INSTANCE as
     * the only instance.
     */
    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Builds a new SealedClassSerializer on every call and caches nothing, so callers that
         * need it often should keep the result. Its serial name is the interface's full name.
         */
        public final KSerializer<NavigationRoute> serializer() {
            KClass baseClass = Reflection.getOrCreateKotlinClass(NavigationRoute.class);
            // Route classes in alphabetical order. Each position must match the same position in
            // the serializer array passed at the end. There are 31 entries: 22 singletons and 9
            // routes with arguments.
            KClass[] subclasses = {Reflection.getOrCreateKotlinClass(Account.class), Reflection.getOrCreateKotlinClass(AccountGraph.class), Reflection.getOrCreateKotlinClass(AnimationsTrial.class), Reflection.getOrCreateKotlinClass(Cart.class), Reflection.getOrCreateKotlinClass(CategoryList.class), Reflection.getOrCreateKotlinClass(ContentPreview.class), Reflection.getOrCreateKotlinClass(DebugTab.class), Reflection.getOrCreateKotlinClass(DownloadManager.class), Reflection.getOrCreateKotlinClass(EditCollectionSheet.class), Reflection.getOrCreateKotlinClass(FeaturedList.class), Reflection.getOrCreateKotlinClass(Home.class), Reflection.getOrCreateKotlinClass(HomeGraph.class), Reflection.getOrCreateKotlinClass(ItemDetails.class), Reflection.getOrCreateKotlinClass(KoboPlus.class), Reflection.getOrCreateKotlinClass(KoboPlusGraph.class), Reflection.getOrCreateKotlinClass(Library.class), Reflection.getOrCreateKotlinClass(LibraryContentList.class), Reflection.getOrCreateKotlinClass(LibraryGraph.class), Reflection.getOrCreateKotlinClass(Main.class), Reflection.getOrCreateKotlinClass(MangaReader.class), Reflection.getOrCreateKotlinClass(RNEmptyScreen.class), Reflection.getOrCreateKotlinClass(Reader.class), Reflection.getOrCreateKotlinClass(Search.class), Reflection.getOrCreateKotlinClass(SearchGraph.class), Reflection.getOrCreateKotlinClass(SignIn.class), Reflection.getOrCreateKotlinClass(SignInOptions.class), Reflection.getOrCreateKotlinClass(Splash.class), Reflection.getOrCreateKotlinClass(SplashActivityRoute.class), Reflection.getOrCreateKotlinClass(WebStore.class), Reflection.getOrCreateKotlinClass(Wishlist.class), Reflection.getOrCreateKotlinClass(WishlistGraph.class)};
            // Each singleton's serial name is its full class name. That name is written into the
            // encoded output, so renaming it stops earlier encoded routes from decoding.
            ObjectSerializer objectSerializer = new ObjectSerializer("com.mirivio.core.navigation.Account", Account.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer2 = new ObjectSerializer("com.mirivio.core.navigation.AccountGraph", AccountGraph.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer3 = new ObjectSerializer("com.mirivio.core.navigation.AnimationsTrial", AnimationsTrial.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer4 = new ObjectSerializer("com.mirivio.core.navigation.Cart", Cart.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer5 = new ObjectSerializer("com.mirivio.core.navigation.DebugTab", DebugTab.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer6 = new ObjectSerializer("com.mirivio.core.navigation.DownloadManager", DownloadManager.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer7 = new ObjectSerializer("com.mirivio.core.navigation.Home", Home.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer8 = new ObjectSerializer("com.mirivio.core.navigation.HomeGraph", HomeGraph.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer9 = new ObjectSerializer("com.mirivio.core.navigation.KoboPlus", KoboPlus.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer10 = new ObjectSerializer("com.mirivio.core.navigation.KoboPlusGraph", KoboPlusGraph.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer11 = new ObjectSerializer("com.mirivio.core.navigation.Library", Library.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer12 = new ObjectSerializer("com.mirivio.core.navigation.LibraryGraph", LibraryGraph.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer13 = new ObjectSerializer("com.mirivio.core.navigation.Main", Main.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer14 = new ObjectSerializer("com.mirivio.core.navigation.RNEmptyScreen", RNEmptyScreen.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer15 = new ObjectSerializer("com.mirivio.core.navigation.Search", Search.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer16 = new ObjectSerializer("com.mirivio.core.navigation.SearchGraph", SearchGraph.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer17 = new ObjectSerializer("com.mirivio.core.navigation.SignIn", SignIn.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer18 = new ObjectSerializer("com.mirivio.core.navigation.SignInOptions", SignInOptions.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer19 = new ObjectSerializer("com.mirivio.core.navigation.Splash", Splash.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer20 = new ObjectSerializer("com.mirivio.core.navigation.SplashActivityRoute", SplashActivityRoute.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer21 = new ObjectSerializer("com.mirivio.core.navigation.Wishlist", Wishlist.INSTANCE, new Annotation[0]);
            ObjectSerializer objectSerializer22 = new ObjectSerializer("com.mirivio.core.navigation.WishlistGraph", WishlistGraph.INSTANCE, new Annotation[0]);
            // Serializers are paired with the classes by position. Index 0 is Account with
            // objectSerializer, and index 4 is CategoryList with
            // CategoryList.$serializer.INSTANCE. The nine generated serializers sit between the
            // numbered object serializers wherever their class falls alphabetically. Arrays of
            // different lengths are rejected, and a shifted entry would pair a class with another
            // route's serializer.
            return new SealedClassSerializer("com.mirivio.core.navigation.NavigationRoute", baseClass, subclasses, new KSerializer[]{objectSerializer, objectSerializer2, objectSerializer3, objectSerializer4, CategoryList.$serializer.INSTANCE, ContentPreview.$serializer.INSTANCE, objectSerializer5, objectSerializer6, EditCollectionSheet.$serializer.INSTANCE, FeaturedList.$serializer.INSTANCE, objectSerializer7, objectSerializer8, ItemDetails.$serializer.INSTANCE, objectSerializer9, objectSerializer10, objectSerializer11, LibraryContentList.$serializer.INSTANCE, objectSerializer12, objectSerializer13, MangaReader.$serializer.INSTANCE, objectSerializer14, Reader.$serializer.INSTANCE, objectSerializer15, objectSerializer16, objectSerializer17, objectSerializer18, objectSerializer19, objectSerializer20, WebStore.$serializer.INSTANCE, objectSerializer21, objectSerializer22}, new Annotation[0]);
        }
    }
}
