// Stand-in for the device's media store (authority "media"), which Robolectric lacks: it keeps the
// audio rows that the app writes in an in-memory SQLite table. Tests register it.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
	private static final String TABLE = "audio";

	private SQLiteDatabase m_db;

	@Override
	public boolean onCreate() {
		m_db = SQLiteDatabase.create(null);
		m_db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
				+ " mime_type TEXT, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
				+ " is_alarm INTEGER, is_music INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI is ignored here, so every audio URI shares one table, unlike the real media
		// store, which routes by URI.
		return m_db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, m_db.insert(TABLE, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return m_db.delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return m_db.update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Always null here.
		return null;
	}
}
