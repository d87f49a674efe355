package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.library.LibraryBase;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.readinglife.ReadingLifeActivity;
import com.mirivio.android.screens.home.FlowHomeActivity;
import com.mirivio.android.screens.phone.NativeStore;
import com.mirivio.android.screens.tablet.WebStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the dropdown nav menu in the ActionBar.
 */
public class ActionBarListNavController extends ActionBarController
		implements ActionBar.OnNavigationListener {

	private ArrayAdapter<ListNavItem> adapter;
	private ListNavItem self;
	
	/**
	 * @param self Pass the ListNavItem corresponding to the Activity containing the nav. Pass
	 * null if the Activity is anonymous (i.e. for the First Time User Experience).
	 */
	public ActionBarListNavController(Activity activity, ActionBar actionBar, ListNavItem self) {
		super(activity, actionBar);
		this.self = self;
		// Kobo devices get the fixed-title bar only when self is non-null, because initKoboDevice
		// uses self.toString(). A null self always falls through to the anonymous setup.
		if (Application.isKoboAndNotZeus() && self != null) {
			initKoboDevice();
		} else if ((SaxLiveContentProvider.getInstance().isAnonymousUser() && DeviceFactory.INSTANCE.isFTUXDevice())
				|| self == null) {
			// No list navigation is set up here, so adapter stays null.
			initAnonymous();
		} else {
			init();
		}
	}
	
	private void initKoboDevice() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		setDisplayShowTitleEnabled(true);
		actionBar.setLogo(R.drawable.zeus_logo);
		actionBar.setTitle(self.toString());
	}
	
	private void init() {
		Context context = actionBar.getThemedContext();
        adapter = new ArrayAdapter<ListNavItem>(context,
				android.R.layout.simple_spinner_item, getNavItems());
		adapter.setDropDownViewResource(R.layout.action_bar_dropdown_item);
        
		actionBar.setListNavigationCallbacks(adapter, this);
		setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		setDisplayShowTitleEnabled(false);
		setDisplayHomeAsUpEnabled(false);
		
		// This must run after list mode is set, or the mode check in resetSelectedNavItem skips
		// the selection.
		resetSelectedNavItem();
	}
	
	private void initAnonymous() {
		setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		setDisplayShowTitleEnabled(true);
		setDisplayHomeAsUpEnabled(true);
		if (self != null) {
			setTitle(self.toString());
		}
	}
	
	/**
	 * The list order fixes the dropdown positions. self must be one of these items for
	 * resetSelectedNavItem to find its position.
	 */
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
		// adapter exists only after init(), which is the only path that sets list mode. The check
		// keeps anonymous and Kobo setups from touching it.
		if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
			actionBar.setSelectedNavigationItem(adapter.getPosition(self));
		}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		ListNavItem item = adapter.getItem(itemPosition);
		// Selecting this activity's own item, as resetSelectedNavItem does, navigates nowhere and
		// leaves the first-time homescreen flag set.
		if (item == self) {
			return true;
		}
		switch (item) {
		case HOME:
			NavigationHelper.INSTANCE.goToActivityFromActionBar(activity, FlowHomeActivity.class);
			break;
		case LIBRARY:
			NavigationHelper.INSTANCE.goToActivityFromActionBar(activity, LibraryBase.class);
			break;
		case STORE:
			Class<?> nextActivity = Application.getAppComponent().webStoreHelper().useWebStore() ? WebStore.class : NativeStore.class;
			NavigationHelper.INSTANCE.goToActivityFromActionBar(activity, nextActivity);
			break;
		case READING_LIFE:
			NavigationHelper.INSTANCE.goToActivityFromActionBar(activity, ReadingLifeActivity.class);
			break;
		default:
			break;
		}
		// Any navigation to another screen clears the first-time homescreen flag.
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
