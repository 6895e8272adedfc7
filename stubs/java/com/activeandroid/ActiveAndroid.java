/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: opens the app's SQLite
 * database and creates a table for each registered model class where it is missing.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public final class ActiveAndroid {

    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = configuration.context.openOrCreateDatabase(Configuration.DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> modelClass : configuration.modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(Model.tableName(modelClass))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : Model.columnFields(modelClass)) {
                sql.append(", ").append(Model.columnName(field))
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            sDatabase.execSQL(sql.append(")").toString());
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sDatabase;
    }
}
