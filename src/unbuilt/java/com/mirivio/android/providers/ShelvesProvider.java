/*
 * Keeps the library's shelf list: a fixed set of default shelves chosen from user and device
 * conditions, plus user-made custom shelves stored in a local database and mirrored to a remote
 * shelves service. Edit methods change the in-memory lists, maps and content sets first, write the
 * change to the database with a pending local state, report success to the callback, and then call
 * pushChangesASync. When a connection is available, pushChanges sends the pending database states
 * to the server and marks them synced. sync first pushes, then replaces the custom shelf list with
 * the server's and reloads each shelf's content. All shared collections are guarded by the
 * instance monitor; background work copies them under that lock and does network calls outside it.
 */
package com.mirivio.android.providers;

import android.content.IntentFilter;
import android.util.Pair;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.ShelfInfo;
import com.mirivio.android.content.ShelfInfo.ShelfContentState;
import com.mirivio.android.content.ShelfInfo.ShelfState;
import com.mirivio.android.content.ShelfItemContent;
import com.mirivio.android.content.ShelfPage;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.Shelves;
import com.mirivio.android.providers.api.Shelves.Callback;
import com.mirivio.android.providers.api.Shelves.ModifyActionResult;
import com.mirivio.android.providers.api.Shelves.ModifyActionResult.Result;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.SynchronizeObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;

public class ShelvesProvider {
    /**
     * The single shared provider; getInstance replaces it wholesale, so a caller holding an
     * earlier reference keeps working on that object's own lists.
     */
    private static ShelvesProvider instance;

    /**
     * Builds a new provider when there is none, or when any of the three static flags recorded at
     * the last construction no longer matches current conditions. For example, if the user becomes
     * a child user, shouldHaveStacks turns false while hasStacks is still true, so a provider
     * without the Stacks and Recommendations shelves is built and reloads custom shelves from the
     * database.
     */
    public static synchronized ShelvesProvider getInstance() {
        if (instance == null || 
        	hasStacks != shouldHaveStacks() || 
        	hasMagazines != shouldHaveMagazines() || 
        	hasRecommendations != shouldHaveRecommendations()) 
        {
        	instance = new ShelvesProvider();
        }
        return instance;
    }

    /**
     * Static so getInstance can compare them before deciding to construct; only the constructor
     * writes them.
     */
    private static boolean hasStacks = false;
    private static boolean hasRecommendations = false;
    private static boolean hasMagazines = false;
    
    /**
     * Stacks appear only for a non-child user whose device language is not Japanese.
     */
    private static boolean shouldHaveStacks() {
        return !UserProvider.getInstance().isUserChild() && !DeviceFactory.INSTANCE.isDeviceLanguageJapanese();
    }

    private static boolean shouldHaveRecommendations() {
        return !UserProvider.getInstance().isUserChild();
    }
    
    /**
     * Magazines are hidden for a Japanese device language unless the debug preference forces the
     * shelf on.
     */
    public static boolean shouldHaveMagazines() {
    	return !DeviceFactory.INSTANCE.isDeviceLanguageJapanese() || DebugPrefs.getInstance().showMagazineShelf();
    }

    public interface Action {
        static final IntentFilter SYNC_FINISHED_FILTER = new IntentFilter("com.mirivio.android.ShelfSyncFinishedAction");
        static final IntentFilter CONTENT_SYNC_FINISHED_FILTER = new IntentFilter("com.mirivio.android.ShelfContentSyncFinished");
        static final IntentFilter SHELF_ID_CHANGE_FILTER = new IntentFilter("com.mirivio.android.ShelfIdChangedAction");
    }

    /**
     * Default shelf ids are the names of LibraryListType constants, so an id maps back to its list
     * type by name.
     */
    public interface DefaultIds {

        static String ALL = LibraryListType.ALL.name();
        static String BOOKS = LibraryListType.BOOKS.name();
        static String IM_READING = LibraryListType.IM_READING.name();
        static String FINISHED = LibraryListType.FINISHED.name();
        static String PREVIEWS = LibraryListType.PREVIEWS.name();
        static String MAGAZINES = LibraryListType.MAGAZINES.name();
        static String STACKS = LibraryListType.STACK.name();
        static String RECOMMENDATIONS = LibraryListType.RECOMMENDATIONS.name();
    }

    /**
     * Sent as the first element of the callback Pair, so one callback can tell which edit
     * finished.
     */
    public enum Operation
    {
        NewShelf, SetShelfContent, RemoveShelf, SetShelfName
    }
    
	/**
	 * Holds the five shelves that are always present; the constructor adds MAGAZINES, STACKS and
	 * RECOMMENDATIONS when enabled, and clear() rebuilds shelvesIds from this set.
	 */
	private HashSet<String> defaultShelvesIds = new HashSet<String>(Arrays.asList(DefaultIds.ALL, DefaultIds.BOOKS,
                                                                                  DefaultIds.PREVIEWS, DefaultIds.IM_READING, DefaultIds.FINISHED));

    /**
     * Made unmodifiable in the constructor; getters hand out copies.
     */
    private List<Shelf> defaultShelves;
    private HashSet<String> defaultShelvesNames;
    private HashSet<String> shelvesIds;
    /**
     * Default shelves first, then custom shelves in sort-index order; updateSortOrder, clear and
     * sync rebuild it in that shape.
     */
    private ArrayList<Shelf> shelves;
    private HashSet<String> customShelvesIds;
    private HashMap<String, Shelf> customShelvesMap;
    /**
     * Keyed by display name, so two custom shelves with the same name share one key and the later
     * put wins.
     */
    private HashMap<String, Shelf> customShelvesMapByName;

    private CustomShelvesDbProvider database;
    private ArrayList<Shelf> customShelves;
    
    /**
     * Shelf id to book ids, including sideloaded books that are never sent to the server.
     */
    HashMap<String, HashSet<String>> shelfContent = new HashMap<String, HashSet<String>>();

    private ShelvesProvider()
    {

        ArrayList<Shelf> defaultShelvesList = new ArrayList<Shelf>();
        defaultShelvesList.add(new Shelf(DefaultIds.ALL, R.string.library_data_allbooks, LibraryListType.ALL));
        defaultShelvesList.add(new Shelf(DefaultIds.BOOKS, R.string.library_data_books, LibraryListType.BOOKS));

        // The flags are stored before they are used below so getInstance later compares against
        // the conditions this instance was actually built with.
        hasStacks = shouldHaveStacks();
        hasRecommendations = shouldHaveRecommendations();
        hasMagazines = shouldHaveMagazines();
        
        if (hasMagazines) {
            defaultShelvesIds.add(DefaultIds.MAGAZINES);
            defaultShelvesList.add(new Shelf(DefaultIds.MAGAZINES, R.string.library_data_magazines, LibraryListType.MAGAZINES));
        }

        defaultShelvesList.add(new Shelf(DefaultIds.PREVIEWS, R.string.library_data_previews, LibraryListType.PREVIEWS));
        defaultShelvesList.add(new Shelf(DefaultIds.IM_READING, R.string.library_data_imreading, LibraryListType.IM_READING));
        defaultShelvesList.add(new Shelf(DefaultIds.FINISHED, R.string.library_data_finished, LibraryListType.FINISHED));

        if (hasStacks) {
            defaultShelvesIds.add(DefaultIds.STACKS);
            defaultShelvesList.add(new Shelf(DefaultIds.STACKS, R.string.library_data_stacks, LibraryListType.STACK));
        }

        if (hasRecommendations) {
            defaultShelvesIds.add(DefaultIds.RECOMMENDATIONS);
            defaultShelvesList.add(new Shelf(DefaultIds.RECOMMENDATIONS,  R.string.library_data_recommendations, LibraryListType.RECOMMENDATIONS));
        }

        defaultShelves = Collections.unmodifiableList(defaultShelvesList);
        defaultShelvesNames = new HashSet<String>();
        shelves = new ArrayList<Shelf>();
        shelves.addAll(defaultShelves);
        shelvesIds = new HashSet<String>(defaultShelvesIds);

        customShelvesIds = new HashSet<String>();
        customShelvesMap = new HashMap<String, Shelf>();
        customShelvesMapByName = new HashMap<String, Shelf>();
        
        database = new CustomShelvesDbProvider(Application.getContext());
        // Custom shelves are read only when the database reports at least one; otherwise an empty
        // list is used.
        if (database.getNumCustomShelves() > 0) {
            customShelves =  database.getCustomShelves(false);  
        } else {
            customShelves = new ArrayList<Shelf>();
        }

        if (!customShelves.isEmpty())
        {
            for (Shelf newShelf : customShelves)
            {
            	customShelvesIds.add(newShelf.getId());
                shelvesIds.add(newShelf.getId());
                customShelvesMap.put(newShelf.getId(), newShelf);
                customShelvesMapByName.put(newShelf.getName(), newShelf);
                shelves.add(newShelf);

                // Each custom shelf's content ids are loaded once here; afterwards the map is kept
                // current by the edit methods and sync.
                shelfContent.put(newShelf.getId(), database.getCustomShelfContentIds(newShelf.getId()));
            }
        }
        
        // Initialize the default shelves names.
        for(int i=0; i<defaultShelves.size(); i++) {
            defaultShelvesNames.add(defaultShelves.get(i).getName());
        }
    }
    
    public synchronized Shelf getCustomShelf(String id) {
    	return customShelvesMap.get(id);
    }

    public synchronized Shelf getCustomShelfByName(String name) {
    	return customShelvesMapByName.get(name);
    }

    /**
     * Returns a copy, and an empty set for an unknown id, so callers never get null or the live
     * set.
     */
    public synchronized HashSet<String> getCustomShelfContentIds(String id) {
    	HashSet<String> shelfs = shelfContent.get(id);
    	if (shelfs == null) {
    		shelfs = new HashSet<String>();
    	}
        return new HashSet<String>(shelfs);
    }

    /**
     * A new list of the same Shelf objects; changing the list does not affect the provider, but
     * the shelves inside are shared.
     */
    public synchronized List<Shelf> getCustomShelves() {
        return new ArrayList<Shelf>(customShelves);
    }

    public synchronized Set<String> getCustomShelvesNames() {
        return new HashSet<String>(customShelvesMapByName.keySet());
    }

    /**
     * Linear scan of the default shelves only; returns null for custom or unknown ids.
     */
    public synchronized Shelf getDefaultShelf(String id)
    {
    	for (Shelf shelf : defaultShelves) {
    		if (shelf.getId().equals(id)) {
    			return shelf;
    		}
    	}
        return null;
    }

    public synchronized List<Shelf> getDefaultShelves()
    {
    	return new ArrayList<Shelf>(defaultShelves);
    }

    public synchronized HashSet<String> getDefaultShelvesNames()
    {
        return new HashSet<String>(defaultShelvesNames);
    }

    /**
     * Creates a shelf that exists only locally until pushChanges runs. Its id is "OFFLINE_" plus
     * the current milliseconds, e.g. 5000 gives "OFFLINE_5000"; both sort indexes equal the
     * current custom count, so the shelf goes last. State CREATED makes pushChanges create it on
     * the server and swap in the server id. booksToAdd must not be null.
     */
    public synchronized void newShelf(String name, HashSet<String> booksToAdd,
                                      Callback<Pair<Operation, ModifyActionResult>, Pair<Operation, Exception>> callback,
                                      SynchronizeObj synObj)
    {
        long time = System.currentTimeMillis();
        ShelfInfo shelfInfo = new ShelfInfo("OFFLINE_" + time, name, name,
        									customShelves.size(),
        									customShelves.size(),
        									"\\Date(" + time + ")\\",
                                            "\\Date(" + time + ")\\",
                                            "Custom",
                                            ShelfState.CREATED);
        
        Shelf shelf = new Shelf(shelfInfo);
        customShelvesIds.add(shelf.getId());
        shelvesIds.add(shelf.getId());
        customShelves.add(shelf);
        customShelvesMap.put(shelf.getId(), shelf);
        customShelvesMapByName.put(shelf.getName(), shelf);
        shelves.add(shelf);
        database.saveCustomShelf(shelf);
        
        // Hands the temporary id back to the caller through the sync object.
        if(synObj != null) {
            synObj.setData(shelf.getId());
        }
        
        // Sideloaded books are written as SYNCED so the push never sends them; the rest are ADDED
        // and sent on the next push.
        if (! booksToAdd.isEmpty()) {
            HashSet<String> filteredBooksToAdd = new HashSet<String>();
            HashSet<String> sideloadedBooksToAdd = new HashSet<String>();
            for (String id : booksToAdd) {
                if (EPubUtil.getInstance().isEpubSideloaded(id)) {
                    sideloadedBooksToAdd.add(id);
                } else {
                    filteredBooksToAdd.add(id);
                }
            }
            
            // The in-memory content holds the caller's whole set, sideloaded and server books
            // together.
            shelfContent.put(shelf.getId(), booksToAdd);
            database.addContentToShelf(shelf.getId(), sideloadedBooksToAdd, ShelfContentState.SYNCED);
            database.addContentToShelf(shelf.getId(), filteredBooksToAdd, ShelfContentState.ADDED);
            
            // Success is reported at once, before any server call, so later push failures never
            // reach this callback.
            if (callback != null) {
                ModifyActionResult result = new ModifyActionResult();
                result.result = Result.Success;
            	callback.success(new Pair<Operation, ModifyActionResult>(Operation.NewShelf, result));
            }
        } else {
        	shelfContent.put(shelf.getId(), booksToAdd);
        	
        	if (callback != null) {
        	    ModifyActionResult result = new ModifyActionResult();
                result.result = Result.Success;
        	    callback.success(new Pair<Operation, ModifyActionResult>(Operation.NewShelf, result));
        	}
        }
        
        pushChangesASync();
    }

    /**
     * shelfId must name a current custom shelf, since the shelf is looked up and used directly. It
     * is removed from every in-memory collection, but its entry in shelfContent stays.
     */
    public synchronized void removeShelf(String shelfId, 
    									 Callback<Pair<Operation, ModifyActionResult>, Pair<Operation, Exception>> callback)
    {
        Shelf oldShelf = customShelvesMap.get(shelfId);
        shelvesIds.remove(oldShelf.getId());
        customShelvesIds.remove(oldShelf.getId());
        customShelvesMap.remove(oldShelf.getId());
        customShelvesMapByName.remove(oldShelf.getName());
        customShelves.remove(oldShelf);
        shelves.remove(oldShelf);
        
        // A DELETED mark lets pushChanges delete the shelf remotely and then drop the row; only
        // that case needs the server.
        if(oldShelf.getShelfInfo().getLocalState() == ShelfState.CREATED) {
            database.removeShelf(shelfId); // not on server yet, no need to touch it.
        } else {
            database.markShelfDeleted(shelfId);
        }        
        // Renumbers the remaining shelves from zero; removing the middle of indexes 0, 1, 2 leaves
        // 0, 1.
        updateSortOrder(customShelves);
        
        if(callback != null) {
            ModifyActionResult t = new ModifyActionResult();
            t.result = Result.Success;
            callback.success(new Pair<Operation, ModifyActionResult>(Operation.RemoveShelf, t));
        }
        
        pushChangesASync();
    }

    /**
     * Null or empty sets are skipped. Additions run before removals, so an id in both sets ends up
     * absent from memory: add {a, b} and remove {b} leaves a new entry of {a}. The shelf's content
     * set is created on demand, even for an id that names no shelf.
     */
    public synchronized void setShelfContent(String id,
                                             HashSet<String> booksToAdd,
                                             HashSet<String> booksToRemove,
                                             Callback<Pair<Operation, ModifyActionResult>, Pair<Operation, Exception>> callback)
    {
        boolean hasBooksToAdd = booksToAdd != null && !booksToAdd.isEmpty();
        boolean hasBooksToRemove = booksToRemove != null && !booksToRemove.isEmpty();
        
        HashSet<String> shelfContents = shelfContent.get(id);
        if (shelfContents == null) {
            shelfContents = new HashSet<String>();
            shelfContent.put(id, shelfContents);
        }
        
        if (hasBooksToAdd) {
            HashSet<String> filteredBooksToAdd = new HashSet<String>();
            HashSet<String> sideloadedBooksToAdd = new HashSet<String>();
            for (String volId : booksToAdd) {
                if (EPubUtil.getInstance().isEpubSideloaded(volId)) {
                    sideloadedBooksToAdd.add(volId);
                } else {
                    filteredBooksToAdd.add(volId);
                }
            }
            
            if (! filteredBooksToAdd.isEmpty()) {
                database.addContentToShelf(id, filteredBooksToAdd, ShelfContentState.ADDED);
                shelfContents.addAll(filteredBooksToAdd);
            }
            if (! sideloadedBooksToAdd.isEmpty()) {
                database.addContentToShelf(id, sideloadedBooksToAdd, ShelfContentState.SYNCED);
                shelfContents.addAll(sideloadedBooksToAdd);
            }
        }
        
        // Sideloaded rows are deleted outright because the server never had them; others are only
        // marked removed so the push can remove them remotely first.
        if (hasBooksToRemove) {
            HashSet<String> filteredBooksToRemove = new HashSet<String>();
            HashSet<String> sideloadedBooksToRemove = new HashSet<String>();
            for (String volId : booksToRemove) {
                if (EPubUtil.getInstance().isEpubSideloaded(volId)) {
                    sideloadedBooksToRemove.add(volId);
                } else {
                    filteredBooksToRemove.add(volId);
                }
            }
            
            if(!filteredBooksToRemove.isEmpty()) {
                database.markContentRemovedFromShelf(id, filteredBooksToRemove);
                shelfContents.removeAll(filteredBooksToRemove);
            }
            if(!sideloadedBooksToRemove.isEmpty()) {
                database.removeContentFromShelf(id, sideloadedBooksToRemove);
                shelfContents.removeAll(sideloadedBooksToRemove);
            }
        }
        
        if(callback != null) {
            ModifyActionResult t = new ModifyActionResult();
            t.result = Result.Success;
            callback.success(new Pair<Operation, ModifyActionResult>(Operation.SetShelfContent, t));
        }
        
        pushChangesASync();
    }


    /**
     * id must name a current custom shelf. The existing ShelfInfo is renamed in place and wrapped
     * in a new Shelf, which replaces the old one at the same position in customShelves and
     * shelves, so order is kept. The old name key is dropped before the new one is added.
     */
    public synchronized void setShelfName(String id, String name,
    									  Callback<Pair<Operation, ModifyActionResult>, Pair<Operation, Exception>> callback)
    {
        String oldShelfName = customShelvesMap.get(id).getName();
    	ShelfInfo shelfInfo = customShelvesMap.get(id).getShelfInfo();
        shelfInfo.setName(name);
        shelfInfo.setInternalName(name);
        Shelf newShelf = new Shelf(shelfInfo);
        
        customShelvesMapByName.remove(oldShelfName);
        
        for (int i = 0; i < customShelves.size(); i++) {
        	if (customShelves.get(i).getId().equals(newShelf.getId())) {
        		customShelves.set(i, newShelf);
        		break;
        	}
        }

        customShelvesMap.put(newShelf.getId(), newShelf);
        customShelvesMapByName.put(newShelf.getName(), newShelf);

        for (int i = 0; i < shelves.size(); i++) {
        	if (shelves.get(i).getId().equals(newShelf.getId())) {
        		shelves.set(i, newShelf);
        		break;
        	}
        }
                                    
        // The flag is true only when the shelf has left the CREATED state; a CREATED shelf is
        // created later under whatever name its info then holds.
        database.setShelfName(id, name, shelfInfo.getLocalState() != ShelfState.CREATED);
        
        if(callback != null) {
        	ModifyActionResult t = new ModifyActionResult();
        	t.result = Result.Success;
        	callback.success(new Pair<Operation, ModifyActionResult>(Operation.SetShelfName, t));
        }
        
        pushChangesASync();
    }

    /**
     * Gives each shelf in the given list a sort index equal to its position, e.g. [X, Y, Z] gets
     * 0, 1, 2, saves them, re-sorts customShelves by index, and rebuilds shelves as defaults
     * followed by customs. Shelves missing from the argument keep their old index. The parameter
     * hides the field, hence this.shelves.
     */
    public synchronized void updateSortOrder(List<Shelf> shelves)
    {
        int order = 0;
        for (Shelf shelf : shelves) {
            ShelfInfo shelfInfo = shelf.getShelfInfo();
            shelfInfo.setLocalSortIdx(order++);

            customShelvesMap.put(shelf.getId(), shelf);
            customShelvesMapByName.put(shelf.getName(), shelf);
        }
        
        database.updateSortOrder(shelves);
        // Collections.sort is stable, so shelves with equal indexes keep their current relative
        // order.
        Collections.sort(customShelves, new Comparator<Shelf>() {
            public int compare(Shelf a, Shelf b) { 
                if(a.getShelfInfo().getLocalSortIdx() < b.getShelfInfo().getLocalSortIdx()) {
                    return -1;
                } else if (a.getShelfInfo().getLocalSortIdx() > b.getShelfInfo().getLocalSortIdx()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

    	this.shelves.clear();
        this.shelves.addAll(defaultShelves);
        this.shelves.addAll(customShelves);
    }
    
    /**
     * Resets the lists to the default shelves only and wipes the custom shelf database, including
     * any changes not yet pushed.
     */
    public synchronized void clear() {
    	shelves.clear();
    	shelves.addAll(defaultShelves);
        
    	shelvesIds = new HashSet<String>(defaultShelvesIds);

    	customShelvesIds.clear();
    	customShelvesMap.clear();
    	customShelvesMapByName.clear();
    	
    	customShelves.clear();
    	
    	database.clearDatabase();
    }
    
    /**
     * Offline, nothing is sent; the pending states stay in the database until a later push or
     * sync.
     */
    public synchronized void pushChangesASync() {
    	if (ConnectionUtil.INSTANCE.isConnected()) {
        	new StatelessAsyncTask() {
    			@Override
    			protected void doTask() {
    				pushChanges();
    			}
                
            }.submit();
        }
    }
    
    /**
     * Not synchronized as a whole because it makes network calls; it works from database rows and
     * takes the lock only to swap in-memory state. Each custom shelf is handled by its local
     * state, then its pending content removals and additions are sent.
     */
    public void pushChanges() {
    	if (ConnectionUtil.INSTANCE.isConnected()) {
    		List<Shelf> allShelves = database.getCustomShelves(true);
    		for (Shelf shelf : allShelves) {
    			switch (shelf.getShelfInfo().getLocalState()) {
    	            case CREATED:
    	            	try {
    	            		// The first shelf returned is the server copy, which carries the
    	            		// server-assigned id.
    	            		ShelfInfo newShelf = Shelves.INSTANCE.createShelf(shelf.getShelfInfo().getName(), shelf.getShelfInfo().getInternalName()).get(0);
    	            		HashSet<String> filteredContent = new HashSet<String>();
    	            		HashSet<String> shelfContentIds = getCustomShelfContentIds(shelf.getId());
    	            		// Only non-sideloaded books go to the server.
    	            		for (String id : shelfContentIds) {
    	            			if (! EPubUtil.getInstance().isEpubSideloaded(id)) {
    	            				filteredContent.add(id);
    	            			}
    	            		}
    	            		// A failed item upload does not stop the id swap; the flag is used
    	            		// below to keep those items pending.
    	            		boolean itemsAdded = true;
    	            		try {
    	            			Shelves.INSTANCE.addItemsToShelf(newShelf.getId(), filteredContent.toArray(new String[filteredContent.size()]));
    	            		} catch(RetrofitError addErr) {
    	            			Log.e("ShelvesProvider", "Retrofit error adding items to new shelf");
    	            			itemsAdded = false;
    	            		}
    	                    newShelf.setLocalState(ShelfState.SYNCED);
    	                    newShelf.setLocalSortIdx(shelf.getShelfInfo().getLocalSortIdx());
                            final Shelf replacementShelf = new Shelf(newShelf);

                            // The replacement is inserted at the old shelf's index before the old
                            // one is removed, so position is kept: [A, T, B] with T at 1 becomes
                            // [A, R, T, B], then [A, R, B]. If the old shelf is no longer found,
                            // for example because sync replaced the lists, the replacement is
                            // appended. indexOf depends on Shelf's equals.
                            synchronized (this) {
                                    	
                                database.updateCustomShelf(shelf.getShelfInfo(), newShelf);

                                customShelvesIds.remove(shelf.getId());
                                customShelvesIds.add(replacementShelf.getId());    	                    
                                shelvesIds.add(replacementShelf.getId());    	                    
                                shelvesIds.remove(shelf.getId());

                                int customIdx = customShelves.indexOf(shelf);
                                customShelves.add(customIdx < 0 ? customShelves.size() : customIdx, replacementShelf);
                                customShelves.remove(shelf);
                                
                                customShelvesMap.put(replacementShelf.getId(), replacementShelf);
                                customShelvesMap.remove(shelf.getId());
                                customShelvesMapByName.remove(shelf.getName());
                                customShelvesMapByName.put(replacementShelf.getName(), replacementShelf);

                                int shelfIdx = shelves.indexOf(shelf);
                                shelves.add(shelfIdx < 0 ? shelves.size() : shelfIdx, replacementShelf);
                                shelves.remove(shelf);

                                // Moves the content set from the temporary id to the server id.
                                shelfContent.put(newShelf.getId(), shelfContent.get(shelf.getId()));
                                shelfContent.remove(shelf.getId());
                                
                                database.updateCustomShelfContent(shelf.getShelfInfo(), newShelf);
                                if (!itemsAdded) {
                                    // The shelf exists on the server but its items do not: keep
                                    // them ADDED so the next push sends them.
                                    database.addContentToShelf(newShelf.getId(), filteredContent, ShelfContentState.ADDED);
                                }
                            }
    	                    
                            // Sent outside the lock, telling listeners to re-key anything held
                            // under the old id.
                            BookDataContentChangedNotifier.notifyShelfIdChanged(Application.getContext(), shelf.getId(), newShelf.getId());
    	                    // Each case ends with a break, including in the catch blocks, so no
    	                    // case falls through to the next.
    	                    break;
    	            	} catch(RetrofitError retrofitErr) {
    	                	Log.e("ShelvesProvider", "Retrofit error creating shelf");
    	                	break;
    	            	}
    	            case RENAMED:
    	            	try {
    	            		ModifyActionResult resp = Shelves.INSTANCE.renameShelf(shelf.getId(), shelf.getName(), shelf.getShelfInfo().getInternalName());
    	                    // Only a Success result marks the shelf SYNCED; otherwise it stays
    	                    // pending and is retried on the next push.
    	                    if (resp.result == ModifyActionResult.Result.Success) {
    	                    	shelf.getShelfInfo().setLocalState(ShelfState.SYNCED);
    	                    	database.updateCustomShelf(shelf.getShelfInfo());
    	                    }
    	                    break;
    	            	} catch(RetrofitError retrofitErr) {
    	                	Log.e("ShelvesProvider", "Retrofit error renaming shelf");
    	                	break;
    	            	}
    	            case DELETED:
    	            	try{
    	            		// The local row is dropped only when the server call does not throw.
    	            		Shelves.INSTANCE.removeShelf(shelf.getId());
    	            		database.removeShelf(shelf.getId());
    	            	} catch(RetrofitError retrofitErr) {
    	                	Log.e("ShelvesProvider", "Retrofit error creating shelf");
    	            	}
    	            	break;
    	            default:
    	            	break;
    			}
    			
    			// Push removed content before added content.
    			HashSet<String> removedContent = database.getShelfContentInState(shelf.getId(), ShelfContentState.REMOVED);
    			// Removed rows are cleared only on a Success result; otherwise they stay REMOVED
    			// for a later push.
    			if (removedContent != null && removedContent.size() != 0) {
    				try {
    					ModifyActionResult t = Shelves.INSTANCE.removeItemsFromShelf(shelf.getId(), removedContent.toArray(new String[removedContent.size()]));
                        if(t.result == Result.Success) {
                            database.removeContentFromShelf(shelf.getId(), removedContent);
                        }
    				} catch (RetrofitError retrofitErr) {
                		Log.e("ShelvesProvider", "Retrofit error removing items from shelf");
            		}
    			}
        		
    			HashSet<String> addedContent = database.getShelfContentInState(shelf.getId(), ShelfContentState.ADDED);
    			if(addedContent != null && addedContent.size() != 0) {
    				try {
    					// On success, all of this shelf's content rows are marked synced.
    					ModifyActionResult t = Shelves.INSTANCE.addItemsToShelf(shelf.getId(), addedContent.toArray(new String[addedContent.size()]));
                        if(t.result == Result.Success) {
                            database.markContentSynced(shelf.getId());
                        }
    				} catch(RetrofitError retrofitErr) {
                		Log.e("ShelvesProvider", "Retrofit error adding items to shelf");
            		}
    			}
    		}
    	}
    }
    
    /**
     * Removes one book from every custom shelf that holds it, using setShelfContent without a
     * callback. Each match triggers its own pushChangesASync, so a book on three shelves starts
     * three push tasks.
     */
    public synchronized void removeContent(String id) {
    	HashSet<String> shelfContentsToRemove = new HashSet<String>();
    	shelfContentsToRemove.add(id);
    	for (Shelf shelf : customShelves) {
    		HashSet<String> shelfContents = shelfContent.get(shelf.getId());
    		if (shelfContents != null && shelfContents.contains(id)) {
    			setShelfContent(shelf.getId(), null, shelfContentsToRemove, null);    
    		}
    	}
    }
    
    /**
     * Runs in the background. It pushes local changes first so the fetched list reflects them,
     * then treats the server list as the new custom shelf list and refreshes every shelf's
     * content. A null list keeps the local shelves, but content is still refreshed.
     */
    public void sync() { 	
    	new StatelessAsyncTask() {
			@Override
			protected void doTask() {
				pushChanges();
		    	try {
		    		List<ShelfInfo> shelfListResp = Shelves.INSTANCE.getShelves();
		    		
	                HashMap<String, HashSet<String>> allSideloadedContentIds = new HashMap<String, HashSet<String>>();

	                if (shelfListResp != null) {
		                // The server is authority over the shelf list too.
		                // That is, if the server says that a shelf does not exist
		                // that we have locally, we delete that shelf locally.

                        allSideloadedContentIds.putAll(database.getAllCustomShelfContentIds(true));

                        // Shelves already known keep their sort index; new ones continue after the
                        // current count, e.g. with 3 local shelves, two new server shelves get 3
                        // and 4.
                        int startNextIdx;
                        HashMap<String, Shelf> customShelvesMapCopy;
                        synchronized(ShelvesProvider.this) {
                            startNextIdx = customShelves.size();
                            customShelvesMapCopy = new HashMap<String, Shelf>(customShelvesMap);
                        }
		                ArrayList<Shelf> newShelves = new ArrayList<Shelf>();
		                for(ShelfInfo shelf : shelfListResp) {
		                    // A shelf whose internal name is "Wishlist", in any letter case, is
		                    // never added as a custom shelf.
		                    if (! "Wishlist".equalsIgnoreCase(shelf.getInternalName())) {
		                        Shelf shelfObj = new Shelf(shelf);
		                        Shelf oldShelf = customShelvesMapCopy.get(shelfObj.getId());
		                        
		                        if(oldShelf != null) {
		                            shelfObj.getShelfInfo().setLocalSortIdx(oldShelf.getShelfInfo().getLocalSortIdx());
		                        } else {
		                            shelfObj.getShelfInfo().setLocalSortIdx(startNextIdx++);
		                        }		                        
		                        shelfObj.getShelfInfo().setLocalState(ShelfState.SYNCED);
		                        newShelves.add(shelfObj);
		                    }
		                }
		                
	                    Collections.sort(newShelves, new Comparator<Shelf>() {
	                        public int compare(Shelf a, Shelf b) { 
	                            if(a.getShelfInfo().getLocalSortIdx() < b.getShelfInfo().getLocalSortIdx()) {
	                                return -1;
	                            } else if (a.getShelfInfo().getLocalSortIdx() > b.getShelfInfo().getLocalSortIdx()) {
	                                return 1;
	                            } else {
	                                return 0;
	                            }
	                        }
	                    });

                        // Locks on this instance, the same monitor the synchronized methods use.
                        synchronized(ShelvesProvider.this) {
                            shelves.clear();
                            shelves.addAll(defaultShelves);
		    		    
                            customShelves.clear();
                            customShelvesIds.clear();
                            customShelvesMap.clear();
                            customShelvesMapByName.clear();

                            for(Shelf shelf : newShelves) {
                                customShelves.add(shelf);
                                customShelvesMap.put(shelf.getId(), shelf);
                                customShelvesMapByName.put(shelf.getName(), shelf);
                                customShelvesIds.add(shelf.getId());
                            }

                            shelves.addAll(customShelves);
                            // Persists the replaced list in the same locked step as the in-memory
                            // swap.
                            database.saveCustomShelves(customShelves);
                        }
	                }
		    		
		            // Sent whether or not the list call returned data.
		            BookDataContentChangedNotifier.notifyShelfSyncFinished(Application.getContext(), null);
		
		            // Make a copy of customShelves so we can safely iterate over it.
		            ArrayList<Shelf> customShelvesCopy;
                    // Ditto for shelfContent
		            HashMap<String, HashSet<String>> shelfContentCopy;
		            synchronized(ShelvesProvider.this) {
		                customShelvesCopy = new ArrayList<Shelf>(customShelves);
		                shelfContentCopy = new HashMap<String, HashSet<String>>(shelfContent);
		            }
		            for (Shelf shelf : customShelvesCopy) {
		                // Only the first page of up to 200 items is fetched for each shelf.
		                ShelfPage shelfContentResp = Shelves.INSTANCE.getShelfContent(shelf.getId(), 1, 200);
                        // Insertion order keeps the server's item order, with the merged local ids
                        // after it.
                        LinkedHashSet<String> contentIds = new LinkedHashSet<String>();
			            
			            for(ShelfItemContent content : shelfContentResp.getPagedItems().getItems()) {
                            contentIds.add(content.getId());
                        }

                        HashSet<String> sideloadedContentIds = allSideloadedContentIds.get(shelf.getId());
                        if (sideloadedContentIds != null) {
                            contentIds.addAll(sideloadedContentIds);
                        }
			            
                        shelfContentCopy.put(shelf.getId(), contentIds);
			    		// Every id, server or local, is stored SYNCED.
			    		database.addContentToShelf(shelf.getId(), contentIds, ShelfContentState.SYNCED);
			    		BookDataContentChangedNotifier.notifyShelfContentSyncFinished(Application.getContext(), shelf.getId(), new ArrayList<String>(contentIds));
			        }

                    synchronized(ShelvesProvider.this) {
                        // Move the complete content in one atomic command instead of along the for loop
                        // above.
                        shelfContent.putAll(shelfContentCopy);
                    }
		    	} catch(RetrofitError retrofitErr) {
		    	    Log.e("ShelvesProvider", "Retrofit error getting shelves");
		    	}
			}
		}.submit();
    }
    
    /**
     * An inner class, so creating one needs an enclosing ShelvesProvider instance.
     */
    public class ShelvesProviderException extends Exception {
    	ModifyActionResult result;
    	
    	public ModifyActionResult getResult() {
    		return result;
    	}
    }
}
