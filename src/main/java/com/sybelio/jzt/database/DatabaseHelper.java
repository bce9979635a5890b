/*
 * Opens the app's single SQLite database file through SQLiteOpenHelper and defines the schema of
 * the cache tables the store classes use. onCreate creates each table with IF NOT EXISTS, so
 * onUpgrade and onDowngrade reuse it to restore any table that is absent; onUpgrade first adds one
 * column for some old versions, and onDowngrade first deletes rows. Every caller of getInstance
 * shares one helper built lazily by a holder class, whatever user id is passed. clearAll and
 * clearAllTables delete rows by calling each store's clearTable on that same database.
 */
package com.sybelio.jzt.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.jzt.pointread.db.PointReadBookInfoStore;
import com.sybelio.jzt.pointread.db.PointReadBookUnitStore;
import com.sybelio.jzt.pointread.db.PointReadShelfBookStore;
import com.sybelio.jzt.recite.db.ReciteVoiceInfoStore;
import com.sybelio.log.Logger;
import com.sybelio.utils.AppContextHolder;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final int VERSION_ONE = 1;

    /**
     * Table names passed by the store classes to insert, query and delete; changing a value makes
     * the app use a different table and leaves rows in the old one untouched.
     */
    public static final String MY_ATTENTION_ITEM_LIST_TABLE = "MyAttentionItemList";
    public static final String CHANNEL_DETAIL_LIST_TABLE = "ChannelDetailList";
    public static final String USER_INFO_TABLE = "UserInfo";
    public static final String EVENT_NOTIFICATION_TABLE = "event_notification";
    public static final String NOTIFICATION_LIST_TABLE = "notification_list";
    public static final String GROUP_LIST_USER_TABLE = "group_list_user";

    public static final String LISTEN_BOOK_LIST_TABLE = "listen_book_list";

    public static final String BOOK_LIST_TABLE = "book_list";

    public static final String LISTEN_BOOK_DETAIL_TABLE = "listen_book_detail";

    public static final String OFFICIAL_ACCOUNT_ARTICLE_LIST_TABLE = "official_account_article_list";

    public static final String POINT_BOOK_INFO_TABLE = "point_book_info";

    public static final String POINT_READ_CLAZZ_BOOKS_LIST_INFO_TABLE = "point_read_clazz_books_list_info";

    public static final String POINT_READ_BOOK_UNIT_INFO_TABLE = "point_read_book_unit_info";

    public static final String WORD_LIST_BOOK_INFO_TABLE = "word_list_book_info";

    public static final String REMIND_ALARM_LIST_TABLE = "remind_alarm_list";

    public static final String PARENT_NEW_RECOMMEND_TABLE = "parent_new_recommend";

    public static final String PARENT_NEW_TAB_LIST_TABLE = "parent_new_tab_list";

    public static final String POINT_RECITE_VOICE_INFO_TABLE = "point_recite_voice_info";

    public static final String H5_DATA_TABLE = "h5_data";

    public static final String POINT_READ_SHELF_BOOK_TABLE="point_read_shelf_book";

    public static final String POINT_API_CACHE_TABLE="point_api_cache";
    /**
     * IF NOT EXISTS makes re-running onCreate on an existing database a no-op for tables already
     * present; it never adds new columns to them.
     */
    private static final String CREATE_MY_ATTENTION_ITEM_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + MY_ATTENTION_ITEM_LIST_TABLE + " ("
            + "item_list_index VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "item_list_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_USER_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + USER_INFO_TABLE + " ("
            + "user_info_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "user_info_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_CHANNEL_DETAIL_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + CHANNEL_DETAIL_LIST_TABLE + " ("
            + "item_list_index VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "item_list_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_EVENT_NOTIFICATION_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + EVENT_NOTIFICATION_TABLE + " ("
            + "event_notification_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "event_notification_status VARCHAR(64) NOT NULL,"
            + "event_notification_num VARCHAR(64) " + ");";

    private static final String CREATE_NOTIFICATION_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + NOTIFICATION_LIST_TABLE + " ("
            + "notification_topic_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "notification_topic_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_GROUP_LIST_USER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + GROUP_LIST_USER_TABLE + " ("
            + "group_info_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "group_info_nick VARCHAR(64) ,"
            + "group_info_ava_url VARCHAR(64) ,"
            + "group_info_json VARCHAR(2000) " + ");";

    private static final String CREATE_LISTEN_BOOK_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + LISTEN_BOOK_LIST_TABLE + " ("
            + "unit_top_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "unit_topic_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_LISTEN_BOOK_DETAIL_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + LISTEN_BOOK_DETAIL_TABLE + " ("
            + "unit_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "unit_msg_json VARCHAR(2000) NOT NULL,"
            + "is_down_complete interger"
            + ");";

    private static final String CREATE_OFFICIAL_ACCOUNT_ARTICLE_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + OFFICIAL_ACCOUNT_ARTICLE_LIST_TABLE + " ("
            + "bundle_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "update_time VARCHAR(64) NOT NULL,"
            + "account_id VARCHAR(64) NOT NULL,"
            + "article_list_json VARCHAR(2000) NOT NULL" + ");";

    private static final String CREATE_POINT_BOOK_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + POINT_BOOK_INFO_TABLE + " ("
            + "book_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "book_info_json VARCHAR(2000) NOT NULL" + ");";

    private static final String CREATE_POINT_READ_BOOK_UNIT_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + POINT_READ_BOOK_UNIT_INFO_TABLE + " ("
            + "unit_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "unit_msg_json VARCHAR(2000) NOT NULL,"
            + "is_down_complete interger"
            + ");";

    private static final String CREATE_WORD_LIST_BOOK_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + WORD_LIST_BOOK_INFO_TABLE + " ("
            + "word_list_book_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "word_list_book_info_json VARCHAR(2000) NOT NULL" + ");";

    private static final String CREATE_POINT_RECITE_VOICE_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + POINT_RECITE_VOICE_INFO_TABLE + "("
            + "user_id VARCHAR(64) PRIMARY KEY NOT NULL," + "voice_info_json NTEXT);";

    private static final String CREATE_H5_DATA_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + H5_DATA_TABLE + " ("
            + "data_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "data_json VARCHAR(2000) NOT NULL" + ");";

    private static final String CREATE_REMIND_ALARM_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + REMIND_ALARM_LIST_TABLE + " ("
            + "id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "remind_time VARCHAR(2000) NOT NULL,"
            + "remind_content VARCHAR(2000) NOT NULL,"
            + "repeat_time_json VARCHAR(2000) NOT NULL,"
            + "repeat_time_text VARCHAR(2000) NOT NULL,"
            + "user_id VARCHAR(2000) NOT NULL,"
            + "remind_type interger,"
            + "request_code interger,"
            + "pre_remind_date VARCHAR(64),"
            + "open_remind interger);";

    private static final String CREATE_PARENT_NEW_RECOMMEND_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "+ PARENT_NEW_RECOMMEND_TABLE +" ("
            +"id VARCHAR(200) PRIMARY KEY NOT NULL,"
            +"recommend_show_time VARCHAR(200),"
            +"recommend_obj_json VARCHAR(1000),"
            +"recommend_server_time VARCHAR(200),"
            +"recommend_update_time VARCHAR(200),"
            +"recommend_json_read interger,"
            +"recommend_ui_show interger);";

    /**
     * This statement has no IF NOT EXISTS, unlike the CREATE TABLE statements.
     */
    private static final String CREATE_RECOMMEND_INDEX_SQL = "CREATE INDEX recommendIndex ON " + PARENT_NEW_RECOMMEND_TABLE +" (id,recommend_show_time," +
            "recommend_show_time," +
            "recommend_server_time)";

    private static final String CREATE_POINT_READ_SHELF_BOOK_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + POINT_READ_SHELF_BOOK_TABLE + " ("
            + "data_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "data_status interger,"
            + "date_creatime interger,"
            + "data_json VARCHAR(2000) NOT NULL" + ");";

    /**
     * Schema behind ApiCacheStore: data_id holds the prefixed key and, as primary key, lets
     * CONFLICT_REPLACE overwrite by key; data_json is NOT NULL with no default, so a null data
     * value makes the insert fail even under CONFLICT_REPLACE.
     */
    private static final String CREATE_POINT_API_CACHE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + POINT_API_CACHE_TABLE + " ("
            + "data_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "data_overtime interger,"
            + "date_creatime interger,"
            + "data_json VARCHAR(4000) NOT NULL" + ");";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs; a stored version
     * above it triggers onDowngrade, which deletes rows.
     */
    private static final int DATABASE_VERSION = 18;
    private static final String DATABASE_NAME = "jzt.db";

    /**
     * Cap in bytes passed to setMaximumSize in onCreate; SQLite rounds it to a multiple of the
     * page size, and writes that would grow the file beyond it fail.
     */
    private static final int MAX_DATABASE_SIZE = 614572800;

    /**
     * Class initialization builds INSTANCE on the first getInstance or clearAll, and the JVM runs
     * that initialization only once even with several threads.
     */
    private static class DatabaseHolder {
        static final DatabaseHelper INSTANCE = new DatabaseHelper(DATABASE_NAME);
    }

    /**
     * The file is not opened here; SQLiteOpenHelper opens or creates it on the first
     * getWritableDatabase call, which is when onCreate, onUpgrade or onDowngrade run.
     */
    private DatabaseHelper(String dataBaseName) {
        super(AppContextHolder.getAppContext(), dataBaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Applied whenever onCreate runs: for a new file and, through onUpgrade and onDowngrade,
        // after a version change.
        db.setMaximumSize(MAX_DATABASE_SIZE);
        db.execSQL(CREATE_MY_ATTENTION_ITEM_LIST_TABLE_SQL);
        db.execSQL(CREATE_USER_INFO_TABLE_SQL);
        db.execSQL(CREATE_CHANNEL_DETAIL_TABLE_SQL);
        db.execSQL(CREATE_EVENT_NOTIFICATION_TABLE_SQL);
        db.execSQL(CREATE_NOTIFICATION_LIST_TABLE_SQL);
        db.execSQL(CREATE_GROUP_LIST_USER_TABLE_SQL);
        db.execSQL(CREATE_LISTEN_BOOK_LIST_TABLE_SQL);
        db.execSQL(CREATE_LISTEN_BOOK_DETAIL_TABLE_SQL);
        db.execSQL(CREATE_OFFICIAL_ACCOUNT_ARTICLE_LIST_TABLE_SQL);

        db.execSQL(CREATE_POINT_BOOK_INFO_TABLE_SQL);
        db.execSQL(CREATE_POINT_READ_BOOK_UNIT_INFO_TABLE_SQL);

        db.execSQL(CREATE_POINT_RECITE_VOICE_INFO_TABLE_SQL);

        db.execSQL(CREATE_H5_DATA_TABLE_SQL);//通用H5数据库
        db.execSQL(CREATE_WORD_LIST_BOOK_INFO_TABLE_SQL);//词单信息表
        db.execSQL(CREATE_REMIND_ALARM_LIST_TABLE_SQL);

        db.execSQL(CREATE_PARENT_NEW_RECOMMEND_TABLE_SQL);
        db.execSQL(CREATE_POINT_READ_SHELF_BOOK_TABLE_SQL);

        db.execSQL(CREATE_POINT_API_CACHE_TABLE_SQL);

        // Run last and inside a try because the index statement throws when the index already
        // exists, as it does when onUpgrade or onDowngrade re-enter onCreate; without the catch
        // that rerun would abort the version change.
        try {
            db.execSQL(CREATE_RECOMMEND_INDEX_SQL);
        }catch (SQLException exp){
            exp.printStackTrace();
        }
    }

    /**
     * The userId parameter is ignored; every call returns the same helper, so all stores share one
     * database file and one SQLiteDatabase object.
     */
    public static DatabaseHelper getInstance(int userId) {
        return DatabaseHolder.INSTANCE;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds pre_remind_date only when the old version is 12, 13 or 14: upgrading from 13 to 18
        // runs the ALTER, while from 15 it is skipped. The following onCreate then creates any
        // table that didn't exist before, leaving columns of existing tables unchanged.
        if(oldVersion > 11 && oldVersion < 15){
            db.execSQL("ALTER TABLE " + REMIND_ALARM_LIST_TABLE
            + " ADD COLUMN pre_remind_date VARCHAR(64)");
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are deleted before onCreate; ApiCacheStore and NotificationStore clearTable catch
        // their own exceptions and only report false.
        Logger.e("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
        clearAllTables(db);
        onCreate(db);
    }
    /**
     * Reading DatabaseHolder.INSTANCE loads the holder and builds the helper if it wasn't yet;
     * getWritableDatabase then opens or creates the file before rows are deleted.
     */
    public static void clearAll() {
        if (DatabaseHolder.INSTANCE != null) {
            clearAllTables(DatabaseHolder.INSTANCE.getWritableDatabase());
        }
    }

    /**
     * Deletes rows table by table through each store's clearTable and ignores the returned
     * results; the tables themselves stay in place.
     */
    private static void clearAllTables(SQLiteDatabase database) {
        GroupListUserStore.clearTable(database);
        NotificationStore.clearTable(database);
        UserSettingsManager.clearTable(database);
        EventNotificationStore.clearTable(database);
        ListenBookStore.clearTable(database);
        BookListStore.clearTable(database);
        LocalDataCleaner.clearTable(database);
        PointReadBookInfoStore.clearTable(database);
        PointReadBookUnitStore.clearTable(database);
        ReciteVoiceInfoStore.clearTable(database);
        ParentNewRecommendStore.clearTable(database);
        PointReadShelfBookStore.clearTable(database);
        ApiCacheStore.clearTable(database);
    }
}
