/*
 * Keeps the guide's pages in one SQLite table and hands them out as cursors, most of them ordered
 * by row id. Callers get an instance through createContentDB. Each read or write asks the helper
 * for the database, and onCreate builds the table the first time it is opened. Writes find a page
 * by chapter id plus page number, while favorite marking finds it by its _id row key.
 * fetchAllChapters folds the pages into one row per chapter id. contentExists closes its own
 * cursor; every other cursor stays open for the caller to close.
 */
package com.galnevio.quitguide2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's page store: one table of pages, each in a chapter, with a favorite flag.
 */
public class ContentDB extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "quitguide.db";
	/**
	 * onUpgrade does nothing, so raising this number leaves an existing table exactly as it is.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "pages";
	/**
	 * Every page query projects these columns. fetchAllChapters aliases MIN(_id) as _id so that
	 * its rows carry an _id column as well.
	 */
	private static final String[] COLUMNS = { "_id", "pageTitle", "pageContent", "pageChapter",
			"pageChapterID", "pageNumber", "markedAsFavorite" };

	/**
	 * Private, so createContentDB is the only way to get an instance.
	 */
	private ContentDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static ContentDB createContentDB(Context context) {
		return new ContentDB(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column but _id and the favorite flag is TEXT, so a page number is compared as a
		// string. The flag defaults to 0, and page() never sets it, so a new row starts unmarked.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "pageTitle TEXT, pageContent TEXT, pageChapter TEXT, pageChapterID TEXT, "
				+ "pageNumber TEXT, markedAsFavorite INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long createPage(String title, String content, String chapter, String chapterID, String pageNumber) {
		// Returns the new row id, or -1 when the insert fails. Nothing here stops a second row
		// with the same chapter id and page number.
		return getWritableDatabase().insert(TABLE, null, page(title, content, chapter, chapterID, pageNumber));
	}

	/**
	 * Rewrites the page with that chapter id and page number; writes nothing when there is none.
	 */
	public int updateNote(String title, String content, String chapter, String chapterID, String pageNumber) {
		// Returns the count of rows rewritten; every row matching the pair is changed. page()
		// leaves out markedAsFavorite, so a page's favorite mark survives the rewrite.
		return getWritableDatabase().update(TABLE, page(title, content, chapter, chapterID, pageNumber),
				"pageChapterID = ? AND pageNumber = ?", new String[] { chapterID, pageNumber });
	}

	public boolean contentExists(String chapterID, String pageNumber) {
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, "pageChapterID = ? AND pageNumber = ?",
				new String[] { chapterID, pageNumber }, null, null, null);
		// The finally closes the cursor on both the normal and the throwing path.
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	/** One row per chapter, in the order the chapters were first stored. */
	public Cursor fetchAllChapters() {
		// SQLite takes the bare pageChapter from the row that holds the group's minimum. For
		// example, chapter "1" in rows 1–3 and chapter "2" in rows 4–5 give the rows (1, …, "1")
		// and (4, …, "2").
		return getReadableDatabase().rawQuery("SELECT MIN(_id) AS _id, pageChapter, pageChapterID FROM "
				+ TABLE + " GROUP BY pageChapterID ORDER BY MIN(_id)", null);
	}

	public Cursor fetchAllPagesForChapter(String chapterId) {
		return pages("pageChapterID = ?", chapterId);
	}

	/** Pages whose title or content contains the query. */
	public Cursor fetchPages(String query) {
		// The query is placed inside the pattern as given, so % and _ in it act as wildcards. An
		// empty query matches every page. SQLite's LIKE ignores ASCII case, so "craving" finds
		// "Craving".
		String like = "%" + query + "%";
		return pages("pageTitle LIKE ? OR pageContent LIKE ?", like, like);
	}

	public Cursor fetchFavoritePages() {
		return pages("markedAsFavorite = 1");
	}

	/** The page with that number, the cursor already on its row. */
	public Cursor fetchPage(String pageNumber) {
		Cursor c = pages("pageNumber = ?", pageNumber);
		// When no page has that number, the cursor is empty and stays before its first row.
		c.moveToFirst();
		return c;
	}

	public void markAsFavorite(int id) {
		// Converted to a string because selection arguments are strings.
		setFavorite(String.valueOf(id), 1);
	}

	public void removeFromFavorite(int id) {
		removeFromFavorite(String.valueOf(id));
	}

	public void removeFromFavorite(String id) {
		setFavorite(id, 0);
	}

	private void setFavorite(String id, int favorite) {
		ContentValues values = new ContentValues();
		values.put("markedAsFavorite", favorite);
		// An _id that matches no row changes nothing and raises no error.
		getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { id });
	}

	private Cursor pages(String selection, String... args) {
		// Ordering by _id keeps every list in the order the pages were inserted.
		return getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id");
	}

	/**
	 * markedAsFavorite is left out, so inserts take its default and updates keep its current
	 * value.
	 */
	private static ContentValues page(String title, String content, String chapter, String chapterID, String pageNumber) {
		ContentValues values = new ContentValues();
		values.put("pageTitle", title);
		values.put("pageContent", content);
		values.put("pageChapter", chapter);
		values.put("pageChapterID", chapterID);
		values.put("pageNumber", pageNumber);
		return values;
	}
}
