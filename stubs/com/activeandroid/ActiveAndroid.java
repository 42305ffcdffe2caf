/*
 * Stand-in for ActiveAndroid (no registry here serves it): reads the manifest meta-data AA_DB_NAME,
 * AA_DB_VERSION and AA_MODELS, opens that database and creates each model's table where missing.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /**
     * Opens the database on the first call; later calls keep it.
     */
    public static void initialize(Context context) {
        if (Cache.database != null) {
            return;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            SQLiteDatabase database = context.openOrCreateDatabase(metaData.getString("AA_DB_NAME"), Context.MODE_PRIVATE, null);
            // Models come only from AA_MODELS here. If that entry is absent, Class.forName("null")
            // fails and initialize throws, whereas ActiveAndroid then scans the app for Model
            // classes.
            for (String model : String.valueOf(metaData.get("AA_MODELS")).split(",")) {
                database.execSQL(createTableSql(Class.forName(model.trim())));
            }
            database.setVersion(Integer.parseInt(String.valueOf(metaData.get("AA_DB_VERSION"))));
            Cache.database = database;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("ActiveAndroid could not be initialised", e);
        }
    }

    private static String createTableSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(type.getAnnotation(Table.class).name())
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                sql.append(", ").append(column.name())
                        .append(field.getType() == Integer.class ? " INTEGER" : " TEXT");
            }
        }
        return sql.append(")").toString();
    }
}
