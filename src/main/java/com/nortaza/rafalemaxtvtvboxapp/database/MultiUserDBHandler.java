/*
 * Keeps saved sign-in profiles in one SQLite table named users, with one row per profile and an
 * auto-increment id. Inserts and lookups both turn null fields into empty strings, so a profile
 * saved with a null value is found again by passing null or "" for it. Lookups match on six fields
 * at once, and the id they return is what deleteUserAPI takes to remove a row.
 */
package com.nortaza.rafalemaxtvtvboxapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortaza.rafalemaxtvtvboxapp.model.MultiUserDBModel;

import java.util.ArrayList;

/** The stored playlists (users) that the splash, login and multi-user screens sign in with. */
public class MultiUserDBHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "multi_user.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USERS = "users";
    /**
     * All six placeholders must match exactly; args fills them in this order, which differs from
     * addmultiusers, where magportal2 comes before type.
     */
    private static final String WHERE_USER = "name = ? AND username = ? AND password = ? AND magportal = ? AND type = ? AND magportal2 = ?";

    private final Context context;

    public MultiUserDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT,"
                + " password TEXT, magportal TEXT, magportal2 TEXT, type TEXT, icon TEXT)");
    }

    /**
     * Nothing runs on a version change, so raising DATABASE_VERSION alone leaves the existing
     * table and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String[] args(String name, String username, String password, String magportal, String type,
                                 String magportal2) {
        return new String[]{n(name), n(username), n(password), n(magportal), n(type), n(magportal2)};
    }

    /**
     * Maps null to "" on both insert and query, so saved and queried values compare equal.
     */
    private static String n(String value) {
        return value == null ? "" : value;
    }

    /**
     * Inserts a new row without checking for an existing match, so identical profiles can be
     * stored twice; icon is stored but is not part of the lookup key.
     */
    public void addmultiusers(String name, String username, String password, String magportal, String magportal2,
                              String type, String icon) {
        ContentValues values = new ContentValues();
        values.put("name", n(name));
        values.put("username", n(username));
        values.put("password", n(password));
        values.put("magportal", n(magportal));
        values.put("magportal2", n(magportal2));
        values.put("type", n(type));
        values.put("icon", n(icon));
        getWritableDatabase().insert(TABLE_USERS, null, values);
    }

    public boolean checkregistration(String name, String username, String password, String magportal, String type,
                                     String magportal2) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_USERS + " WHERE " + WHERE_USER,
                args(name, username, password, magportal, type, magportal2))) {
            // True when at least one row matches all six fields.
            return cursor.moveToFirst();
        }
    }

    public int getAutoIdLoggedInUser(String name, String username, String password, String magportal, String type,
                                     String magportal2) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_USERS + " WHERE " + WHERE_USER,
                args(name, username, password, magportal, type, magportal2))) {
            // Returns the id of the first matching row, or -1 when none matches.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public ArrayList<MultiUserDBModel> getAllUsers() {
        ArrayList<MultiUserDBModel> users = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name, username, password, magportal, type, magportal2,"
                + " id, icon FROM " + TABLE_USERS + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // Columns are read by index in the SELECT order; the id goes in the seventh slot
                // as a string, an empty string in the eighth, and icon last.
                users.add(new MultiUserDBModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), "",
                        cursor.getString(7)));
            }
        }
        return users;
    }

    public void deleteUserAPI(int userId) {
        // An id with no row deletes nothing.
        getWritableDatabase().delete(TABLE_USERS, "id = ?", new String[]{String.valueOf(userId)});
    }
}
