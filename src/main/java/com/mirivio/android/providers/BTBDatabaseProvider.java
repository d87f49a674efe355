/*
 * Stores and reads BTB data for books in SQLite. The Stacks table holds stacks, and the Keywords
 * table holds keyword rows tied to a book's ContentID. saveKeywords writes the keyword and author
 * stacks from a Keywords response, then book, chapter and topic keyword rows with a sortOrder. It
 * then stamps LastBtbFetchDate on the Books row and on the Volume. Reads build parameterized SQL
 * at run time: getBtbStacks filters Stacks, and queryKeywords can join Keywords to Stacks for
 * image, title and description. Database work runs inside DbProviderImpl.Querier.tryQuery, and
 * each query's cursor is handed to the supplied CursorContainer.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mirivio.android.content.KeyTerm;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.Keywords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BTBDatabaseProvider extends DbProviderImpl {

    /**
     * Maximum stored description length for author stacks; stacksTextLimit applies to every other
     * stack type.
     */
    private final int authorTextLimit;
    private final int stacksTextLimit;

    public BTBDatabaseProvider(Context ctx, int authorTextLimit, int stacksTextLimit) {
        super(ctx);
        this.authorTextLimit = authorTextLimit;
        this.stacksTextLimit = stacksTextLimit;
    }

    /**
     * A single ContentValues is reused. StackType is set once, and the other columns are
     * overwritten for each stack. Context holds the owning book's content ID, and
     * deleteBTBForContent relies on that to remove these rows. A null type is stored as "". A
     * failed insert, such as a constraint violation, is ignored, so the remaining stacks are still
     * written.
     */
    private void saveBtbStacks(SQLiteDatabase db, List<Keywords.Stack> stacks, String context, Stack.StackType type) {

        if (stacks != null) {
            final ContentValues c = new ContentValues();

            c.put("StackType", type == null ? "" : type.name());

            final int textLimit;
            // Author.equals(type) returns false for a null type, so a null type uses
            // stacksTextLimit.
            if (Stack.StackType.Author.equals(type)) {
                textLimit = authorTextLimit;
            } else {
                textLimit = stacksTextLimit;
            }

            for (Keywords.Stack s : stacks) {

                c.put("ContentID", clean(s.getStackId()));
                c.put("Title", s.getTitle());
                c.put("ImageID", clean(s.getImageId()));

                //truncate string to as much as the reader/platform feels comfortable storing
                String text = s.getDescription();
                // For example, with a limit of 200 a 350-character description is stored as its
                // first 200 characters; null descriptions are stored as null.
                if (text != null && text.length() > textLimit) {
                    text = text.substring(0, textLimit);
                }
                c.put("Description", text);
                c.put("Context", context);

                try {
                    db.insertOrThrow("Stacks", null, c);
                } catch (SQLException ignore) {
                }
            }
        }

    }

    /**
     * Null or empty input becomes "", and anything else is trimmed, so " 12 " becomes "12".
     */
    private static String clean(String s) {
        return TextUtils.isEmpty(s) ? "" : s.trim();
    }

    /**
     * Returns null for an empty ID or when no row matches; the query is limited to one row.
     */
    public Stack getBtbStack(String stackID) {
        Stack stack = null;

        if (!TextUtils.isEmpty(stackID)) {
            final List<Stack> all = getBtbStacks(stackID, null, null, 1);
            if (all.size() > 0) {
                stack = all.get(0);
            }
        }

        return stack;
    }

    /**
     * Returns all author stacks whose Context is this content ID; -1 means no LIMIT clause.
     */
    public List<Stack> getAuthorStack(final String contentID) {
        return getBtbStacks(null, contentID, Stack.StackType.Author, -1);
    }

    /**
     * Each non-empty filter adds a "? " placeholder, joined by AND, with its argument appended in
     * the same order. For example, stackID "s1" with type Author gives "WHERE ContentID = ?  AND
     * StackType = ?" with args ["s1", "Author"]. With no filters there is no WHERE, and all rows
     * are returned. A LIMIT is added only when limit > 0.
     */
    private List<Stack> getBtbStacks(final String stackID, final String context, final Stack.StackType type, final int limit) {
        return new DbProviderImpl.Querier<List<Stack>>().tryQuery(new DbQuery<List<Stack>>() {
            @Override
            public List<Stack> run(CursorContainer container) {

                final ArrayList<String> args = new ArrayList<String>();

                final StringBuilder sb = new StringBuilder();

                sb.append("SELECT * ");
                sb.append("FROM ").append("Stacks");


                if (!TextUtils.isEmpty(stackID) || !TextUtils.isEmpty(context) || type != null) {
                    sb.append(" WHERE ");
                }

                boolean insertAnd = false;

                if (!TextUtils.isEmpty(stackID)) {
                    sb.append("ContentID").append(" = ? ");
                    args.add(stackID);
                    insertAnd = true;
                }

                if (!TextUtils.isEmpty(context)) {
                    if (insertAnd) {
                        sb.append(" AND ");
                    }
                    sb.append("Context").append(" = ? ");
                    args.add(context);
                    insertAnd = true;
                }

                if (type != null) {
                    if (insertAnd) {
                        sb.append(" AND ");
                    }
                    sb.append("StackType").append(" = ? ");
                    args.add(type.name());
                }

                if (limit > 0) {
                    sb.append(" LIMIT ").append(limit);
                }

                Cursor c = getDb().rawQuery(sb.toString(), args.toArray(new String[args.size()]));
                // The cursor is stored in the container supplied by Querier rather than closed
                // here.
                container.cursor = c;

                final ArrayList<Stack> list = new ArrayList<Stack>();

                // When no rows match, run returns an empty list, not null.
                if (c.getCount() != 0 ) {
                    list.ensureCapacity(c.getCount());
                    while (c.moveToNext()) {
                        final Stack s = new Stack();

                        s.setId(c.getString(c.getColumnIndex("ContentID")));
                        s.setTitle(c.getString(c.getColumnIndex("Title")));
                        s.setImageId(c.getString(c.getColumnIndex("ImageID")));
                        s.setDescription(c.getString(c.getColumnIndex("Description")));
                        s.setStackType(c.getString(c.getColumnIndex("StackType")));
                        s.setContext(c.getString(c.getColumnIndex("Context")));

                        list.add(s);
                    }
                }

                return list;
            }
        });
    }


    public boolean deleteBTBForContent(final String contentID) {

        // An empty ID returns false without touching the database.
        if (TextUtils.isEmpty(contentID)) {
            return false;
        }

        return new DbProviderImpl.Querier<Boolean>().tryQuery(
            new DbQuery<Boolean>() {
                @Override public Boolean run(CursorContainer cursor) {
                    return deleteBTBForContent(contentID, getDb(), cursor);
                }
            });
    }

    /**
     * Static, so it can run against a database handle the caller already holds. Keywords rows are
     * matched by ContentID and Stacks rows by Context, which saveBtbStacks sets to the content ID.
     * The result is true if either table lost at least one row.
     */
    public static boolean deleteBTBForContent(String contentID, SQLiteDatabase db, CursorContainer outCursor) {

        int cols = 0;
        cols += db.delete("Keywords", "ContentID" + " = ?", new String[] {contentID});
        cols += db.delete("Stacks", "Context" + " = ?", new String[] {contentID});

        return cols > 0; //don't need to compare to exact, just wanted to see if anything was deleted
    }

    public void saveKeywords(final Keywords keywords, final Volume volume) {

        final String contentID = volume.getId();

        new DbProviderImpl.Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursor) {
                final SQLiteDatabase db = getDb();

                saveBtbStacks(db, keywords.getStackItems(), contentID, Stack.StackType.Keyword);
                saveBtbStacks(db, keywords.getAuthors(), contentID, Stack.StackType.Author);

                // Book keywords are numbered across all book items, so items with 2 and 3 keywords
                // get sortOrder 0 to 4. The chapter and topic loops restart at 0 for each chapter
                // or topic.
                int index = 0;

                // This ContentValues is shared by all three blocks. chapterPath and topic start as
                // "" and are reset to "" after their blocks, so later rows do not inherit a
                // chapter path or topic.
                final ContentValues c = new ContentValues();
                c.put("ContentID", contentID);
                c.put("chapterPath", "");
                c.put("topic", "");

                if (keywords.getBookKeywords() != null) {
                    c.put("Type", KeyTerm.Type.Book.name());

                    for (Keywords.KeywordItem item : keywords.getBookKeywords()) {
                        c.put("stackId", item.getStackId());

                        for (String keyword : item.getKeywords()) {
                            c.put("sortOrder", index);
                            c.put("keyword", keyword);
                            // insert reports failure through its return value rather than
                            // throwing, and that value is not checked, so a failed row is skipped
                            // silently.
                            db.insert("Keywords", null, c);
                            index++;
                        }
                    }
                }

                if (keywords.getChapterKeywords() != null) {
                    c.put("Type", KeyTerm.Type.Chapter.name());

                    for (Keywords.ChapterKeywordItem chItem : keywords.getChapterKeywords()) {

                        c.put("chapterPath", chItem.getContentPath());
                        // Restarting here gives each chapter its own sortOrder sequence from 0.
                        index = 0;

                        for (Keywords.KeywordItem item : chItem.getKeywords()) {
                            c.put("stackId", item.getStackId());

                            for (String keyword : item.getKeywords()) {
                                c.put("sortOrder", index);
                                c.put("keyword", keyword);
                                db.insert("Keywords", null, c);
                                index++;
                            }
                        }
                    }

                    // Reset before the topic block runs, so topic rows are stored with an empty
                    // chapterPath.
                    c.put("chapterPath", "");
                }

                if (keywords.getTopicKeywords() != null) {
                    c.put("Type", KeyTerm.Type.Topic.name());

                    for (Keywords.TopicKeywordItem chItem : keywords.getTopicKeywords()) {

                        c.put("topic", chItem.getTopic());
                        index = 0;

                        for (Keywords.KeywordItem item : chItem.getKeywords()) {
                            c.put("stackId", item.getStackId());

                            for (String keyword : item.getKeywords()) {
                                c.put("sortOrder", index);
                                c.put("keyword", keyword);
                                db.insert("Keywords", null, c);
                                index++;
                            }
                        }
                    }

                    c.put("topic", "");
                }

                // The same timestamp is written to the Books row and to the Volume object, so the
                // in-memory volume matches the database.
                final ContentValues values = new ContentValues();
                final long now = System.currentTimeMillis();
                values.put("LastBtbFetchDate", now);

                db.update("Books", values, "ContentID" + " = ?", new String[] {contentID});
                volume.setLastBtbFetchDate(now);

                return null;
            }
        });
    }

    public List<KeyTerm> getBookKeywords(String contentID) {
        // Passing a null path means no chapterPath filter is added.
        return getKeywords(contentID, null, KeyTerm.Type.Book);
    }

    /**
     * When includeMeta is true, the query adds sortOrder, chapterPath, topic and the joined stack
     * columns. It also requires s.StackType to be Keyword, so keyword rows with no matching
     * Keyword stack are left out of the result despite the LEFT JOIN. Type and ContentID are
     * always filtered; chapterPath is filtered only for a non-empty path. Rows are ordered by
     * ascending sortOrder.
     */
    private Cursor queryKeywords(final String contentID, final String path, final KeyTerm.Type type, final boolean includeMeta) {

        final ArrayList<String> args = new ArrayList<String>();
        final StringBuilder sb = new StringBuilder();

        sb.append("SELECT ");
        sb.append("k").append(".").append("keyword").append(", ");
        sb.append("k").append(".").append("stackId");

        if (includeMeta) {
            sb.append(", ");
            sb.append("k").append(".").append("sortOrder").append(", ");
            sb.append("s").append(".").append("ImageID").append(", ");
            sb.append("s").append(".").append("Title").append(", ");
            sb.append("s").append(".").append("Description").append(", ");
            sb.append("k").append(".").append("chapterPath").append(", ");
            sb.append("k").append(".").append("topic");
        }

        sb.append(" FROM ");
        sb.append("Keywords").append(" AS ").append("k").append(" ");

        if (includeMeta) {
            sb.append("LEFT JOIN ");
            sb.append("Stacks").append(" AS ").append("s").append(" ");
            sb.append(" ON (").append("k").append(".").append("stackId");
            sb.append(" = ").append("s").append(".").append("ContentID");
            sb.append(") ");
        }

        sb.append("WHERE ");
        sb.append("k").append(".").append("Type").append(" = ?");
        args.add(type.name());

        sb.append(" AND ");
        sb.append("k").append(".").append("ContentID").append(" = ?");
        args.add(contentID);

        if (!TextUtils.isEmpty(path)) {
            sb.append(" AND ");
            sb.append("k").append(".").append("chapterPath").append(" = ?");
            args.add(path);
        }

        if (includeMeta) {
            sb.append(" AND ");
            sb.append("s").append(".").append("StackType").append(" = ?");
            args.add(Stack.StackType.Keyword.name());
        }

        sb.append(" ORDER BY ").append("sortOrder").append(" ASC");

        return getDb().rawQuery(sb.toString(), args.toArray(new String[args.size()]));
    }

    /**
     * Always queries with metadata, so each KeyTerm gets the joined image, title and description
     * plus its chapter path and topic.
     */
    private List<KeyTerm> getKeywords(final String contentID, final String path, final KeyTerm.Type type) {

        return new DbProviderImpl.Querier<List<KeyTerm>>().tryQuery(new DbQuery<List<KeyTerm>>() {
            @Override
            public List<KeyTerm> run(CursorContainer container) {

                Cursor c = queryKeywords(contentID, path, type, true);
                container.cursor = c;

                final ArrayList<KeyTerm> list = new ArrayList<KeyTerm>();

                if (c.getCount() != 0 ) {
                    list.ensureCapacity(c.getCount());

                    while (c.moveToNext()) {

                        final String keyword = c.getString(c.getColumnIndex("keyword"));
                        final String stackId = c.getString(c.getColumnIndex("stackId"));
                        final int order = c.getInt(c.getColumnIndex("sortOrder"));
                        final String imageID = c.getString(c.getColumnIndex("ImageID"));
                        final String title = c.getString(c.getColumnIndex("Title"));
                        final String descr = c.getString(c.getColumnIndex("Description"));

                        final KeyTerm s = new KeyTerm(contentID, stackId, imageID, keyword, title, descr, order, type);
                        s.setChapterPath(c.getString(c.getColumnIndex("chapterPath")));
                        s.setTopic(c.getString(c.getColumnIndex("topic")));

                        list.add(s);
                    }
                }

                return list;
            }
        });
    }

    /**
     * Maps each keyword to its stackId. An empty path selects book keywords, and any other path
     * selects chapter keywords for that exact chapterPath. No join is made, so keywords without a
     * matching stack are included. Rows come in ascending sortOrder, so for a duplicate keyword
     * the row with the higher sortOrder overwrites the earlier entry.
     */
    public Map<String, String> getKeywordData(final String contentID, final String path) {

        return new DbProviderImpl.Querier<Map<String, String>>().tryQuery(new DbQuery<Map<String, String>>() {
            @Override
            public Map<String, String> run(CursorContainer container) {

                final KeyTerm.Type t;
                if (TextUtils.isEmpty(path)) {
                    t = KeyTerm.Type.Book;
                } else {
                    t = KeyTerm.Type.Chapter;
                }

                Cursor c = queryKeywords(contentID, path, t, false);
                container.cursor = c;

                final Map<String, String> map = new HashMap<String, String>();

                if (c.getCount() != 0 ) {
                    while (c.moveToNext()) {
                        map.put(c.getString(c.getColumnIndex("keyword")),
                            c.getString(c.getColumnIndex("stackId")));
                    }
                }

                return map;
            }
        });
    }
}
