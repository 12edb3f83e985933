/*
 * Stores the signed-in user in a local SQLite database as a single row of five text columns;
 * createUser writes that row and getUser reads it back, and both open the database through
 * SQLiteOpenHelper on demand.
 */
package com.cyterex.lyricals.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyterex.lyricals.models.User;

/**
 * Keeps the signed-in user. Only one user is stored: createUser replaces any earlier one.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lyricals.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and with
     * it the stored user.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USER = "user";
    private static final String USER_ID = "user_id";
    private static final String EMAIL = "email";
    private static final String FULL_NAME = "full_name";
    private static final String SOCIAL_ID = "social_id";
    private static final String PROFILE_PIC = "profile_pic";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or constraints; the single-row rule is kept only by createUser
        // deleting before it inserts.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (" + USER_ID + " TEXT, " + EMAIL + " TEXT, "
                + FULL_NAME + " TEXT, " + SOCIAL_ID + " TEXT, " + PROFILE_PIC + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    public void createUser(User user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_ID, user.getUserId());
        values.put(EMAIL, user.getEmail());
        values.put(FULL_NAME, user.getFullName());
        values.put(SOCIAL_ID, user.getSocialId());
        values.put(PROFILE_PIC, user.getProfilePic());
        // The delete and insert run in one transaction, so a reader never sees the table empty or
        // holding two users; if either step throws, endTransaction rolls the delete back and the
        // old user stays.
        db.beginTransaction();
        try {
            db.delete(TABLE_USER, null, null);
            db.insert(TABLE_USER, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the stored user, or null when nobody has signed in.
     */
    public User getUser() {
        // Every row is read but only the first is used; createUser leaves at most one.
        Cursor cursor = getReadableDatabase().query(TABLE_USER, null, null, null, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User();
            // getColumnIndexOrThrow throws IllegalArgumentException rather than returning -1 when
            // a column is absent.
            user.setUserId(cursor.getString(cursor.getColumnIndexOrThrow(USER_ID)));
            user.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(EMAIL)));
            user.setFullName(cursor.getString(cursor.getColumnIndexOrThrow(FULL_NAME)));
            user.setSocialId(cursor.getString(cursor.getColumnIndexOrThrow(SOCIAL_ID)));
            user.setProfilePic(cursor.getString(cursor.getColumnIndexOrThrow(PROFILE_PIC)));
            return user;
        } finally {
            cursor.close();
        }
    }
}
