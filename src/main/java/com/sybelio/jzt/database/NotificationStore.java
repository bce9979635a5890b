/*
 * Stores notification topics as JSON strings in the notification_list table keyed by topic id,
 * with instance methods running on one shared store for user 1. saveTopic inserts or replaces the
 * JSON, getTopic reads it back and parses it into a NotificationTopic, and clear or clearTable
 * delete every topic.
 */
package com.sybelio.jzt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.jzt.api.NotificationTopic;

public class NotificationStore {
	private final SQLiteDatabase database;
	private static final String WHERE_TOPIC_ID = "notification_topic_id=?";
	private static final String[] TOPIC_JSON_COLUMNS = {"notification_topic_json"};

	/**
	 * Returns null for any userId other than 1.
	 */
	public static NotificationStore getInstance(int userId) {
		switch (userId) {
		case 1:
			return NotificationStoreHolder.INSTANCE;

		default:
			break;
		}
		return null;

	}

	private NotificationStore(int userId) {
		database = DatabaseHelper.getInstance(userId).getWritableDatabase();
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or throws; a repeated topic id replaces
	 * the stored JSON.
	 */
	public long saveTopic(String topicID, String jsonStr) {
		ContentValues values = new ContentValues();
		values.put("notification_topic_id", topicID);
		values.put("notification_topic_json", jsonStr);
		long result = -1;
		try {
			result = database.insertWithOnConflict(DatabaseHelper.NOTIFICATION_LIST_TABLE, null,
					values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Throwable e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * With no matching row the freshly created, unparsed NotificationTopic is returned; the isLast
	 * check parses only when the query yields exactly one row, which the primary key on topic id
	 * ensures for a match.
	 */
	public NotificationTopic getTopic(String topicID) {
		NotificationTopic topic = new NotificationTopic();
		Cursor cursor = database.query(DatabaseHelper.NOTIFICATION_LIST_TABLE, TOPIC_JSON_COLUMNS, WHERE_TOPIC_ID,
				new String[] { topicID }, null, null, null, null);
		if(cursor != null && cursor.moveToFirst()){
			if(cursor.isLast()){
				String jsonStr = cursor.getString(cursor
						.getColumnIndex("notification_topic_json"));
				topic =	NotificationTopic.parseRawData(jsonStr);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return topic;
	}


	public static boolean clear() {
		return clearTable(DatabaseHelper.getInstance(1).getWritableDatabase());
	}

	public static boolean clearTable(SQLiteDatabase database) {
		boolean result = false;
		try {
			database.delete(DatabaseHelper.NOTIFICATION_LIST_TABLE, null, null);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private static class NotificationStoreHolder {
		static final NotificationStore INSTANCE = new NotificationStore(1);
	}

}
