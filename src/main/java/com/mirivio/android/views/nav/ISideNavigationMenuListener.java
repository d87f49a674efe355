package com.mirivio.android.views.nav;

/**
 * Implemented by side-menu containers that render the active entry.
 */
public interface ISideNavigationMenuListener {
    /**
     * Provides a state update to any side menu sort of view container to properly
     * render the active node
     */
    public void onUpdate(SideNavigationUpdate update);
}
