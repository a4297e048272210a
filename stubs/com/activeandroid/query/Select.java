// Stand-in for ActiveAndroid's Select, part of the small replacement of ActiveAndroid in stubs/:
// new Select().from(type).where(sql, args...).orderBy(...).limit(n).execute() or executeSingle().
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Select {
    private Class<? extends Model> mType;
    private String mWhere;
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    /**
     * Returns this Select, whereas ActiveAndroid's from returns a separate From.
     */
    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    /**
     * Each ? of clause takes the next argument; a Model argument stands for its id.
     */
    public Select where(String clause, Object... arguments) {
        mWhere = clause;
        for (Object argument : arguments) {
            mArguments.add(String.valueOf(argument instanceof Model ? ((Model) argument).getId() : argument));
        }
        return this;
    }

    public Select orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public Select limit(int limit) {
        mLimit = "" + limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> models = new ArrayList<>();
        Cursor cursor = Model.database(mType).query(Model.tableName(mType), null, mWhere,
                mArguments.toArray(new String[0]), null, null, mOrderBy, mLimit);
        try {
            while (cursor.moveToNext()) {
                models.add((T) Model.load(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> models = execute();
        return models.isEmpty() ? null : models.get(0);
    }
}
