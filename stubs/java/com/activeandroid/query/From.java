/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the table, where clause
 * and order of a Select, and its execution.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {

    private final Class<? extends Model> mModelClass;
    private String mWhere;
    private String[] mArguments;
    private String mOrderBy;

    From(Class<? extends Model> modelClass) {
        mModelClass = modelClass;
    }

    /**
     * Each ? in the clause is bound to the next argument; a Boolean binds as 1 or 0.
     */
    public From where(String clause, Object... args) {
        mWhere = clause;
        mArguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            mArguments[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return rows("");
    }

    /**
     * The first row, or null when none matches; only that row is read.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = rows(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        try (Cursor cursor = query("COUNT(*)", "")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> rows(String limit) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = query("*", limit)) {
            while (cursor.moveToNext()) {
                result.add((T) Model.fromCursor(mModelClass, cursor));
            }
        }
        return result;
    }

    private Cursor query(String columns, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM ").append(Model.tableName(mModelClass));
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return ActiveAndroid.getDatabase().rawQuery(sql.append(limit).toString(), mArguments);
    }
}
