/*
 * Stand-in for ActiveAndroid's Cache (no registry here serves ActiveAndroid): holds the database that
 * ActiveAndroid.initialize opened.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public final class Cache {
    static SQLiteDatabase database;

    private Cache() {
    }

    public static SQLiteDatabase openDatabase() {
        return database;
    }
}
