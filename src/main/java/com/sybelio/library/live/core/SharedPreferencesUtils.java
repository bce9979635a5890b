/*
 * Wraps one Android SharedPreferences file behind a single static instance, with typed put and get
 * methods for string, int, float, long, boolean and string-set values. getInstance creates or
 * replaces that instance. Because prefs, editor, appContext and currentName are static, building
 * an instance for another file name redirects every reference already held. Each overload taking a
 * @StringRes id resolves the key text through appContext and forwards to the String-key version,
 * so getInstance must have run before any call. Each write that reaches the editor is applied
 * right away through SharedPreferencesCompat's EditorCompat.
 */
package com.sybelio.library.live.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.content.SharedPreferencesCompat;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences封装操作工具类
 * <p/>
 * 使用SharedPreferencesUtils类，简化了SharedPreferences的写法，统一数据的操作方式
 *
 */
public class SharedPreferencesUtils {

    private static final String TAG = "SharedPreferencesUtils";
    /**
     * SharedPreferences
     */
    private static SharedPreferences prefs;

    /**
     * SharedPreferences.Editor
     */
    private static SharedPreferences.Editor editor;

    /**
     * The instance handed out by getInstance and returned by most write methods for chaining.
     */
    private static SharedPreferencesUtils instance;

    /**
     * 默认文件名
     */
    private static final String DEFAULT_PREF_NAME = "17zuoye";

    /**
     * Defaults used by the getters that take no default argument when the key is absent.
     */
    private static final int DEFAULT_INT = 0;
    private static final float DEFAULT_FLOAT = 0f;
    private static final String DEFAULT_STRING = "";
    private static final boolean DEFAULT_BOOLEAN = false;

    /**
     * Holds the application context rather than the caller's context, so an Activity passed in is
     * not retained; it also resolves resource-id keys.
     */
    private static Context appContext = null;

    private static SharedPreferencesCompat.EditorCompat editorCompat = SharedPreferencesCompat.EditorCompat.getInstance();
    /**
     * Shared empty set, returned as the default and for every read below Honeycomb.
     */
    private static final Set<String> EMPTY_SET = new HashSet<String>(0);

    /**
     * Name of the file behind prefs; getInstance compares against it to decide whether to rebuild.
     */
    private static String currentName = DEFAULT_PREF_NAME;

    private SharedPreferencesUtils(Context context) {
        this(context, DEFAULT_PREF_NAME);
    }

    /**
     * Order matters: prefs needs appContext, and editor needs prefs; all four static fields are
     * overwritten on every construction.
     */
    private SharedPreferencesUtils(Context context, String name) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
        currentName = name;
        Log.i(TAG,"SharedPreferencesUtils: "+currentName);
    }

    /**
     * Rebuilds when no instance exists or when the last one opened a non-default file. For
     * example, after getInstance(ctx, "other") sets currentName to "other", this call builds a new
     * default-file instance and all static state switches back.
     */
    public static SharedPreferencesUtils getInstance(Context context) {

        if (instance == null || !currentName.equals(DEFAULT_PREF_NAME)) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    /**
     * Reuses the instance when the name equals currentName, ignoring the context passed; any other
     * name builds a new instance and switches the shared state to that file.
     */
    public static SharedPreferencesUtils getInstance(Context context, String name) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context, name);
        } else if (!name.equals(currentName)) {
            instance = new SharedPreferencesUtils(context, name);
        }
        return instance;
    }

    public SharedPreferencesUtils put(@StringRes int resId, Object value) {
        return put(appContext.getString(resId), value);
    }

    /**
     * Dispatches on the runtime type of value; any unmatched type is stored as its toString()
     * text, so it must be read back with getString. Returns the static instance, which is the most
     * recently built one and not necessarily this.
     */
    public SharedPreferencesUtils put(String key, Object value) {
        //判断value的数据类型 进行保存
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            //while the value to string
            editor.putString(key, value.toString());
        }
        editorCompat.apply(editor);
        return instance;
    }

    /**
     * get的比较
     *
     * @param resId        资源文件
     * @param defaultValue 默认值
     * @return 数据
     */
    public Object get(@StringRes int resId, Object defaultValue) {
        return get(appContext.getString(resId), defaultValue);
    }

    //get自己判断
    public Object get(String key, Object defaultValue) {
        // The runtime type of defaultValue chooses which typed getter reads the key. For example,
        // get("k", 0) calls getInt and returns an Integer. A null default, or a type not listed,
        // returns null without reading.
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, ((Integer) defaultValue).intValue());
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue());
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, ((Float) defaultValue).floatValue());
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, ((Long) defaultValue).longValue());
        } else {
            return null;
        }
    }

    /**
     * 提交一个int的值到xml中
     */
    public SharedPreferencesUtils putInt(String key, int value) {
        // Unlike the other write methods, this one returns this rather than the static instance.
        editor.putInt(key, value);
        editorCompat.apply(editor);
        return this;
    }

    /**
     * 提交一个int的值到xml中
     *
     * @param resID 资源文件中的key值
     * @param value 保存的数据
     * @return 当前的实例
     */
    public SharedPreferencesUtils putInt(@StringRes int resID, int value) {
        return putInt(appContext.getString(resID), value);
    }

    /**
     * 读取resID中的Key值所对应的int值
     */
    public int getInt(@StringRes int resId) {
        return getInt(appContext.getString(resId));
    }

    public int getInt(@StringRes int resId, int defaultValue) {
        return getInt(appContext.getString(resId), defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, DEFAULT_INT);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 保存一个float值到文件中
     *
     * @param resID 资源文件中的key
     * @param value 想要保存的值
     * @return 当前的实例
     */
    public SharedPreferencesUtils putFloat(@StringRes int resID, float value) {
        return putFloat(appContext.getString(resID), value);
    }

    public SharedPreferencesUtils putFloat(String key, float value) {
        editor.putFloat(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public float getFloat(String key) {
        return getFloat(key, DEFAULT_FLOAT);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public float getFloat(@StringRes int resId) {
        return getFloat(appContext.getString(resId));
    }

    public float getFloat(@StringRes int resId, float defaultValue) {
        return getFloat(appContext.getString(resId), defaultValue);
    }

    public SharedPreferencesUtils putLong(@StringRes int resId, long value) {
        return putLong(appContext.getString(resId), value);
    }

    public SharedPreferencesUtils putLong(String key, long value) {
        editor.putLong(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public long getLong(@StringRes int resId) {
        return getLong(appContext.getString(resId));
    }

    public long getLong(@StringRes int resId, long defaultValue) {
        return getLong(appContext.getString(resId), defaultValue);
    }

    public SharedPreferencesUtils putString(@StringRes int resID, String value) {
        return putString(appContext.getString(resID), value);
    }

    public SharedPreferencesUtils putString(String key, String value) {
        editor.putString(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public String getString(String key) {
        return getString(key, DEFAULT_STRING);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getString(@StringRes int resID) {
        return getString(appContext.getString(resID), DEFAULT_STRING);
    }

    public String getString(@StringRes int resID, String defaultValue) {
        return getString(appContext.getString(resID), defaultValue);
    }

    public SharedPreferencesUtils putBoolean(@StringRes int resID, boolean value) {
        return putBoolean(appContext.getString(resID), value);
    }

    public SharedPreferencesUtils putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, DEFAULT_BOOLEAN);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(@StringRes int resId) {
        return getBoolean(appContext.getString(resId));
    }

    public boolean getBoolean(@StringRes int resId, boolean defaultValue) {
        return getBoolean(appContext.getString(resId), defaultValue);
    }

    /**
     * Only API11或以上的版本支持
     */
    public SharedPreferencesUtils putStringSet(@StringRes int resId, Set<String> values) {
        return putStringSet(appContext.getString(resId), values);
    }

    public SharedPreferencesUtils putStringSet(String key, Set<String> values) {
        // Below Honeycomb nothing is stored and the call still returns normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.putStringSet(key, values);
            editorCompat.apply(editor);
        }
        return instance;
    }

    public Set<String> getStringSet(String key) {
        return getStringSet(key, EMPTY_SET);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // Below Honeycomb the read is skipped and EMPTY_SET is returned, ignoring defaultValue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return prefs.getStringSet(key, defaultValue);
        }
        return EMPTY_SET;
    }

    public Set<String> getStringSet(@StringRes int resId) {
        return getStringSet(appContext.getString(resId));
    }

    public Set<String> getStringSet(@StringRes int resId, Set<String> defaultValue) {
        return getStringSet(appContext.getString(resId), defaultValue);
    }

    /**
     * 根据key值判断是否在文件中存在
     *
     * @param key 需要判断的key值
     * @return 当前是否存在
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * 判断当前的Key值是否在文件中存在
     *
     * @param resId 资源文件
     * @return 是否存在
     */
    public boolean contains(@StringRes int resId) {
        return contains(appContext.getString(resId));
    }

    /**
     * 返回文件中所有的值
     *
     * @return 所有的值
     */
    public Map<String, ?> getAll() {
        // Values in the map keep whichever Java types they were stored with.
        return prefs.getAll();
    }

    /**
     * 移除SharedPreferences文件中指定key的数据
     */
    public SharedPreferencesUtils remove(@StringRes int resId) {
        return remove(appContext.getString(resId));
    }

    /**
     * 移除SharedPreferences文件中指定key的数据
     */
    public SharedPreferencesUtils remove(String key) {
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        editorCompat.apply(editor);
        return instance;
    }


    /**
     * 将SharedPreferences文件中的所有数据清除
     */
    public SharedPreferencesUtils clear() {
        // Empties only the file currently open, not other files opened earlier.
        editor.clear();
        editorCompat.apply(editor);
        return instance;
    }

    /**
     * Exposes the SharedPreferences of the file currently open, for operations this class does not
     * wrap.
     */
    public SharedPreferences getPreferences() {
        return prefs;
    }

}
