package com.mirivio.android.views.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.views.nav.store.StoreSideMenuController;

/**
 * Base side menu. controller stays null until setController is called.
 */
public abstract class BaseSideNavigationMenu extends LinearLayout {
        
    protected StoreSideMenuController controller;
            
    public BaseSideNavigationMenu(Context context) {
        this(context, null);
    }
    
    public BaseSideNavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable view takes the touches it receives, so they do not pass through to views
        // behind the menu.
        setClickable(true);
    }
    
    /**
     * Sets the controller for this side menu.
     *  
     * @param c - the controller to be set
     */
    public void setController(StoreSideMenuController c) {
        this.controller = c;        
    }
    
    public StoreSideMenuController getController() {
        return this.controller;
    }    
    
    /**
     * Abstract function for every menu view constructs to implement in order to
     * provide the menu view with list data
     *       
     * @return the adapter providing the menu's list data
     */
    protected abstract BaseListAdapter getListAdapter();
  
}
