// Stand-in for the ActiveAndroid ORM's ActiveAndroid: opens one SQLite database on Android's own SQLite; each Model class gets a table of (id, json) rows.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";
    private static SQLiteOpenHelper openHelper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database for this application (a new call replaces the earlier one).
     */
    public static synchronized void initialize(Context context) {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * The table holding type's rows, created on first use.
     */
    public static String getTableName(Class<?> type) {
        String table = type.getName().replace('.', '_').replace('$', '_');
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        return table;
    }
}
