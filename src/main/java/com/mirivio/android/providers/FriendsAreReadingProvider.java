/*
 * Fetches the books that the user's social-network friends are reading, attaches local volume data
 * to each one, and stores the result in a local database along with the settings that gate later
 * syncs. A single lazily created instance holds the database helper and the settings provider.
 * syncFriendsBooks runs the network path: connectivity check, friend list, friends' books,
 * per-book volume lookup, then save. The other methods read or clear the stored rows.
 * shouldSyncFriendsBooks reads the sync time that syncFriendsBooks writes, and
 * removeLocalFriendsBooks(true) resets both settings so the next sync behaves like the first.
 */
package com.mirivio.android.providers;

import android.content.Intent;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.friends.FriendsAreReadingDbProvider;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.social.facebook.FacebookUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FriendsAreReadingProvider {

    private FriendsAreReadingDbProvider database;
    private SettingsProvider settingsProvider;
    private static FriendsAreReadingProvider instance;

    private FriendsAreReadingProvider() {
        database = new FriendsAreReadingDbProvider(Application.getContext());
        settingsProvider = SettingsProvider.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FriendsAreReadingProvider getInstance() {
        if (instance == null) {
            instance = new FriendsAreReadingProvider();
        }
        return instance;
    }

    /**
     * Returns null when offline, when the friend list is null, empty or failed to load, or when
     * fetching the friends' books failed. In that last case nothing is saved and no settings
     * change. Otherwise it returns the books whose volume could be loaded, which may be an empty
     * list.
     */
    public List<FriendPublishedContent> syncFriendsBooks(int maxNumResults) {
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            return null;
        }

        boolean hasDoneInitialFriendsAreReadingSync = settingsProvider.hasDoneInitialFriendsAreReadingSync();
        List<String> friendBookVolumeIds = null;
        List<String> newFriendBookVolumeIds = new ArrayList<String>();

        // Stored ids are only loaded after the first sync. On the first sync friendBookVolumeIds
        // stays null, so no volume counts as new.
        if (hasDoneInitialFriendsAreReadingSync) {
            friendBookVolumeIds = database.getFriendBookVolumeIds();
        }

        HashMap<String, FacebookUser> friends = null;
        try {
            friends = FacebookHelper.getAppUserFriends();
        } catch (Exception e) {
            Log.e("syncFriendsBooks", "Failed to get friends", e);
        }

        if (friends == null || friends.isEmpty()) {
            return null;
        }

        List<FriendPublishedContent> tempFriendsBooks = null;
        try {
            tempFriendsBooks = Application.getAppComponent().socialRequestHelper().getFriendsBooks(friends, maxNumResults);
        } catch (Exception e) {
            Log.e("syncFriendsBooks", "Failed to get books from friends", e);
        }

        if (tempFriendsBooks != null && !tempFriendsBooks.isEmpty()) {
            // The order of the books that are returned and saved is randomized on each sync.
            Collections.shuffle(tempFriendsBooks);
        }


        List<FriendPublishedContent> friendsBooks = null;
        if (tempFriendsBooks != null) {
            friendsBooks = new ArrayList<FriendPublishedContent>();
            for (FriendPublishedContent friendBook : tempFriendsBooks) {
                try {
                    // A book is dropped from the result and from the saved list when its volume
                    // lookup returns null or throws.
                    BookmarkableContent volume = (BookmarkableContent) Application.getAppComponent().contentProvider().getContentWithEPubData(friendBook.getPublishedContentId(), ContentType.Volume, false, false);

                    if (volume != null) {
                        String volumeId = volume.getId();
                        friendBook.setPublishedContent(volume);
                        friendsBooks.add(friendBook);

                        // New ids are those absent before this sync. For example, stored {A, B}
                        // and synced volumes A and C give new ids [C].
                        if (friendBookVolumeIds != null && !friendBookVolumeIds.contains(volumeId)) {
                            newFriendBookVolumeIds.add(volumeId);
                        }
                    }
                } catch (Exception e) {
                    Log.e("syncFriendsBooks", "Failed to get volume");
                }
            }

            // Runs even when every lookup failed and the list is empty, and the sync time is
            // stamped in either case.
            database.saveFriendsBooks(friendsBooks);
            settingsProvider.setLastFriendsAreReadingSyncTime(System.currentTimeMillis());
            // The first successful fetch only sets the flag. Later fetches broadcast the new
            // volume ids, which may be an empty list.
            if (!hasDoneInitialFriendsAreReadingSync) {
                settingsProvider.setHasDoneInitialFriendsAreReadingSync(true);
            } else {
                Intent intent = new Intent("com.mirivio.android.FriendsAreReadingUpdated");
                intent.putExtra("NEW_FRIEND_BOOK_VOLUME_IDS_INTENT_PARAM", (ArrayList<String>) newFriendBookVolumeIds);
                Application.getContext().sendBroadcast(intent);
            }
        }

        return friendsBooks;
    }

    public boolean shouldSyncFriendsBooks() {
        // at most one sync every five hours
        return System.currentTimeMillis() - settingsProvider.getLastFriendsAreReadingSyncTime() > 18000000L;
    }

    public List<FriendPublishedContent> getLocalFriendsBooks(int maxNumResults) {
        return database.getFriendsBooks(maxNumResults);
    }

    public boolean hasLocalFriendsBooks() {
        return database.getNumLocalFriendsBooks() > 0;
    }

    /**
     * Passing true also clears the sync time and the initial-sync flag, so the next sync sends no
     * broadcast.
     */
    public void removeLocalFriendsBooks(boolean resetSyncSettings) {
        if (resetSyncSettings) {
            settingsProvider.setLastFriendsAreReadingSyncTime(0);
            settingsProvider.setHasDoneInitialFriendsAreReadingSync(false);
        }
        database.removeLocalFriendsBooks();
    }

    public List<FriendPublishedContent.Friend> getFriendsReadingBook(String volumeId) {
        return database.getFriendsReadingBook(volumeId);
    }

    public List<FriendPublishedContent> getFriendBooks(List<String> volumeIds) {
        return database.getFriendBooks(volumeIds);
    }

    public FriendPublishedContent getFriendBook(String volumeId) {
        return database.getFriendPublishedContent(volumeId);
    }
}
