/* Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by any registry; the code names
 * it com.c.a.b_2, com.c.a.DbUtils and com.support.lib.DbHelper): called members only. A small
 * object store on the platform's SQLite: one table per entity class (named after the class), one
 * column per field of a plain type (text, numbers, booleans, or a type with a registered
 * ColumnConverter); a field "id" (or "_id") is the row's key. Values always go in as parameters. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * create keeps one instance per directory-plus-name key in a static map and opens the SQLite file,
 * running the version check only when an instance is built. Entity calls then map a class by
 * reflection onto its table. On a missing table, tableIsExist makes findAll and findFirst give
 * null, count give 0, and update and delete do nothing, while createTableIfNotExist runs before
 * each save.
 */
public class DbUtils {
    private static final HashMap<String, DbUtils> daoMap = new HashMap<>();

    private final String key;
    private final SQLiteDatabase database;

    private DbUtils(DaoConfig config, String key) {
        this.key = key;
        if (config.dbDir != null && config.dbDir.length() > 0) {
            File dir = new File(config.dbDir);
            dir.mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.dbName), null);
        } else {
            database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        }
        // When the stored version differs and is not 0, the listener runs only if one is set;
        // without one the new version is simply written and the existing tables are kept, whereas
        // xUtils 2 drops every table of the database in that case.
        int oldVersion = database.getVersion();
        if (oldVersion != config.dbVersion) {
            if (oldVersion != 0 && config.upgradeListener != null) {
                config.upgradeListener.onUpgrade(this, oldVersion, config.dbVersion);
            }
            database.setVersion(config.dbVersion);
        }
    }

    /** One store per database file: later calls with the same file return the open one. */
    public static synchronized DbUtils create(DaoConfig config) {
        String key = config.dbDir + File.separator + config.dbName;
        DbUtils dao = daoMap.get(key);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(config, key);
            daoMap.put(key, dao);
        }
        return dao;
    }

    public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
        DaoConfig config = new DaoConfig(context);
        config.setDbDir(dbDir);
        config.setDbName(dbName);
        config.setDbVersion(dbVersion);
        config.setDbUpgradeListener(listener);
        return create(config);
    }

    public void close() {
        synchronized (DbUtils.class) {
            daoMap.remove(key);
        }
        database.close();
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=? COLLATE NOCASE",
                new String[]{tableName(entityType)})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> models = new ArrayList<>();
        try (Cursor c = execQuery(sqlInfo.getSql())) {
            while (c.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    model.add(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_BLOB ? null : c.getString(i));
                }
                models.add(model);
            }
        }
        return models;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, " LIMIT 1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Null when the entity's table does not exist yet. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    public long count(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return 0;
        }
        WhereBuilder where = selector.getWhereBuilder();
        String sql = "SELECT COUNT(*) FROM \"" + tableName(type) + "\"" + (where == null ? "" : " WHERE " + where.toSql());
        try (Cursor c = database.rawQuery(sql, where == null ? null : where.getArgs())) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            long rowId = database.insertOrThrow(tableName(entity.getClass()), null, values(entity, false, null));
            setId(entity, rowId);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    /** Inserts an entity without a key yet, else writes the row with its key. */
    public void saveOrUpdate(Object entity) throws DbException {
        if (getId(entity) == 0) {
            save(entity);
            return;
        }
        createTableIfNotExist(entity.getClass());
        try {
            database.insertWithOnConflict(tableName(entity.getClass()), null, values(entity, true, null),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes the given columns (all when none are named) of the row with the entity's key. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null : Arrays.asList(updateColumnNames);
        try {
            database.update(tableName(entity.getClass()), values(entity, false, only), "\"" + idField(entity.getClass()).getName() + "\"=?",
                    new String[]{String.valueOf(getId(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void delete(Object entity) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        try {
            database.delete(tableName(entity.getClass()), "\"" + idField(entity.getClass()).getName() + "\"=?",
                    new String[]{String.valueOf(getId(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            database.delete(tableName(entityType), whereBuilder == null ? null : whereBuilder.toSql(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS \"" + tableName(entityType) + "\"");
    }

    // ---- mapping of entities to rows

    private static String tableName(Class<?> entityType) {
        // The bare class name is used and no @Table annotation is read, unlike xUtils 2, which
        // takes the annotation's name or else the full class name with its dots turned into
        // underscores.
        return entityType.getSimpleName();
    }

    private static List<Field> fields(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only Java modifiers and the field's type decide what becomes a column: xUtils
                // annotations such as @Id, @Column, @Transient or @Foreign are not read here,
                // whereas the library takes column names and exclusions from them.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || columnType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) throws DbException {
        for (Field f : fields(entityType)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        throw new DbException("no id field in " + entityType.getName(), null);
    }

    /**
     * Only the listed types and converters registered through ColumnConverterFactory map to
     * columns. xUtils 2 also ships default converters for types such as Date, char and byte; here
     * those give null, so such fields are left out of the table.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == short.class
                || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(type);
        return converter == null ? null : converter.getColumnDbType();
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            return;
        }
        Field id = idField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (\"")
                .append(id.getName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(entityType)) {
            if (f != id && !f.equals(id)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(columnType(f.getType()));
            }
        }
        execNonQuery(sql.append(')').toString());
    }

    private static long getId(Object entity) throws DbException {
        try {
            Object v = idField(entity.getClass()).get(entity);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private static void setId(Object entity, long rowId) throws DbException {
        Field id = idField(entity.getClass());
        try {
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) rowId);
            } else {
                id.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ContentValues values(Object entity, boolean withId, List<String> only) throws DbException {
        ContentValues values = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field f : fields(entity.getClass())) {
                if ((f.equals(id) && !withId) || (only != null && !only.contains(f.getName()))) {
                    continue;
                }
                Object v = f.get(entity);
                String name = f.getName();
                ColumnConverter converter = ColumnConverterFactory.getColumnConverter(f.getType());
                if (v != null && converter != null) {
                    v = converter.fieldValue2ColumnValue(v);
                }
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Short) {
                    values.put(name, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e.getMessage(), e);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        WhereBuilder where = selector.getWhereBuilder();
        String sql = "SELECT * FROM \"" + tableName(type) + "\"" + (where == null ? "" : " WHERE " + where.toSql())
                + (selector.getOrderBy() == null ? "" : " ORDER BY \"" + selector.getOrderBy() + "\"") + limit;
        List<T> list = new ArrayList<>();
        try (Cursor c = database.rawQuery(sql, where == null ? null : where.getArgs())) {
            List<Field> fields = fields(type);
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(entity, read(c, i, f.getType()));
                    }
                }
                list.add((T) entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) {
            return c.getString(i);
        }
        if (type == int.class || type == Integer.class) {
            return c.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return c.getLong(i);
        }
        if (type == short.class || type == Short.class) {
            return c.getShort(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (type == float.class || type == Float.class) {
            return c.getFloat(i);
        }
        if (type == double.class || type == Double.class) {
            return c.getDouble(i);
        }
        if (type == byte[].class) {
            return c.getBlob(i);
        }
        return ColumnConverterFactory.getColumnConverter(type).getFieldValue(c, i);
    }

    /** Where the database file lives, its name and version, and what runs when the version goes up. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private String dbDir;
        private DbUpgradeListener upgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbUpgradeListener(DbUpgradeListener upgradeListener) {
            this.upgradeListener = upgradeListener;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
