package telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the system's telephony provider (authority "telephony"), the APN table only:
 * content://telephony/carriers holds the APNs (insert, query, update, delete), and
 * content://telephony/carriers/preferapn the preferred one (update with "apn_id"; query answers
 * that APN's row). A run registers it where the system would have it. Named in the README.
 */
public final class CarriersProvider extends ContentProvider {
    private SQLiteDatabase db;
    private long preferred = -1;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE carriers (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, numeric TEXT,"
                + " mcc TEXT, mnc TEXT, apn TEXT, user TEXT, server TEXT, password TEXT, proxy TEXT,"
                + " port TEXT, mmsproxy TEXT, mmsport TEXT, mmsc TEXT, authtype TEXT, type TEXT,"
                + " protocol TEXT, roaming_protocol TEXT, bearer TEXT, mvno_type TEXT, mvno_match_data TEXT)");
        return true;
    }

    private static boolean isPreferred(Uri uri) {
        return "preferapn".equals(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isPreferred(uri)) {
            return db.query("carriers", projection, "_id=?", new String[]{String.valueOf(preferred)}, null, null, null);
        }
        return db.query("carriers", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("carriers", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isPreferred(uri)) {
            Long id = values.getAsLong("apn_id");
            if (id == null) return 0;
            try (Cursor c = db.query("carriers", new String[]{"_id"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null)) {
                if (!c.moveToFirst()) return 0;
            }
            preferred = id;
            return 1;
        }
        return db.update("carriers", values, selection, selectionArgs);
    }

    /**
     * Here a delete on the preferapn URI deletes carriers rows by its selection; Android's
     * telephony provider instead only clears the preferred APN.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("carriers", selection, selectionArgs);
    }

    /**
     * Null for every URI, unlike Android's telephony provider, which gives carrier MIME types for
     * the carriers URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
