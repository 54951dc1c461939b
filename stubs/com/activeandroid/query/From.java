// Stand-in for the ActiveAndroid ORM's From: runs the Select or Delete over the type's table, in saved order.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * A Select gives all rows as objects; a Delete removes them all and gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.getTableName(type);
        List<T> list = new ArrayList<>();
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, null, null);
            return list;
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT Id, json FROM " + table + " ORDER BY Id", null);
        try {
            while (cursor.moveToNext()) {
                list.add((T) Model.load(type, cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row as an object, or null if there is none.
     */
    public <T extends Model> T executeSingle() {
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }
}
