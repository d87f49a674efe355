/*
 * Builds and drives the store's side drawer menu. populateCategories clears the menu and adds one
 * group per StoreTopLevelMenu value; for the Browse and Discover groups it starts background tasks
 * whose results processSubTab turns into nested child entries. Each finished task also stores its
 * tab list and passes it to the registered Browse or Discover listeners, and a listener added
 * later gets the stored list at once. Selection follows the container's ViewPager, and
 * ISideNavigationMenuListener objects receive selection updates through updateListenersSelected.
 */
package com.mirivio.android.views.nav.store;

import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.config.Configuration;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.tasks.KoboAsyncTask;
import com.mirivio.android.views.nav.ISideNavigationMenuListener;
import com.mirivio.android.views.nav.SideNavigationUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StoreSideMenuController {


    private static final String LOG_TAG = StoreSideMenuController.class.getSimpleName();

    /**
     * Loads the Browse root tab off the UI thread, then fills the given root entry with that tab's
     * subtabs.
     */
    protected class PopulateBrowseCategoryTask extends KoboAsyncTask<Void, Object, Tab> {
        private StoreMenuEntry root;

        public PopulateBrowseCategoryTask(final PopulateTabContext taskContext, final StoreMenuEntry root) {
            super(taskContext);
            this.root = root;
        }

        @Override
        protected Tab doBackgroundTask(Void... params) {
            // The store categories are the subtabs of the Browse root tab, which the content
            // provider populates like any other tab.
            Tab browseTab =
                    Application.getAppComponent().contentProvider().populateTab(
                            (PopulateTabContext) taskContext);

            return browseTab;

        }

        @Override
        protected void onPostExecute(Tab result) {
            // A null tab adds no children and leaves browseList and its listeners unchanged.
            if (result != null) {
                List<Tab> list = result.getSubtabs();

                // processSubTab runs first, so the menu already holds the entries when Browse
                // listeners receive the list.
                processSubTab(root, list);
                setBrowseList(list);
            }
        };
    }

    /**
     * Finds the tab whose name equals the Discover group id and adds that tab's subtabs under the
     * given root.
     */
    protected class PopulateDiscoverCategoryTask extends KoboAsyncTask<Void, Object, List<Tab>> {
        private StoreMenuEntry root;

        public PopulateDiscoverCategoryTask(final StoreMenuEntry root) {
            super(new PopulateTabContext());
            this.root = root;
        }

        @Override
        protected List<Tab> doBackgroundTask(Void... params) {
            List<Tab> list = null;
            // The old configuration request (API4's, made by providers.ConfigurationProvider, which
            // waits in src/unbuilt) is in the tree in no form, and the store configuration of this
            // version carries no tabs: no configuration, as when that request failed.
            Configuration tempConfig = null;

            if (tempConfig != null) {
                List<Tab> tabs = tempConfig.getTabs();

                // The loop stops at the first matching name; if no tab matches, list stays null.
                for (Tab tab : tabs) {
                    if (tab.getName().equals("abcdefff-ffff-ffff-ffff-ffffffffefe3")) {
                        list = tab.getSubtabs();
                        break;
                    }
                }

            } else {
                Log.e(LOG_TAG, "Cannot populate Discover items. Config is NULL");
            }

            return list;

        }

        @Override
        protected void onPostExecute(List<Tab> result) {

            // processSubTab ignores a null or empty list, but setDiscoverList still runs, so
            // listeners can receive null.
            processSubTab(root, result);
            setDiscoverList(result);

            super.onPostExecute(result);
        }



    };

    private StoreSideNavigationMenu menu;
    /**
     * Set by invalidateCategories() and cleared at the start of populateCategories;
     * updateCategories rebuilds the menu only while it is set.
     */
    private boolean invalidateCategories;

    private Set<DiscoverListener> discoverListeners;
    /**
     * Last list delivered by the Discover task; addDiscoverListener replays it to new listeners,
     * and it stays null until a task delivers a list.
     */
    private List<Tab> discoverList;
    private List<Tab> browseList;
    private Set<BrowseListener> browseListeners;
    private DrawerLayout drawerLayout;
    protected StoreSideNavigationContainer container;
    /**
     * Notified in registration order by updateListenersSelected; unlike the two listener sets,
     * this list keeps duplicate listeners.
     */
    private List<ISideNavigationMenuListener> listeners;

    /**
     * Registers itself on the menu through setController, so menu must be non-null; the container
     * and drawer are used later for paging and drawer state.
     */
    public StoreSideMenuController(StoreSideNavigationMenu menu, StoreSideNavigationContainer container, DrawerLayout draweRlayout) {

        this.menu = menu;
        this.discoverListeners = new HashSet<StoreSideMenuController.DiscoverListener>();
        this.browseListeners = new HashSet<StoreSideMenuController.BrowseListener>();
        this.drawerLayout = draweRlayout;
        this.container = container;
        this.menu.setController(this);
        listeners = Collections.synchronizedList(new LinkedList<ISideNavigationMenuListener>());
    }

    /**
     * True only for the three fixed ids that populateCategories adds as groups with no children; a
     * null id throws NullPointerException.
     */
    public static boolean isTopLevelItem(String id) {
        return (id.equals("--home--") || id.equals("--rec--") || id.equals("--friends--"));
    }

    /**
     * True only for the Discover and Browse group ids, the two groups whose children come from
     * background tasks.
     */
    public static boolean isGroupItem(String id) {
        return (id.equals("abcdefff-ffff-ffff-ffff-ffffffffefe3") || id.equals("abcdefff-ffff-ffff-ffff-ffffffffefe0"));
    }

    /**
     * Does nothing unless invalidateCategories() has been called since the last
     * populateCategories.
     */
    public void updateCategories() {
        if (invalidateCategories) {
            populateCategories();
        }

    }

    public void invalidateCategories() {
        this.invalidateCategories = true;

    }

    /**
     * Groups are added in StoreTopLevelMenu declaration order, and each entry's last argument is
     * its enum ordinal. Browse and Discover get their children later and asynchronously, so the
     * menu is usable before the tasks finish. The flag is cleared first, so an invalidation made
     * during population marks the menu stale again.
     */
    public void populateCategories() {
        invalidateCategories = false;
        menu.resetData();
        StoreTopLevelMenu[] values = StoreTopLevelMenu.values();

        for (StoreTopLevelMenu item : values) {
            switch (item) {
                case BROWSE:
                    StoreMenuEntry root = new StoreMenuEntry(item.toString(), "abcdefff-ffff-ffff-ffff-ffffffffefe0", 0, StoreTopLevelMenu.BROWSE.ordinal());
                    root.setShowSpinner(true);
                    menu.addGroup(root);
                    syncBrowseCategories(root);
                    break;
                case DISCOVER:
                    StoreMenuEntry rootDiscover = new StoreMenuEntry(item.toString(), "abcdefff-ffff-ffff-ffff-ffffffffefe3", 0, StoreTopLevelMenu.DISCOVER.ordinal());
                    rootDiscover.setShowSpinner(true);
                    menu.addGroup(rootDiscover);
                    syncDiscoverCategories(rootDiscover);
                    break;
                case RECOMMENDATIONS:
                    menu.addGroup(new StoreMenuEntry(item.toString(), "--rec--", 0, StoreTopLevelMenu.RECOMMENDATIONS.ordinal()));
                    break;
                case STORE_HOME:
                    menu.addGroup(new StoreMenuEntry(item.toString(), "--home--", 0, StoreTopLevelMenu.STORE_HOME.ordinal()));
                    break;
                case FRIENDS:
                    // The Friends group is added only for a present, non-anonymous user. This is
                    // checked only when the menu is populated, so a later sign-in needs another
                    // populate.
                    User user = Application.getAppComponent().userProvider().getUser();
                    if (user != null && !user.isAnonymous()) {
                        menu.addGroup(new StoreMenuEntry(item.toString(), "--friends--", 0, StoreTopLevelMenu.FRIENDS.ordinal()));
                    }
                    break;
            }
        }

        // After every rebuild, the selection returns to the home entry.
        updateMenu("--home--");

    }

    public void updateMenu(final String id) {
        menu.updateSelectedNode(id);

    }

    public void resetMenu() {
        menu.changeState(StoreMenuListAdapter.LIST_STATE.TOP_LEVEL, 0, 0);

    }

    /**
     * Changes the page without smooth scrolling; setupContainer must already have run, or the
     * pager is null.
     */
    public void setSelectedIndex(int i) {
        container.getViewPager().setCurrentItem(i, false);
    }

    public int getSelectedIndex() {
        return container.getViewPager().getCurrentItem();
    }

    /**
     * Returns one of three values. It returns false for a null or empty id and for any of the
     * fixed ids in the first array; true only for the one id in the second array; and null for any
     * other id. For example, "--rec--" gives false and an unlisted category id gives null, so
     * callers must check for null before unboxing.
     */
    public static Boolean getTabSortingStatus(final String tabid) {
        if (!TextUtils.isEmpty(tabid)) {
            for (String s : new String[] { "--home--", "--rec--", "--friends--",
                                          "abcdefff-ffff-ffff-ffff-ffffffffefe3", "abcdefff-ffff-ffff-ffff-ffffffffefe0", "abcdefff-ffff-ffff-ffff-fffffffffffc", "abcdefff-ffff-ffff-ffff-ffffffffffff",
                                          "0297a5b3-4479-4970-b281-64b7101a1828", "abcdefff-ffff-ffff-ffff-fffffffffffa" }) {
                if (s.equals(tabid)) {
                    return false;
                }

            }

            for (String s : new String[] { "84a1c203-0341-41aa-898d-a745eb6e6b36" }) {
                if (s.equals(tabid)) {
                    return true;
                }
            }
        } else {
            return false;
        }

        return null;
    }

    /**
     * Sorting is allowed for every tab that isDiscoverTab does not report as a Discover tab.
     */
    public boolean doesTabSupportSorting(final String tabid) {
        return !isDiscoverTab(tabid);
    }

    /**
     * Three fixed ids count as Discover tabs at once and one fixed id never does. Any other id
     * counts only if it is a direct child of the Discover group in the current menu, so before the
     * Discover task has filled the menu it gives false.
     */
    public boolean isDiscoverTab(final String tabid) {
        if ("abcdefff-ffff-ffff-ffff-fffffffffffa".equals(tabid) || "abcdefff-ffff-ffff-ffff-ffffffffffff".equals(tabid)
            || "abcdefff-ffff-ffff-ffff-fffffffffffc".equals(tabid)) {
            return true;
        }

        if ("84a1c203-0341-41aa-898d-a745eb6e6b36".equals(tabid)) {
            return false;
        }

        StoreMenuListAdapter list = menu.getExpandableListAdapter();
        int groupCount = list.getGroupCount();
        int groupID = -1;
        for (int g = 0; g < groupCount; g++) {
            Object obj = list.getGroup(g);
            if (obj instanceof StoreMenuEntry) {
                StoreMenuEntry s = (StoreMenuEntry) obj;
                if (s.getId().equals("abcdefff-ffff-ffff-ffff-ffffffffefe3")) {
                    groupID = g;
                    break;
                }
            }

        }

        // groupID stays -1 when no Discover group exists, for example before populateCategories,
        // and the method then returns false.
        if (groupID >= 0) {
            int childCount = list.getChildrenCount(groupID);
            for (int g = 0; g < childCount; g++) {
                Object obj = list.getChild(groupID, g);

                if (obj instanceof StoreMenuEntry) {
                    StoreMenuEntry s = (StoreMenuEntry) obj;
                    if (s.getId().equals(tabid)) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    private void addContentToGroup(StoreMenuEntry group, List<StoreMenuEntry> content) {
        menu.addContentToGroup(group, content, true);

    }

    /**
     * Asks the content provider for a Tab that carries only the Browse root id as its name,
     * reading from ContentSource.FROM_LOCAL.
     */
    public void syncBrowseCategories(StoreMenuEntry root) {
        ContentSource source = ContentSource.FROM_LOCAL;
        String rootTabId = "abcdefff-ffff-ffff-ffff-ffffffffefe0";

        Tab tab = new Tab();

        tab.setName(rootTabId);

        PopulateTabContext populateTabContext = new PopulateTabContext(tab, 1, 24, source, false);

        PopulateBrowseCategoryTask task = new PopulateBrowseCategoryTask(populateTabContext, root);
        task.submit();
    }

    /**
     * The Discover task builds its own empty PopulateTabContext, so it needs nothing but the root
     * entry.
     */
    public void syncDiscoverCategories(StoreMenuEntry root) {
        PopulateDiscoverCategoryTask task = new PopulateDiscoverCategoryTask(root);
        task.submit();
    }

    /**
     * Walks the tab tree depth first. Each node records its parent, the root's index and its
     * position among its siblings, taken from children.size() before the add; three subtabs
     * therefore get positions 0, 1 and 2. A node's own children are added before its sibling list
     * is attached to root. A null or empty list adds nothing, which ends the recursion at the
     * leaves.
     */
    private void processSubTab(StoreMenuEntry root, List<Tab> tabList) {
        if (tabList != null && tabList.size() != 0) {
            List<StoreMenuEntry> children = new ArrayList<StoreMenuEntry>();
            for (Tab sub : tabList) {
                StoreMenuEntry node = new StoreMenuEntry(sub.getDisplayTitle(), sub.getId(), root, root.getIndex(), children.size());

                children.add(node);
                processSubTab(node, sub.getSubtabs());

            }

            addContentToGroup(root, children);
        }

    }

    /**
     * A listener which will be notified whenever the Discover category list is populated
     *
     */
    public interface DiscoverListener {
        public void onDiscoverPopulated(List<Tab> list);
    }

    /**
     * The lock is shared with setDiscoverList, so a new listener either is in the set when a list
     * is delivered or receives the stored list here. A null stored list is not replayed, and the
     * set keeps each listener once.
     */
    public synchronized void addDiscoverListener(DiscoverListener discoverListener) {
        discoverListeners.add(discoverListener);
        if (discoverListener != null && discoverList != null) {
            discoverListener.onDiscoverPopulated(discoverList);
        }
    }

    public synchronized void removeDiscoverListener(DiscoverListener discoverListener) {
        discoverListeners.remove(discoverListener);
    }

    /**
     * Stores the list, then notifies every registered listener while holding the controller lock.
     */
    private synchronized void setDiscoverList(List<Tab> list) {
        this.discoverList = list;
        for (DiscoverListener listener : discoverListeners) {
            listener.onDiscoverPopulated(discoverList);

        }
    }

    /**
     * A listener which will be notified whenever the Browse category list is populated
     *
     */
    public interface BrowseListener {
        public void onBrowsePopulated(List<Tab> list);
    }

    /**
     * Behaves like addDiscoverListener: it replays a stored Browse list at once and keeps each
     * listener once.
     */
    public synchronized void addBrowseListener(BrowseListener browseListener) {
        browseListeners.add(browseListener);
        if (browseListener != null && browseList != null) {
            browseListener.onBrowsePopulated(browseList);
        }
    }

    public synchronized void removeBrowseListener(BrowseListener browseListener) {
        browseListeners.remove(browseListener);
    }

    /**
     * Only reached with the subtabs of a non-null Browse tab.
     */
    private synchronized void setBrowseList(List<Tab> list) {
        this.browseList = list;
        for (BrowseListener listener : browseListeners) {
            listener.onBrowsePopulated(browseList);

        }
    }

    public void registerListener(ISideNavigationMenuListener listener) {
        listeners.add(listener);

    }

    /**
     * Passes the same update object to each listener in registration order.
     */
    public void updateListenersSelected(SideNavigationUpdate updateInfo) {
        for (ISideNavigationMenuListener listener : listeners) {
            listener.onUpdate(updateInfo);
        }

    }

    /**
     * True while the drawer holding menu is open; menu must be a drawer child of drawerLayout.
     */
    public boolean isActive() {
        return this.drawerLayout.isDrawerOpen(menu);
    }

    public void open() {
        this.drawerLayout.openDrawer(this.menu);
    }

    public void close() {
        this.drawerLayout.closeDrawer(this.menu);

    }



}
