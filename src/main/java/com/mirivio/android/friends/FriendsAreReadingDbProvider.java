/*
 * Stores which friends are reading which books, one row per friend and volume in the local Friends
 * table, and turns those rows back into FriendPublishedContent objects. saveFriendsBooks replaces
 * the table's contents. The read methods return either one volume's friends or several volumes
 * grouped with their book content. getFriendsBooks first takes a random sample of distinct volume
 * ids and then loads those volumes through getFriendBooks. Each query runs as a DbQuery passed to
 * a Querier, and any cursor is handed back through the CursorContainer argument.
 */
package com.mirivio.android.friends;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FriendsAreReadingDbProvider extends DbProviderImpl {

    public FriendsAreReadingDbProvider(Context ctx) {
        super(ctx);
    }

    /**
     * Returns each volume id once, because the first query argument asks for DISTINCT rows: a
     * volume read by three friends gives one entry. The list is a new ArrayList, which
     * getFriendsBooks needs because it shuffles the list in place.
     */
    public List<String> getFriendBookVolumeIds() {
        return new Querier<List<String>>().tryQuery(new DbQuery<List<String>>() {
            @Override
            public List<String> run(CursorContainer outCursor) {
                List<String> volumeIds = new ArrayList<>();
                outCursor.cursor = getDb().query(true, "Friends",
                        new String[] { "VolumeId" }, null, null, null, null, null, null);
                while (outCursor.cursor.moveToNext()) {
                    volumeIds.add(getString(outCursor.cursor, "VolumeId"));
                }
                return volumeIds;
            }
        });
    }

    /**
     * Builds one object holding every friend stored for the volume, without loading its book
     * content. Returns null when no row matches, because of the count check below.
     */
    public FriendPublishedContent getFriendPublishedContent(final String volumeId) {
        final String query = String.format(Locale.US,
                "SELECT * FROM %s WHERE %s = ?",
                "Friends", "VolumeId");

        return new Querier<FriendPublishedContent>().tryQuery(new DbQuery<FriendPublishedContent>() {
            @Override
            public FriendPublishedContent run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, new String[] { volumeId });
                FriendPublishedContent friendPublishedContent = null;
                if (outCursor.cursor.getCount() > 0) {
                    friendPublishedContent =  new FriendPublishedContent(volumeId);
                    while (outCursor.cursor.moveToNext()) {
                        final String friendId = getString(outCursor.cursor, "FriendId");
                        final String friendName = getString(outCursor.cursor, "FriendName");
                        friendPublishedContent.addFriend(friendId, friendName);
                    }
                }
                return friendPublishedContent;
            }
        });
    }

    /**
     * With 10 stored volumes and numBooksToGet 4, the ids are shuffled and the first 4 kept. A
     * request for 20 keeps all 10. Returns null rather than an empty list when no volume is
     * stored.
     */
    public List<FriendPublishedContent> getFriendsBooks(int numBooksToGet) {
        List<String> friendsBooks = getFriendBookVolumeIds();
        List<FriendPublishedContent> friendPublishedContents = null;
        if ((friendsBooks != null) && !friendsBooks.isEmpty()) {
            Collections.shuffle(friendsBooks);
            friendsBooks = friendsBooks.subList(0, Math.min(numBooksToGet, friendsBooks.size()));
            friendPublishedContents = getFriendBooks(friendsBooks);
        }
        return friendPublishedContents;
    }

    /**
     * Loads all the given volumes in one query and groups the rows by volume, so each result holds
     * all of that volume's friends. Results follow the order in which volumes first appear among
     * the rows, not the order of volumeIds.
     */
    public List<FriendPublishedContent> getFriendBooks(List<String> volumeIds) {
        // ids are escaped as SQL literals before going into the IN clause
        List<String> escapedIds = new ArrayList<>();
        for (String volumeId : volumeIds) {
            // For example, ids a and b'c become 'a' and 'b''c', giving VolumeId IN ('a', 'b''c').
            // A null id becomes the text null through String.valueOf.
            escapedIds.add(DatabaseUtils.sqlEscapeString(String.valueOf(volumeId)));
        }
        final String inWhere = String.format(Locale.US, "%s IN (%s)", "VolumeId", TextUtils.join(", ", escapedIds));

        final String query = String.format(Locale.US, "SELECT * FROM %s WHERE %s", "Friends", inWhere);

        return new Querier<List<FriendPublishedContent>>().tryQuery(new DbQuery<List<FriendPublishedContent>>() {
            @Override
            public List<FriendPublishedContent> run(CursorContainer outCursor) {
                // Keyed by volume id, so rows of the same volume merge into one entry, and
                // insertion order is kept for the returned list.
                LinkedHashMap<String, FriendPublishedContent> friendPublishedContent = new LinkedHashMap<>();
                outCursor.cursor = getDb().rawQuery(query, null);
                while (outCursor.cursor.moveToNext()) {
                    // A failure on one row is logged and that row is skipped, so one bad volume
                    // does not lose the rest.
                    try {
                        populateFriendBook(outCursor.cursor, friendPublishedContent);
                    } catch (Exception e) {
                        Log.e("getFriendsBooks", "Failed to get volume", e);
                    }
                }
                return new ArrayList<>(friendPublishedContent.values());
            }
        });
    }

    /**
     * The first row seen for a volume creates its entry and fetches its book content from the
     * app's content provider. Later rows for that volume only add a friend, so the content is
     * fetched once per volume.
     */
    private void populateFriendBook(Cursor cursor, LinkedHashMap<String, FriendPublishedContent> friendPublishedContent) {
        final String volumeId = getString(cursor, "VolumeId");
        FriendPublishedContent publishedContent = friendPublishedContent.get(volumeId);
        if (publishedContent == null) {
            publishedContent = new FriendPublishedContent(volumeId);
            BookmarkableContent bookmarkableContent = (BookmarkableContent) Application.getAppComponent().contentProvider().getContentWithEPubData(publishedContent.getPublishedContentId(), ContentType.Volume, false, false);
            publishedContent.setPublishedContent(bookmarkableContent);
        }
        final String friendId = getString(cursor, "FriendId");
        final String friendName = getString(cursor, "FriendName");
        publishedContent.addFriend(friendId, friendName);
        // Needed for a newly created entry; for an existing one it stores the same object again.
        friendPublishedContent.put(volumeId, publishedContent);
    }

    // Returns the friends (id and name) reading the given volume, without loading the book content.
    public List<FriendPublishedContent.Friend> getFriendsReadingBook(final String volumeId) {
        final String query = String.format(Locale.US,
                "SELECT %s, %s FROM %s WHERE %s = ?",
                "FriendId",
                "FriendName",
                "Friends",
                "VolumeId");

        return new Querier<List<FriendPublishedContent.Friend>>().tryQuery(new DbQuery<List<FriendPublishedContent.Friend>>() {
            @Override
            public List<FriendPublishedContent.Friend> run(CursorContainer outCursor) {
                List<FriendPublishedContent.Friend> friends = new ArrayList<>();
                outCursor.cursor = getDb().rawQuery(query, new String[] { volumeId });
                while (outCursor.cursor.moveToNext()) {
                    try {
                        final String friendId = getString(outCursor.cursor, "FriendId");
                        final String friendName = getString(outCursor.cursor, "FriendName");
                        friends.add(new FriendPublishedContent.Friend(friendId, friendName));
                    } catch (Exception e) {
                        Log.e("getFriendsBooks", "Failed to get volume", e);
                    }
                }
                return friends;
            }
        });
    }

    /**
     * Counts rows, that is friend and volume pairs, so a book read by two friends counts twice.
     */
    public int getNumLocalFriendsBooks() {
        final String query = String.format(Locale.US,
                "SELECT COUNT(*) FROM %s",
                "Friends");
        return getIntValue(query, null);
    }

	/**
	 * endTransaction in the finally block commits only if setTransactionSuccessful was reached,
	 * and otherwise rolls back the delete.
	 */
	public void removeLocalFriendsBooks() {
		new Querier<Void>().tryQuery(new DbQuery<Void>() {
			@Override
			public Void run(CursorContainer ignored) {
				getDb().beginTransaction();
				try {
					getDb().delete("Friends", null, null);
					getDb().setTransactionSuccessful();
				} finally {
					getDb().endTransaction();
				}
				return null;
			}
		});
    }

    /**
     * Replaces the whole table, writing one row per friend of each volume; a volume with no
     * friends leaves no row. If replaceOrThrow throws, setTransactionSuccessful is skipped and the
     * delete is rolled back too, so the previous rows stay.
     */
    public void saveFriendsBooks(final List<FriendPublishedContent> friendPublishedContent) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer ignored) {
                getDb().beginTransaction();
                try {
                    getDb().delete("Friends", null, null);

                    for (FriendPublishedContent publishedContent : friendPublishedContent) {
                        for (FriendPublishedContent.Friend friend : publishedContent.getFriendList()) {
                            getDb().replaceOrThrow("Friends", null, getFriendBookValue(publishedContent.getId(), friend));
                        }
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Maps one friend of a volume to the three columns of a Friends row.
     */
    private ContentValues getFriendBookValue(String volumeId, FriendPublishedContent.Friend friend) {
        ContentValues friendBook = new ContentValues();
        friendBook.put("VolumeId", volumeId);
        friendBook.put("FriendId", friend.id);
        friendBook.put("FriendName", friend.name);
        return friendBook;
    }

}
