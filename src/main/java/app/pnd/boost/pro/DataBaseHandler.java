/*
 * Stores locked apps' package names in SQLite, one row per package, and returns them as a single
 * '#'-joined string.
 */
package app.pnd.boost.pro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locked apps: one table of package names.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	public static final String TABLE_LOCKED = "locked";

	public DataBaseHandler(Context context) {
		super(context, "applock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key lets each package appear at most once, so a duplicate insert is
		// rejected.
		db.execSQL("CREATE TABLE " + TABLE_LOCKED + " (package TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored package names joined with '#', or "" when there are none. */
	public String getAllPkges() {
		StringBuilder all = new StringBuilder();
		Cursor cursor = getReadableDatabase().query(TABLE_LOCKED,
				new String[] { "package" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// The separator goes before every name except the first, so rows a and b give a#b.
			if (all.length() > 0) {
				all.append('#');
			}
			all.append(cursor.getString(0));
		}
		cursor.close();
		return all.toString();
	}
}
