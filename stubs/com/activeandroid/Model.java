// Stand-in for the ActiveAndroid ORM's Model: a subclass is saved as one row holding its fields as Gson JSON.
package com.activeandroid;

import android.content.ContentValues;

import com.google.gson.Gson;

public abstract class Model {

    /**
     * Row id once saved or loaded; transient so it stays out of the JSON.
     */
    private transient Long mId = null;

    /**
     * Inserts the object, or updates its row if it was saved or loaded before.
     */
    public final Long save() {
        String table = ActiveAndroid.getTableName(getClass());
        ContentValues values = new ContentValues();
        values.put("json", new Gson().toJson(this));
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    /**
     * Rebuilds a saved object from its row.
     */
    public static <T extends Model> T load(Class<T> type, long id, String json) {
        T model = new Gson().fromJson(json, type);
        ((Model) model).mId = id;
        return model;
    }
}
