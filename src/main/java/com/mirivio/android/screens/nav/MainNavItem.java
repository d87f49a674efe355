/*
 * Builds and models entries for the main navigation dropdown: id, title, navigation type and sort
 * order. Static factories create the standard entries, with ids taken from MainNavType names and
 * titles from string resources. Subclasses and anonymous overrides change the behaviour:
 * handleItemClick returning true means the item dealt with the click itself, and getView or the
 * divider and add-collection checks let an item replace the default rendering.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.MainNavFragment;

public class MainNavItem implements ListItem {
    private String id;
    private final MainNavType navType;
    private final String title;

    /**
     * Package-private, so other classes in this package may read or change these directly without
     * the accessors.
     */
    int listSortOrder;
    boolean canBeReordered;

    protected MainNavItem(String id, String title, MainNavType navType) {
        // Items made with this constructor get sort order 0.
        this(id, title, navType, 0);
    }

    protected MainNavItem(String id, String title, MainNavType navType, int listSortOrder) {
        this.id = id;
        this.title = title;
        this.navType = navType;
        this.listSortOrder = listSortOrder;
        // Always starts false; the constructor offers no way to make an item reorderable.
        this.canBeReordered = false;
    }

    public int getListSortOrder() {
        return listSortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setListSortOrder(final int listSortOrder) {
        this.listSortOrder = listSortOrder;
    }

    boolean canBeReordered() {
        return canBeReordered;
    }

    public boolean isDivider() {
        return false;
    }
    
    public boolean isAddCollection(){
        return false;
    }
    
    public MainNavType getNavType() {
        return navType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getParentId(){
        return null;
    }

    /**
     * Defaults here mean plain rendering and no click handling; subclasses override them, as the
     * add-collection and settings items do.
     */
    public boolean hasCustomViewImplementation() {
        return false;
    }

    /**
     * Returning false leaves the click to the caller.
     */
    public boolean handleItemClick(Context context, MainNavFragment dropdownNavFragment) {
        return false;
    }

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public static MainNavItem createHomeItem(Context appContext) {
        // The id is the enum's toString, so for HOME it is HOME unless MainNavType overrides
        // toString.
        return new MainNavItem(MainNavType.HOME.toString(), appContext.getString(R.string.homepage_dropdown_home), MainNavType.HOME);
    }

    public static MainNavItem createSearch(Context context) {
        return new MainNavItem(MainNavType.SEARCH.toString(), context.getString(R.string.search), MainNavType.SEARCH);
    }

    public static MainNavItem createMultiPlatformSearch(Context context) {
        // Shares its title with createSearch; only the type and id tell the two apart.
        return new MainNavItem(MainNavType.MULTI_PLATFORM_SEARCH.toString(), context.getString(R.string.search), MainNavType.MULTI_PLATFORM_SEARCH);
    }

    public static MainNavItem createMyBooks(Context context) {
        return new MainNavItem(MainNavType.MY_BOOKS.toString(), context.getString(R.string.my_books), MainNavType.MY_BOOKS);
    }

    public static MainNavItem createSettingsItem(Context context) {
        // An anonymous subclass whose click opens the settings page and returns true, so the
        // caller does no further navigation.
        return new MainNavItem(MainNavType.SETTINGS.toString(), context.getString(getSettingsResId()), MainNavType.SETTINGS) {
            @Override
            public boolean handleItemClick(Context context, MainNavFragment dropdownNavFragment) {
                Application.getAppComponent()
                        .navigationHelper().launchSettingsPage(context);
                return true;
            }
        };
    }

    /**
     * Both variants keep the WISHLIST id and differ only in type. The Boolean is unboxed, so
     * passing null throws NullPointerException.
     */
    public static MainNavItem createWishlistItem(Context context, Boolean useNativeWishlist) {
        return new MainNavItem(MainNavType.WISHLIST.toString(), context.getString(R.string.nav_item_wishlist),
                useNativeWishlist ? MainNavType.NATIVE_WISHLIST : MainNavType.WISHLIST);
    }

    /**
     * Checked on each call, so the settings label follows the current Rakuten web store flag;
     * createSettingsItem reads it only once, when it builds the item.
     */
    public static int getSettingsResId() {
        return Application.getAppComponent()
                .rakutenMiscDelegate().isRakutenWebStoreEnabled() ? R.string.rakuten_account_settings : R.string.settings;
    }
}
