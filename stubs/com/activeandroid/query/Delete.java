// Stand-in for the ActiveAndroid ORM's Delete: new Delete().from(Type.class).execute() removes every row of the type.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
