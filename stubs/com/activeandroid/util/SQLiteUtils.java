/*
 * Stand-in for ActiveAndroid's SQLiteUtils (no registry here serves ActiveAndroid): turns the rows of a
 * cursor into model objects.
 */
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /**
     * One new model per row; each @Column field takes the cursor's column of that name, and null stays null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> processCursor(Class<? extends Model> type, Cursor cursor) {
        List<T> entities = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T entity = (T) type.getConstructor().newInstance();
                for (Field field : type.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                    if (index == -1 || cursor.isNull(index)) {
                        continue;
                    }
                    field.set(entity, field.getType() == Integer.class ? (Object) cursor.getInt(index) : cursor.getString(index));
                }
                entities.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build " + type.getName(), e);
        }
        return entities;
    }
}
