// Stand-in for xUtils 2 DbUtils: a small ORM over SQLiteDatabase, one table per bean class (full class name, '.' made '_').
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Columns are the bean's non-static, non-transient fields of simple types (numbers, boolean, char, String);
 * the field named "id" (or "_id") is the key, auto-increment when it is int/long.
 */
public class DbUtils {
    private final SQLiteDatabase db;
    private boolean debug;

    private DbUtils(DaoConfig config) {
        db = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables come from createTableIfNotExist
            }

            // A version change leaves all tables as they are here; xUtils 2 DbUtils without an
            // upgrade listener drops every table instead.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static DbUtils create(DaoConfig daoConfig) {
        return new DbUtils(daoConfig);
    }

    /** true logs every statement. */
    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        List<Field> columns = columns(entityType);
        Field id = idField(columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
        for (Field f : columns) {
            sql.append('"').append(f.getName()).append("\" ")
                    .append(f != id ? sqlType(f.getType()) : isAutoId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                            : sqlType(f.getType()) + " PRIMARY KEY").append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        exec(sql.toString());
    }

    /**
     * The table must already exist, else the insert fails with a DbException; xUtils 2 creates it
     * first in save, saveAll and saveOrUpdate. A new auto-increment id is written back into the
     * entity here too, which xUtils 2 save leaves to saveBindingId.
     */
    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    public void saveAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, false);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces the row with the entity's id; an unset (0) auto-increment id inserts a new row. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, true);
    }

    public void delete(Object entity) throws DbException {
        Field id = idField(columns(entity.getClass()));
        try {
            deleteById(entity.getClass(), id.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        exec("DELETE FROM " + table(entityType) + " WHERE \"" + idField(columns(entityType)).getName() + "\" = ?", idValue);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        exec("DELETE FROM " + table(entityType));
    }

    /**
     * A missing table fails with a DbException here and in findAll, where xUtils 2 findFirst and
     * findAll return null.
     */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(Selector.from(entityType), "");
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        exec(sqlInfo.getSql(), sqlInfo.getBindArgs());
    }

    private void insert(Object entity, boolean replace) throws DbException {
        List<Field> columns = columns(entity.getClass());
        Field id = idField(columns);
        try {
            Object idValue = id == null ? null : id.get(entity);
            boolean newId = id != null && isAutoId(id) && (idValue == null || ((Number) idValue).longValue() == 0);
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (Field f : columns) {
                if (f == id && newId) {
                    continue;
                }
                names.append(names.length() > 0 ? ",\"" : "\"").append(f.getName()).append('"');
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(f.get(entity));
            }
            exec((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + table(entity.getClass())
                    + " (" + names + ") VALUES (" + marks + ")", args.toArray());
            if (newId) {
                long rowId = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
                id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) rowId : rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        SqlInfo sqlInfo = selector.toSqlInfo();
        String[] args = new String[sqlInfo.getBindArgs().length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(sqlInfo.getBindArgs()[i]);
        }
        log(sqlInfo.getSql() + limit);
        List<T> list = new ArrayList<>();
        List<Field> columns = columns(selector.getEntityType());
        try (Cursor c = db.rawQuery(sqlInfo.getSql() + limit, args)) {
            Constructor<?> constructor = selector.getEntityType().getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = (T) constructor.newInstance();
                for (Field f : columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(entity, read(c, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return list;
    }

    private void exec(String sql, Object... args) throws DbException {
        log(sql);
        try {
            db.execSQL(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d("DbUtils", sql);
        }
    }

    private static String table(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = entityType; c != null && !c.getName().startsWith("java.") && !c.getName().startsWith("android.");
             c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    columns.add(f);
                }
            }
        }
        return columns;
    }

    private static Field idField(List<Field> columns) {
        for (Field f : columns) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static boolean isAutoId(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /** null for a type that is not stored (lists, beans...). */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        return c.getString(i).charAt(0);
    }

    /** Where the database lives: name and version for the SQLiteOpenHelper. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
