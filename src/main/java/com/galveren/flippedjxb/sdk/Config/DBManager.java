/*
 * Builds one cached xUtils DaoConfig for the SDK database file in the SDK storage directory. On a
 * version upgrade, it adds missing columns to existing tables. getDaoConfig creates the config on
 * its first call and returns that same object afterwards, so only the first context passed is
 * used. updateDb reads a table's current column names from a query, then reflects over the entity
 * class and runs ALTER TABLE for each String, int, long or boolean field that has no column yet.
 */
package com.galveren.flippedjxb.sdk.Config;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.galveren.flippedjxb.sdk.download.SdkConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private static DbUtils.DaoConfig daoConfig = null;

	public static DbUtils.DaoConfig getDaoConfig(Context context) {
		if (daoConfig == null) {
			daoConfig = new DbUtils.DaoConfig(context);
			daoConfig.setDbDir(SdkConfig.getInstance().getStoragePath());
			daoConfig.setDbName("flippedSDk.db");
			daoConfig.setDbVersion(1);
			daoConfig
					.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
						@Override
						public void onUpgrade(DbUtils db, int oldVersion,
                                              int newVersion) {
                            // Each entity class is paired with its table name, and both must match
                            // the real table for the column comparison to find anything.
                            if (newVersion > oldVersion){
                                updateDb(db,"com.galveren.flippedjxb.sdk.db.DownloadInfo","downloadInfo");
                                updateDb(db,"com.galveren.flippedjxb.sdk.db.FlippedAuthInfo","FlippedAuthInfo");
                                updateDb(db,"com.galveren.flippedjxb.sdk.db.FileVersionInfo","fileVersionInfo");
                                updateDb(db,"com.galveren.flippedjxb.sdk.db.DownloadInfoByBook","DownloadInfoByBook");
                                updateDb(db,"com.galveren.flippedjxb.sdk.db.FlippedjxbUser","flippedjxbUser");
                                updateDb(db,"com.galveren.flippedjxb.sdk.db","studyHistory");
                            }
                        }
					});
		}
		return daoConfig;
	}

    // 为表补充实体类中新增字段对应的列
    static void updateDb(DbUtils db,String classRoom,String TableName){
        try{
            Class<?> classinfo = Class.forName(classRoom);
            // Nothing is changed unless the class has a table already.
            if(db.tableIsExist(classinfo)){
                List<String> fieldList=new ArrayList<>();
                // Even an empty table gives a cursor whose columns list the table's current
                // columns.
                Cursor cursor = db.execQuery("select * from "+TableName);
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    fieldList.add(columnName);
                }
                cursor.close();
                Field[] fieldArray = classinfo.getDeclaredFields();
                for(int i = 0;i<fieldArray.length;i++){
                    String name=fieldArray[i].getName();
                    if(name.equals("handler"))continue;
                    String type=fieldArray[i].getType().toString();
                    if(fieldList.contains(name))continue;
                    // Class.toString gives "class java.lang.String" for String and bare names such
                    // as "int" for primitives; fields of any other type, such as Integer or
                    // double, get no column.
                    if(type.equals("class java.lang.String")){//字符串
                        db.execNonQuery("alter table "+TableName+" add "+name+" TEXT ");
                    }else if(type.equals("int")||type.equals("long")||type.equals("boolean")){//整数
                        db.execNonQuery("alter table "+TableName+" add "+name+" INTEGER ");
                    }

                }
            }
        }catch (Exception e){
            // Each updateDb call has its own try, so a missing class or failed statement only
            // prints a trace and the remaining tables are still upgraded.
            e.printStackTrace();
        }
    }
}
