/*
 * Stores and queries social reading data in a local SQLite database: comments with their authors'
 * profiles, who is reading each book, per-book social counters, and which books are private and
 * whether that state has reached the server. Each public method runs its database work as a
 * DbQuery passed to a new Querier, and reads attach their cursor to the CursorContainer the query
 * receives. Comment reads, apart from the pulse query, go through one shared builder that joins
 * Comments to User_Profile, sorts by DateCreated and turns each row into a Comment, reusing one
 * profile object per user id. Writers build ContentValues with helpers whose column names match
 * the ones the readers use. The comment, profile, who's-reading and social-data batch writes each
 * run in one transaction.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.PrivateBook;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.CommentScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SocialContentDbProvider extends DbProviderImpl {

	/**
	 * Only subclasses and code in the same package can construct it; the context is passed to
	 * DbProviderImpl.
	 */
	protected SocialContentDbProvider(Context context) {
		super(context);
	}

	/**
	 * Writes the comment row and then its author's profile with replace semantics, so a row that
	 * conflicts on a unique key is overwritten rather than duplicated; the two writes run outside
	 * any explicit transaction.
	 */
	public void updateComment(final Comment comment) {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				getDb().replaceOrThrow("Comments", null, getCommentContentValues(comment));
				// A comment without a profile is still stored, with a null UserID, and only the
				// missing profile is logged.
				if (comment.getUserProfile() != null) {
					getDb().replaceOrThrow("User_Profile", null, getUserProfileContentValues(comment.getUserProfile()));
				} else {
					Log.e(SocialContentDbProvider.class.getName(), "No user profile for comment: " + comment.getLocalId());
				}
				return null;
			}
		});
	}

	/**
	 * Only the map's values are written and its keys are ignored; authors' profiles are not
	 * touched here, unlike in updateComment.
	 */
	public void updateComments(final HashMap comments) {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				// One transaction covers the whole batch: if any replaceOrThrow throws,
				// endTransaction runs without setTransactionSuccessful and the whole batch is
				// rolled back.
				getDb().beginTransaction();
				try {
					for (Comment comment: (Collection<Comment>)comments.values()) {
						getDb().replaceOrThrow("Comments", null, getCommentContentValues(comment));
					}
					getDb().setTransactionSuccessful();
				} finally {
					getDb().endTransaction();
				}
				return null;
			}
		});		
	}

	public void updateUserProfiles(final Collection userProfiles) {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				getDb().beginTransaction();
				try {
					for (UserProfile userProfile: (Collection<UserProfile>)userProfiles) {
						// Profiles for which isValid is false are skipped silently instead of
						// failing the batch.
						if (userProfile.isValid()) {
							getDb().replaceOrThrow("User_Profile", null, getUserProfileContentValues(userProfile));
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
	 * Builds an AND chain of optional filters and adds one bound argument per placeholder in the
	 * same order, so parameters lines up with the question marks. An empty chapterPath or a since,
	 * minPercentage or maxPercentage of zero or less turns that filter off. For example, an empty
	 * path with since 0, min 0.25 and max 0 gives "ContentID = ? AND ParentLocalID = ? AND
	 * StartPercentage >= ?" with the arguments bookId, parentLocalId, "0.25". Results are keyed by
	 * LocalID.
	 */
	public LinkedHashMap getChapterComments(String bookId, String chapterPath, String parentLocalId, boolean newestFirst, long since,
		double minPercentage, double maxPercentage, int limit, boolean excludeDeletedComments) {

		List parameters = new ArrayList();
		
		String selection = "ContentID = ?";
		parameters.add(bookId);

		if (!TextUtils.isEmpty(chapterPath)) {
			selection += " AND ChapterPath = ?";
			parameters.add(chapterPath);
		}

		selection += " AND ParentLocalID = ? ";
		parameters.add(parentLocalId);

		// since is an upper bound: only comments last modified strictly before it are kept.
		if (since > 0) {
			selection += " AND LastModified < ? ";
			parameters.add(String.valueOf(since));
		}

		// The comment must start at or after minPercentage and, in the next filter, end at or
		// before maxPercentage, so with both set only comments lying wholly inside the range are
		// returned.
		if (minPercentage > 0f) {
			selection += " AND StartPercentage >= ? ";
			parameters.add(String.valueOf(minPercentage));
		}

		if (maxPercentage > 0f) {
			selection += " AND EndPercentage <= ? ";
			parameters.add(String.valueOf(maxPercentage));
		}

		// This is a literal condition rather than a bound one, so parameters gets no entry here.
		if (excludeDeletedComments) {
			selection += " AND IsDeleted = 0 ";
		}
		
		// The list is turned into the String[] that rawQuery expects; a limit of zero or less adds
		// no LIMIT clause.
		return getComments(selection, (String[]) parameters.toArray(new String[parameters.size()]), newestFirst, false, limit);
	}

	/**
	 * Runs the same query without the date, range, deletion or limit filters. selectionArgs is
	 * laid out in placeholder order, with parentLocalId last because the ParentLocalID clause
	 * comes after the optional ChapterPath one.
	 */
	public LinkedHashMap getChapterComments(String bookId, String chapterPath, String parentLocalId, boolean newestFirst) {
		String selection;
		String[] selectionArgs;
		if (TextUtils.isEmpty(chapterPath)) {
			selection = "ContentID = ?";
			selectionArgs = new String[]{bookId, parentLocalId};
		} else {
			selection = "ContentID = ?" + " AND ChapterPath = ?";
			selectionArgs = new String[]{bookId, chapterPath, parentLocalId};
		}

		selection += " AND ParentLocalID = ?";

		return getComments(selection, selectionArgs, newestFirst, false);
	}

	/**
	 * With chapters given, selects the comments of the first chapter's volume whose path is any of
	 * the listed paths and whose CloudID is not empty, keyed by CloudID. For chapters A and B of
	 * volume V the selection is "ContentID = ? AND ChapterPath IN (?, ?) AND CloudID <> ''" with
	 * the arguments V, A, B. With a null or empty list the selection stays empty, so getComments
	 * adds no WHERE clause and returns every comment.
	 */
	public HashMap getCommentsWithCloudId(List chapters) {

		// Loop through all the chapter paths
		StringBuilder selection = new StringBuilder();
		List selectionArgs = new ArrayList();
		if (chapters != null && !chapters.isEmpty()) {
			boolean firstPath = true;
			for (Iterator pathIt = chapters.iterator(); pathIt.hasNext(); ) {
				ChapterSyncObject syncObject = (ChapterSyncObject)pathIt.next();
				
				// The ContentID clause and the start of the IN list are written once, with the
				// first chapter's volume id; later chapters add only their paths.
				if(firstPath) {
					selection.append("ContentID").append(" = ? AND ").append("ChapterPath").append(" IN (");
					selectionArgs.add(syncObject.getVolumeId());
				}
				
				if (!firstPath) {
					selection.append(", ");
				}
				
				selection.append("?");
				selectionArgs.add(syncObject.getChapterPath());
				firstPath = false;
			}
			
			// Always true inside this branch because the non-empty list ran the loop at least
			// once; it closes the IN list opened on the first pass.
			if (selection.length() > 0) {
				selection.append(")");
			}
			
			// Keeps only rows with a non-empty CloudID; a NULL CloudID also fails this comparison
			// in SQL.
			selection.append(" AND ").append("CloudID").append(" <> ''");
		}

		String[] args = (String[]) selectionArgs.toArray(new String[selectionArgs.size()]); 
		return getComments(selection.toString(), args, false /* newest first */, true /* match cloud id */);
	}
	
	/**
	 * The map is keyed by CloudID, so the requested id is also the key to fetch. Returns null when
	 * no row matches, and the last row read wins when several share the id.
	 */
	public Comment getCommentByCloudId(String cloudId) {
		HashMap comment = getComments("CloudID = ?", new String[]{cloudId}, false, true);
		
		if (!comment.isEmpty()) {
			return (Comment)comment.get(cloudId);
		} else {
			return null;
		}
	}

	/**
	 * Same lookup, with the map keyed by LocalID.
	 */
	public Comment getCommentByLocalId(String localId) {
		HashMap comment = getComments("LocalID = ?", new String[]{localId}, false, false);
		
		if (!comment.isEmpty()) {
			return (Comment)comment.get(localId);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the non-deleted replies to a parent found by its CloudID, in ascending DateCreated
	 * order. The map is keyed by the replies' CloudID, so replies that share a CloudID collapse
	 * into one entry.
	 */
	public Collection getRepliesToCommentByCloudId(String parentCloudId) {
		return getComments("ParentCloudID = ? AND IsDeleted = 0", new String[]{parentCloudId}, true, true).values();
	}
	
	/**
	 * Same as above, matched on the parent's LocalID and keyed by the replies' LocalID.
	 */
	public Collection getRepliesToCommentByLocalId(String parentLocalId) {
		return getComments("ParentLocalID = ? AND IsDeleted = 0", new String[]{parentLocalId}, true, false).values();
	}
	
	/**
	 * Builds "IsDeleted = 0 AND ParentCloudID IN (?, ?)" with one argument per parent id, so
	 * replies to several parents come back in one query; for ids P1 and P2 the args are P1, P2.
	 */
	public Collection getRepliesToCommentByCloudIds(Collection parentCloudIds) {
		List args = new ArrayList();
		String clause = String.format(Locale.US, "%s = 0 AND %s IN (%s)",
			"IsDeleted",
			"ParentCloudID",
			appendInArgs(parentCloudIds, args));
		return getComments(clause, (String[]) args.toArray(new String[args.size()]), true, true).values();
	}
	
	/**
	 * Collects the chapter paths and selects comments whose ChapterPath is any of them, with no
	 * ContentID condition, so equal paths in different books all match. Results are keyed by
	 * CloudID, in descending DateCreated order.
	 */
	public Collection getCommentsForChapterList(List chapters) {
		List paths = new ArrayList();
		for (int i = 0; i < chapters.size(); i++) {
			paths.add(((ChapterSyncObject) chapters.get(i)).getChapterPath());
		}

		List args = new ArrayList();
		String clause = String.format(Locale.US, "%s IN (%s)", "ChapterPath", appendInArgs(paths, args));

		return getComments(clause, (String[]) args.toArray(new String[args.size()]), false, true).values();
	}

	/**
	 * Appends one "?" per value to the returned text and String.valueOf(value) to args, in
	 * iteration order. Callers may put their own arguments into args first and positions stay
	 * aligned; for values [a, b] it returns "?, ?" and adds "a" and "b".
	 */
	private static String appendInArgs(Collection values, List args) {
		StringBuilder placeholders = new StringBuilder();
		// An empty collection still yields one placeholder, bound to the empty string, so the IN
		// clause matches only rows whose column holds exactly ''.
		if (values.isEmpty()) {
			placeholders.append("?");
			args.add("");
			return placeholders.toString();
		}
		for (Object value : values) {
			if (placeholders.length() > 0) {
				placeholders.append(", ");
			}
			placeholders.append("?");
			args.add(String.valueOf(value));
		}
		return placeholders.toString();
	}

	/**
	 * Returns the signed-in user's non-deleted thread-starting comments that have a cloud id, in
	 * the given books, keyed by CloudID. With no user or an empty user id it returns an empty map
	 * without touching the database.
	 */
	public HashMap getThreadStartingCommentsForCurrentUser(Collection bookIds) {
		User currentUser = Application.getAppComponent().userProvider().getUser();

		if (currentUser == null || TextUtils.isEmpty(currentUser.getUserID())) return new HashMap();

		List args = new ArrayList();
		// The user id goes into args before the book ids because its placeholder comes first in
		// the selection.
		args.add(currentUser.getUserID());
		String bookIdPlaceholders = appendInArgs(bookIds, args);

		// NULLIF(x, '') IS NULL is true for both NULL and the empty string, so a comment counts as
		// thread-starting when neither parent id is set, and NULLIF on CloudID IS NOT NULL
		// requires a real cloud id. UserID is qualified with the u alias.
		return getComments(
			String.format(
				Locale.US,
				"u.%s = ? AND %s = 0 AND NULLIF(%s, '') IS NULL AND NULLIF(%s, '') IS NULL AND NULLIF(%s, '') IS NOT NULL AND %s IN (%s)",
				"UserID",
				"IsDeleted",
				"ParentCloudID",
				"ParentLocalID",
				"CloudID",
				"ContentID",
				bookIdPlaceholders
			),
			(String[]) args.toArray(new String[args.size()]),
			false, /* newest first */
			true);
	}

	/**
	 * Convenience form with limit -1, which adds no LIMIT clause.
	 */
	private LinkedHashMap getComments(String selection, String[] selectionArgs, boolean newestFirst, boolean cloudIdAsKey) {
		return getComments(selection, selectionArgs, newestFirst, cloudIdAsKey, -1);
	}

	/**
	 * Selects every comment column plus the author's DisplayName and AvatarURI through a left join
	 * on UserID, so comments whose author has no User_Profile row still come back, with null name
	 * and avatar. The caller's selection becomes the WHERE clause only when it is not empty.
	 * newestFirst true sorts DateCreated ascending and false sorts it descending, and rows keep
	 * that order in the returned LinkedHashMap.
	 */
	private LinkedHashMap getComments(String selection, String[] selectionArgs, boolean newestFirst, boolean cloudIdAsKey, int limit) {
		StringBuilder cmmntsQuery = new StringBuilder();
		cmmntsQuery.append("Select ")
			.append("c").append(".*")
			.append(", u").append(".").append("DisplayName")
			.append(", u").append(".").append("AvatarURI")
			.append(" from ")
			.append("Comments").append(" c")
			.append(" left join ").append("User_Profile").append(" u")
			.append(" on c").append(".").append("UserID")
			.append(" = u").append(".").append("UserID");
		if (!TextUtils.isEmpty(selection)) {
			cmmntsQuery
				.append(" WHERE ")
				.append(selection);
		}
		cmmntsQuery.append(" ORDER BY ").append("DateCreated").append(newestFirst? " ASC" : " DESC");

		if (limit > 0) {
			cmmntsQuery.append(" LIMIT ").append(limit);
		}

		String query = cmmntsQuery.toString();

		return (LinkedHashMap) new Querier().tryQuery(new DbQuery<LinkedHashMap>() {
			@Override
			public LinkedHashMap run(CursorContainer cc) {				
				LinkedHashMap comments = new LinkedHashMap();

				// The cursor is stored on cc rather than in a local, and the column reads below go
				// through cc by column name.
				cc.cursor = getDb().rawQuery(query, selectionArgs);
				// An empty result returns before the current user is looked up.
				if (cc.cursor.getCount() == 0) {
					return comments;
				}

				// handledProfiles maps each user id to one UserProfile, so all comments by the
				// same author share one object and each profile is built once per call.
				HashMap handledProfiles = new HashMap();

				// Make sure we always get the user's current profile values from the User table
				User user = Application.getAppComponent().userProvider().getUser();
				// Seeding the map with the signed-in user's profile means their comments carry
				// that profile instead of whatever the joined User_Profile row holds.
				if (user != null && user.getUserProfile() != null) {
					handledProfiles.put(user.getUserID(), user.getUserProfile());
				}

				while (cc.cursor.moveToNext()) {
					// See if we've gotten the same user profile before
					String userId = cc.getString("UserID");
					UserProfile userProfile;
					userProfile = (UserProfile)handledProfiles.get(userId);
					if (userProfile == null) {
						userProfile = new UserProfile(userId, cc.getString("DisplayName"), cc.getString("AvatarURI"));
						handledProfiles.put(userId, userProfile);
					}

					Comment comment = populateComment(cc, userProfile);
					// A later row with the same key replaces the earlier comment but keeps the
					// earlier position, because a LinkedHashMap keeps insertion order.
					comments.put(cloudIdAsKey ? cc.getString("CloudID") : cc.getString("LocalID"), comment);
				}

				return comments;
			}
		});
	}

	/**
	 * Returns one page of a volume's top-level comments (ParentLocalID '') ordered by how close
	 * each comment's midpoint lies to a reading position. stat is the comment's ChapterNumber plus
	 * the midpoint of its start and end percentages, minus chapterNumber + (minPercentage +
	 * maxPercentage) / 2. For example, chapter 3 with range 0.2 to 0.4 gives the position 3.3, and
	 * a chapter 3 comment spanning 0.1 to 0.3 gets stat 3.2 - 3.3 = -0.1.
	 */
	public List getBookCommentsForPulse(String volumeId, String chapterPath, double minPercentage,
		double maxPercentage, int chapterNumber, int size, int offset, boolean onlyBefore) {

		List parameters = new ArrayList();

		double chapterCompletion = chapterNumber + (minPercentage + maxPercentage)/2;
		// Truncates rather than rounds to three decimals: 3.12379 times 1000 is 3123.79, the cast
		// gives 3123, and the result is 3.123.
		double roundedChapterCompletion = (int)(chapterCompletion * 1000) / 1000.0;
		// This text is spliced into the query rather than bound as an argument.
		String roundedChapterCompletionText = String.valueOf(roundedChapterCompletion);

		StringBuilder cmmntsQuery = new StringBuilder();
		cmmntsQuery.append("Select ")
			.append("c").append(".*")
			.append(", u").append(".").append("DisplayName")
			.append(", u").append(".").append("AvatarURI")
			.append(", ( (ChapterNumber + (StartPercentage+EndPercentage)/2) - ")
				.append(roundedChapterCompletionText).append(") as stat ")
			.append(" from ")
			.append("Comments").append(" c")
			.append(" left join ").append("User_Profile").append(" u")
			.append(" on c").append(".").append("UserID")
			.append(" = u").append(".").append("UserID")
			.append(" WHERE ")
			.append("ContentID").append(" = ?");
			// Each parameter is added right after its placeholder, so the list stays in
			// placeholder order.
			parameters.add(volumeId);

		cmmntsQuery.append(" AND ")
			.append("ParentLocalID").append(" = ? ");
			// Binding the empty string limits the page to thread-starting comments.
			parameters.add("");

		if (!TextUtils.isEmpty(chapterPath)) {
			cmmntsQuery.append(" AND ")
				.append("ChapterPath").append(" = ? ");
			parameters.add(chapterPath);
		}

		// With onlyBefore false, only comments at or before the position (stat <= 0) are kept,
		// nearest first. With it true, every comment is kept, nearest first, and of two equally
		// near comments the one before the position, with a negative stat, comes first. Remaining
		// ties go to the newest DateCreated.
		if (!onlyBefore) {
			cmmntsQuery.append(" AND stat <= 0 ");
			cmmntsQuery.append(" ORDER BY abs(stat) ASC, ");
		} else {
			cmmntsQuery.append(" ORDER BY abs(stat) ASC, stat ASC, ");
		}

		// size and offset are appended as numbers; offset counts rows skipped in this order, so
		// size 20 with offset 40 gives the third page.
		cmmntsQuery.append("DateCreated")
			.append(" DESC")
			.append(" LIMIT ").append(size)
			.append(" OFFSET ").append(offset);

		String query = cmmntsQuery.toString();
		String[] args = (String[]) parameters.toArray(new String[parameters.size()]);

		return (List) new Querier().tryQuery(new DbQuery<List>() {
			@Override
			public List run(CursorContainer cc) {
				List comments = new ArrayList();

				cc.cursor = getDb().rawQuery(query, args);
				if (cc.cursor.getCount() == 0) {
					return comments;
				}

				// Uses the same per-call profile cache and current-user seeding as getComments,
				// but rows go into a list, so comments that share an id do not collapse.
				HashMap handledProfiles = new HashMap();

				// Make sure we always get the user's current profile values from the User table
				User user = Application.getAppComponent().userProvider().getUser();
				if (user != null && user.getUserProfile() != null) {
					handledProfiles.put(user.getUserID(), user.getUserProfile());
				}

				while (cc.cursor.moveToNext()) {
					// See if we've gotten the same user profile before
					String userId = cc.getString("UserID");
					UserProfile userProfile = (UserProfile)handledProfiles.get(userId);
					if (userProfile == null) {
						userProfile = new UserProfile(userId, cc.getString("DisplayName"), cc.getString("AvatarURI"));
						handledProfiles.put(userId, userProfile);
					}

					Comment comment = populateComment(cc, userProfile);
					comments.add(comment);
				}

				return comments;
			}
		});
	}

	/**
	 * COUNT(*) without GROUP BY always yields one row, even for a volume with no comments, so the
	 * guard below returns 0 only if the cursor cannot move to that row.
	 */
	public int getNumBookComments(String volumeId, boolean includeDeleted) {
		StringBuilder cmmntsCntQuery = new StringBuilder();
		cmmntsCntQuery.append("SELECT ")
			.append("COUNT").append("(*) ")
			.append("AS ").append("numComments")
			.append(" FROM ")
			.append("Comments")
			.append(" WHERE ")
			.append("ContentID").append(" = ?");
		if (!includeDeleted) {
			cmmntsCntQuery.append(" AND ")
				.append("IsDeleted").append(" = 0");
		}

		String query = cmmntsCntQuery.toString();

		return (Integer) new Querier().tryQuery(new DbQuery<Integer>() {
			@Override
			public Integer run(CursorContainer cc) {
				cc.cursor = getDb().rawQuery(query, new String[] { volumeId });
				if (cc.cursor.getCount() == 0 || !cc.cursor.moveToNext()) {
					return 0;
				}
				return cc.getInt("numComments");
			}
		});
	}

	/**
	 * These column names must match the ones populateComment reads back.
	 */
	private ContentValues getCommentContentValues(Comment comment) {
		ContentValues cv = new ContentValues();

		cv.put("LocalID", comment.getLocalId());
		cv.put("CloudID", comment.getCloudId());
		cv.put("ParentLocalID", comment.getParentLocalId());
		cv.put("ParentCloudID", comment.getParentCloudId());
		cv.put("ThreadID", comment.getThreadID());
		cv.put("SentToServer", comment.isSentToServer());
		cv.put("ChapterPath", comment.getChapterPath());
		cv.put("ContentID", comment.getVolumeID());
		cv.put("DateCreated", comment.getDateCreated());
		cv.put("LastModified", comment.getLastModified());
		cv.put("LastReplyDate", comment.getLastReplyDate());
		cv.put("StartPercentage", comment.getStartPercentage());
		cv.put("EndPercentage", comment.getEndPercentage());
		cv.put("Text", comment.getText());
		cv.put("IsSpoiler", comment.isSpoiler());
		cv.put("IsAnonymous", comment.isAnonymous());
		cv.put("IsDeleted", comment.isDeleted());
		cv.put("PublicLikes", comment.getPublicLikes());
		cv.put("PublicDislikes", comment.getPublicDislikes());
		cv.put("TotalReplies", comment.getTotalReplies());
		cv.put("PrivateLikeStatus", comment.getPrivateLikeStatus());
		cv.put("PrivateLikeSentToServer", comment.isPrivateLikeSentToServer());
		// A comment without a profile is stored with a null UserID, so the left join in
		// getComments gives it no display name or avatar.
		cv.put("UserID", comment.getUserProfile() != null ? comment.getUserProfile().getUserId() : null);
		cv.put("ChapterNumber", comment.getChapterNumber());
		cv.put("Version", comment.getVersion());
		cv.put("InitialVersion", comment.getInitialVersion());

		cv.put("StartElementPath", comment.getStartPath());
		cv.put("EndElementPath", comment.getEndPath());
		cv.put("StartCharOffset", comment.getStartChar());
		cv.put("EndCharOffset", comment.getEndChar());

		// The scope is stored as an integer through CommentScope.toInt, and populateComment turns
		// it back with fromInt.
		cv.put("CommentScope", CommentScope.toInt(comment.getCommentScope()));
		cv.put("SpanContent", comment.getSpanContent());

		return cv;
	}

	private ContentValues getUserProfileContentValues(UserProfile userProfile) {
		ContentValues cv = new ContentValues();

		cv.put("UserID", userProfile.getUserId());
		cv.put("DisplayName", userProfile.getDisplayName());
		cv.put("AvatarURI", userProfile.getAvatarURI());

		return cv;
	}

	/**
	 * Builds one Whos_Reading row that links a volume to a reader's user id; only
	 * updateWhosReading uses it.
	 */
	private ContentValues getWhosReadingContentValues(String volumeId, UserProfile userProfile) {
		ContentValues cv = new ContentValues();

		cv.put("ContentID", volumeId);
		cv.put("UserID", userProfile.getUserId());

		return cv;
	}

	/**
	 * Reads a profile from the current row by column name; getWhosReading uses it on its joined
	 * rows.
	 */
	private UserProfile populateUserProfile(CursorContainer cc) {
		UserProfile userProfile = new UserProfile();

		userProfile.setAvatarURI(cc.getString("AvatarURI"));
		userProfile.setDisplayName(cc.getString("DisplayName"));
		userProfile.setUserId(cc.getString("UserID"));

		return userProfile;
	}

	/**
	 * The author profile is passed in rather than read here, so the instances shared by
	 * getComments are reused; every other field comes from the row by column name, in the order of
	 * the Comment constructor's parameters.
	 */
	private Comment populateComment(CursorContainer cc, UserProfile userProfile) {
		Comment comment = new Comment(
				cc.getString("LocalID"),
				cc.getString("CloudID"),
				cc.getString("ParentLocalID"),
				cc.getString("ParentCloudID"),
				cc.getString("ThreadID"),
				cc.getBoolean("SentToServer"),
				cc.getString("ContentID"),
				cc.getString("ChapterPath"),
				cc.getReal("StartPercentage"),
				cc.getReal("EndPercentage"),
				cc.getLong("DateCreated"),
				cc.getLong("LastModified"),
				cc.getLong("LastReplyDate"),
				cc.getString("Text"),
				cc.getBoolean("IsSpoiler"),
				cc.getBoolean("IsAnonymous"),
				cc.getBoolean("IsDeleted"),
				cc.getInt("PublicLikes"),
				cc.getInt("PublicDislikes"),
				cc.getInt("TotalReplies"),
				cc.getInt("PrivateLikeStatus"),
				cc.getBoolean("PrivateLikeSentToServer"),
				userProfile,
				cc.getInt("ChapterNumber"),
				cc.getString("Version"),
				cc.getString("InitialVersion"),
				cc.getString("StartElementPath"),
				cc.getString("EndElementPath"),
				cc.getInt("StartCharOffset"),
				cc.getInt("EndCharOffset"),
				CommentScope.fromInt(cc.getInt("CommentScope")),
				cc.getString("SpanContent"));

		return comment;
	}

	/**
	 * Deletes by LocalID. A reply is always removed. A thread-starting comment is removed only
	 * when no non-deleted comment names it as ParentLocalID; otherwise the statement matches
	 * nothing and the row stays.
	 */
	public void deleteComment(final Comment comment) {
		final List args = new ArrayList();
		String localId = comment.getLocalId();

		StringBuilder cmmntsDlQuery = new StringBuilder();
		cmmntsDlQuery.append("LocalID").append(" = ?");
		args.add(localId);

		// A thread-starting comment is only removed once it has no non-deleted replies left
		if (!comment.isReply()) {
			cmmntsDlQuery.append(" AND 0 = (")
				.append("SELECT count(*) FROM ").append("Comments")
				.append(" WHERE ").append("IsDeleted").append(" = 0 ")
				.append("AND ").append("ParentLocalID").append(" = ? ").append(")");
			// The same id fills the subquery's placeholder, which comes after the outer one.
			args.add(localId);
		}

		final String[] selectionArgs = (String[]) args.toArray(new String[args.size()]);
		final String selection = cmmntsDlQuery.toString();

		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				getDb().delete("Comments", selection, selectionArgs);
				return null;
			}
		});
	}
	
	/**
	 * Joins profiles to reading rows on UserID and keeps the rows whose ContentID is the volume,
	 * so the WHERE clause drops profiles that have no reading row for it even though the join is a
	 * left join.
	 */
	public List getWhosReading(String volumeId) {
		String query = String.format(Locale.US, "SELECT * FROM %s v LEFT JOIN %s b ON v.%s = b.%s WHERE %s = ?",
				"User_Profile",
				"Whos_Reading",
				"UserID",
				"UserID",
				"ContentID");
		
		return (List) new Querier().tryQuery(new DbQuery<List>() {
			@Override
			public List run(CursorContainer cc) {
				List whosReading = new ArrayList();

				cc.cursor = getDb().rawQuery(query, new String[] { volumeId });
				while (cc.cursor.moveToNext()) {
					UserProfile userProfile = populateUserProfile(cc);
					whosReading.add(userProfile);
				}

				return whosReading;
			}
		});
	}
	
	/**
	 * The map goes from volume id to a list of reader profiles. Existing reading rows for every
	 * volume in the map are deleted first, in a separate step, and then each volume and reader
	 * pair is written in one transaction. A volume mapped to an empty list ends up with no
	 * readers.
	 */
	public void updateWhosReading(final Map previousReaders) {
		deleteWhosReadingForVolumes(previousReaders.keySet());
		
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				getDb().beginTransaction();
				try {
					// Keys are cast to String and values to a List of UserProfile, so entries of
					// any other type throw ClassCastException here.
					for (String contentId: (Set<String>)previousReaders.keySet()) {
						for (UserProfile userProfile: (List<UserProfile>)previousReaders.get(contentId)) {
							getDb().replaceOrThrow("Whos_Reading", null, getWhosReadingContentValues(contentId, userProfile));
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
	 * Builds "?, ?, ..." with one bound argument per volume id. An empty set becomes a single ''
	 * argument and deletes only rows whose ContentID is the empty string.
	 */
	public void deleteWhosReadingForVolumes(final Set volumeIds) {
		Iterator it = volumeIds.iterator();
		StringBuffer sb = new StringBuffer();
		List args = new ArrayList();
		// One placeholder per volume id
		if (volumeIds.size() > 0) {
			sb.append("?");
			args.add((String) it.next());
			while (it.hasNext()) {
				sb.append(", ");
				sb.append("?");
				args.add((String) it.next());
			}
		} else {
			sb.append("?");
			args.add("");
		}
		final String placeholders = sb.toString();
		final String[] bookList = (String[]) args.toArray(new String[args.size()]);
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				getDb().delete("Whos_Reading", "ContentID IN (" + placeholders + ")", bookList);
				return null;
			}
		});
	}
	
	/**
	 * Deletes profiles whose UserID appears in neither Whos_Reading nor Comments and logs how many
	 * went. The subqueries take no parameters, hence the empty argument array.
	 */
	public void cleanUserProfiles() {
		final String whereClause = String.format(Locale.US,
				"%s NOT IN (SELECT DISTINCT %s FROM %s) AND %s NOT IN (SELECT DISTINCT %s FROM %s)",
				"UserID", "UserID", "Whos_Reading",
				"UserID", "UserID", "Comments");
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				int delCount = getDb().delete("User_Profile", 
						whereClause, 
						new String[]{});
				Log.d(SocialContentDbProvider.class.getName(), delCount + " User_Profiles cleaned");
				return null;
			}
		});
	}

	/**
	 * Copies the parent's CloudID and ThreadID onto its replies, found by ParentLocalID, whose
	 * ParentCloudID is still the empty string. LIKE '' has no wildcard, so it matches only '' and
	 * rows holding NULL are not updated.
	 */
	public void updateChildComments(final Comment parentComment) {
		ContentValues values = new ContentValues();

		values.put("ParentCloudID", parentComment.getCloudId());
		values.put("ThreadID", parentComment.getThreadID());
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				int numRows = getDb().update("Comments", values, 
						"ParentLocalID = ? AND " +
							"ParentCloudID LIKE ''", 
						new String[] {parentComment.getLocalId()});				
				Log.d(SocialContentDbProvider.class.getName(), numRows + " Child Replies Updated");
				return null;
			}
		});
	}

	/**
	 * Returns the first matching row as a VolumeSocialData, or null when the volume has no row.
	 */
	public VolumeSocialData getVolumeSocialData(final String volumeId) {
		final String query = String.format(Locale.US,
			"SELECT * FROM %s WHERE %s = ?",
			"Volume_Social_Data",
			"ContentID");

		return (VolumeSocialData)new Querier().tryQuery(new DbQuery<VolumeSocialData>() {
			@Override
			public VolumeSocialData run(CursorContainer cc) {
				cc.cursor = getDb().rawQuery(query, new String[] { volumeId });
				if (cc.cursor.moveToFirst()) {
					return populateVolumeSocialData(cc);
				}
				return null;
			}
		});
	}

	/**
	 * Each counter is stored as its getter returns it; populateVolumeSocialData reads the counters
	 * back with getString.
	 */
	private ContentValues getVolumeSocialDataContentValues(VolumeSocialData data) {
		ContentValues cv = new ContentValues();

		cv.put("ContentID", data.getContentID());
		cv.put("Dislikes", data.getDislikes());
		cv.put("Likes", data.getLikes());
		cv.put("NumComments", data.getNumComments());
		cv.put("TimesRead", data.getTimesRead());
		cv.put("TotalReadingUsers", data.getTotalReadingUsers());

		return cv;
	}

	private VolumeSocialData populateVolumeSocialData(CursorContainer cc) {
		VolumeSocialData data = new VolumeSocialData();
		data.setContentID(cc.getString("ContentID"));
		data.setDislikes(cc.getString("Dislikes"));
		data.setLikes(cc.getString("Likes"));
		data.setTimesRead(cc.getString("TimesRead"));
		data.setNumComments(cc.getString("NumComments"));
		data.setTotalReadingUsers(cc.getString("TotalReadingUsers"));
		return data;
	}

	/**
	 * For each datum, runs an UPDATE keyed on ContentID and INSERTs only when no row matched. This
	 * gives insert-or-update behavior without a unique constraint, and the whole batch is one
	 * transaction.
	 */
	public void updateVolumeSocialData(final Collection socialDatas) {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				getDb().beginTransaction();
				try {
					for (Object datum : socialDatas) {
						VolumeSocialData data = (VolumeSocialData) datum;
						ContentValues cv = getVolumeSocialDataContentValues(data);
						int updatedRows = getDb().update("Volume_Social_Data",
							cv,
							"ContentID = ?",
							new String[]{data.getContentID()});
						// SQLite counts a matched row as updated even when its values do not
						// change, so an existing volume never gets a second row.
						if (updatedRows == 0) {
							getDb().insert("Volume_Social_Data", null, cv);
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
	 * Lists, in ascending order, the LocalIDs of deleted thread-starting comments in the book, and
	 * in the chapter when one is given, that no non-deleted reply in the same scope points to
	 * through ParentLocalID. For example, a deleted thread with one live reply is left out, and it
	 * is listed once that reply is deleted too.
	 */
	public List findUnusableComments(String bookId, String chapterPath) {
		List args = new ArrayList();

		// Each column selected is a local comment ID
		StringBuilder query = new StringBuilder();
		query.append("SELECT ")
			.append("LocalID").append(" ")

			// Grab all deleted threads
			.append("FROM ").append("Comments").append(" ")
			.append("WHERE ")
				.append("IsDeleted").append(" = 1 ")
				.append("AND ").append("ParentLocalID").append(" = ? ");
		// Arguments go in placeholder order: '', bookId and the optional chapterPath for the outer
		// query, then '', bookId and the optional chapterPath for the subquery.
		args.add("");
		query.append("AND ").append("ContentID").append(" = ? ");
		args.add(bookId);
			if (!TextUtils.isEmpty(chapterPath)) {
				query.append("AND ").append("ChapterPath").append(" = ? ");
				args.add(chapterPath);
			}

			// - Make sure its LocalID is not a parent to any of the current threads
				// - Skip deleted comments
				// - Skip replies
			query.append("AND ").append("LocalID").append(" NOT IN ( ")
				// - Grab all the non-deleted parents
				.append("SELECT ").append("ParentLocalID").append(" ")
				.append("FROM ").append("Comments").append(" ")
				.append("WHERE ")
					.append("IsDeleted").append(" = 0 ")
					.append("AND ").append("ParentLocalID").append(" != ? ");
			args.add("");
			query.append("AND ").append("ContentID").append(" = ? ");
			args.add(bookId);
				if (!TextUtils.isEmpty(chapterPath)) {
					query.append("AND ").append("ChapterPath").append(" = ? ");
					args.add(chapterPath);
				}
				// GROUP BY makes the subquery return each parent id once.
				query.append("GROUP BY ").append("ParentLocalID").append(" ) ")
			.append("ORDER BY ").append("LocalID").append(" ASC ");

		// Needs to be defined after 'query' is fully defined
		final String[] selectionArgs = (String[]) args.toArray(new String[args.size()]);
		final String finalQuery = query.toString();

		return (List) new Querier().tryQuery(new DbQuery<List>() {
			@Override
			public List run(CursorContainer cc) {
				List listOfLocalCommentIDs = new ArrayList();

				cc.cursor = getDb().rawQuery(finalQuery, selectionArgs);
				if (cc.cursor.getCount() == 0) {
					return listOfLocalCommentIDs;
				}

				while (cc.cursor.moveToNext()) {
					// Column 0 is the only column selected, LocalID.
					listOfLocalCommentIDs.add(cc.cursor.getString(0));
				}

				return listOfLocalCommentIDs;
			}
		});
	}

	/**
	 * Books whose sharing change is not yet on the server: the private ones (SharingEnabled 0) are
	 * to be added to the server's private list, the shared ones removed from it.
	 */
	public List<PrivateBook> getUnsyncedPrivateBooks(final boolean sharingEnabled) {
		// Binds the flag as "1" or "0" and reads the columns by position: 0 is ContentID and 1 is
		// DateSharingChanged, as selected.
		List<PrivateBook> books = (List<PrivateBook>) new Querier().tryQuery(new DbQuery<List>() {
			@Override
			public List run(CursorContainer cc) {
				List<PrivateBook> result = new ArrayList<PrivateBook>();
				cc.cursor = getDb().rawQuery("SELECT ContentID, DateSharingChanged FROM Private_Books WHERE SharingSynced = 0 AND SharingEnabled = ?",
						new String[] { sharingEnabled ? "1" : "0" });
				while (cc.cursor.moveToNext()) {
					PrivateBook book = new PrivateBook();
					book.setContentID(cc.cursor.getString(0));
					book.setDateSharingChanged(cc.cursor.getLong(1));
					result.add(book);
				}
				return result;
			}
		});
		// A null result from tryQuery becomes an empty list, so callers can iterate it without a
		// null check.
		return books == null ? new ArrayList<PrivateBook>() : books;
	}

	/**
	 * Sets SharingSynced on each book's row with one UPDATE per book and no transaction; a book
	 * with no row is skipped silently, and the one ContentValues is reused because only the where
	 * argument changes.
	 */
	public void setPrivateBooksSynced(final boolean synced, final Collection<PrivateBook> books) {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				ContentValues values = new ContentValues();
				values.put("SharingSynced", synced ? 1 : 0);
				for (PrivateBook book : books) {
					getDb().update("Private_Books", values, "ContentID = ?", new String[] { book.getContentID() });
				}
				return null;
			}
		});
	}

	/**
	 * Takes in the server's private books. A book with a local change not yet sent keeps it.
	 */
	public void addSyncedPrivateBooks(final List<String> contentIds) {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				for (String contentId : contentIds) {
					ContentValues values = new ContentValues();
					values.put("ContentID", contentId);
					values.put("SharingEnabled", 0);
					values.put("SharingSynced", 1);
					values.put("DateSharingChanged", System.currentTimeMillis());
					// DateSharingChanged is set to the current time only on rows actually
					// inserted; on a conflict the insert is skipped and the existing row keeps all
					// its values.
					getDb().insertWithOnConflict("Private_Books", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}
				return null;
			}
		});
	}

	/**
	 * Marks every private book (SharingEnabled 0) as shared, unsynced and changed now, so
	 * getUnsyncedPrivateBooks(true) returns it afterwards; rows that are already shared are left
	 * alone.
	 */
	public void setAllBooksPublic() {
		new Querier().tryQuery(new DbQuery<Object>() {
			@Override
			public Object run(CursorContainer cc) {
				ContentValues values = new ContentValues();
				values.put("SharingEnabled", 1);
				values.put("SharingSynced", 0);
				values.put("DateSharingChanged", System.currentTimeMillis());
				getDb().update("Private_Books", values, "SharingEnabled = ?", new String[] { "0" });
				return null;
			}
		});
	}
}
