// Stand-in for ActiveAndroid, which no registry here serves: a small replacement on
// android.database.sqlite. initialize opens the app's database; Model creates each table the
// first time its class is used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    static final String DATABASE_NAME = "Application.db";

    private static SQLiteDatabase sDatabase;
    static final Set<Class<?>> CREATED_TABLES = new HashSet<>();

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        // A second call reopens the database here; ActiveAndroid ignores it.
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        CREATED_TABLES.clear();
    }

    static SQLiteDatabase getDatabase() {
        return sDatabase;
    }
}
