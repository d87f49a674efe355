/*
 * Sets up the ActionBar for a screen in one of three ways, chosen once in the constructor from the
 * device, the user and whether a ListNavItem was passed. Kobo devices that are not Zeus get a logo
 * and a title. Anonymous users on FTUX devices, or screens that pass no item, get a plain title
 * with up navigation. Every other case gets a dropdown of four screens. Picking an entry in the
 * dropdown launches that screen, and onResume selects the current screen's entry again.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.SettingsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the dropdown nav menu in the ActionBar.
 */
public class ActionBarListNavController extends ActionBarController
		implements ActionBar.OnNavigationListener {

	/**
	 * Set only by init, so it is null on the Kobo and anonymous paths. It is read only in list
	 * mode: resetSelectedNavItem checks the mode first, and only init registers
	 * onNavigationItemSelected.
	 */
	private ArrayAdapter<ListNavItem> adapter;
	private ListNavItem self;
	
	/**
	 * @param self Pass the ListNavItem corresponding to the Activity containing the nav. Pass
	 * null if the Activity is anonymous (i.e. for the First Time User Experience).
	 */
	public ActionBarListNavController(Activity activity, ActionBar actionBar, ListNavItem self) {
		super(activity, actionBar);
		this.self = self;
		// The Kobo branch uses self for its title, hence the null check. A null self always falls
		// through to the anonymous branch, even for a signed-in user.
		if (Application.isKoboAndNotZeus() && self != null) {
			initKoboDevice();
		} else if ((Application.getAppComponent().userProvider().isAnonymousUser() && DeviceFactory.INSTANCE.isFTUXDevice())
				|| self == null) {
			initAnonymous();
		} else {
			init();
		}
	}
	
	private void initKoboDevice() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setLogo(R.drawable.zeus_logo);
		actionBar.setTitle(self.toString());
	}
	
	private void init() {
		Context context = actionBar.getThemedContext();
        adapter = new ArrayAdapter<ListNavItem>(context,
				android.R.layout.simple_spinner_item, getNavItems());
		adapter.setDropDownViewResource(R.layout.action_bar_dropdown_item);
        
		actionBar.setListNavigationCallbacks(adapter, this);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		
		// Without this the dropdown would show its first entry, HOME, on every screen instead of
		// the current one.
		resetSelectedNavItem();
	}
	
	private void initAnonymous() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// self can still be null here, because the constructor also picks this branch when no item
		// was passed.
		if (self != null) {
			setTitle(self.toString());
		}
	}
	
	private List<ListNavItem> getNavItems() {
		ArrayList<ListNavItem> itemsList = new ArrayList<ListNavItem>();
        itemsList.add(ListNavItem.HOME);
        itemsList.add(ListNavItem.LIBRARY);
        itemsList.add(ListNavItem.STORE);
        itemsList.add(ListNavItem.READING_LIFE);
        return itemsList;
	}
	
	/**
	 * Selects this activity's item in the nav list, when the list is shown.
	 */
	private void resetSelectedNavItem() {
		if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
			actionBar.setSelectedNavigationItem(adapter.getPosition(self));
		}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		ListNavItem item = adapter.getItem(itemPosition);
		// Choosing the current screen's entry returns without navigating. This also covers the
		// selection that resetSelectedNavItem makes itself.
		if (item == self) {
			return true;
		}
		Navigation navigation = Application.getAppComponent().navigationHelper();
		switch (item) {
		case HOME:
			navigation.goToHome(activity);
			break;
		case LIBRARY:
			navigation.goToLibrary(activity, null);
			break;
		case STORE:
			navigation.goToStore(activity);
			break;
		case READING_LIFE:
			// Reading life is launched by class name through a plain Intent rather than through
			// the navigation helper.
			activity.startActivity(new Intent().setClassName(activity, "com.mirivio.android.readinglife.ReadingLifeActivity"));
			break;
		default:
			break;
		}
		// Reached for every item other than self, including the default case, so any navigation
		// away clears this flag.
		SettingsProvider.getInstance().setNeedsFTEHomescreen(false);
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Kobo devices have no nav list
		if (!Application.isKoboAndNotZeus()) {
			resetSelectedNavItem();
		}
	}
	
}
