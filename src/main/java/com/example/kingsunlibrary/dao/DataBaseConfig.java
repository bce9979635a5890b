package com.example.kingsunlibrary.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/** The module's one xUtils database. */
public class DataBaseConfig {
    private static DataBaseConfig instance;
    private final DbUtils db;

    private DataBaseConfig(Context context) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(context.getApplicationContext());
        config.setDbName("kingsun.db");
        db = DbUtils.create(config);
    }

    public static synchronized DataBaseConfig getDataBaseConfig(Context context) {
        if (instance == null) {
            instance = new DataBaseConfig(context);
        }
        return instance;
    }

    public DbUtils getdb() {
        return db;
    }
}
