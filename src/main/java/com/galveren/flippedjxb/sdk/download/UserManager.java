/*
 * Keeps one process-wide user record for the SDK in a static holder. init or updateUser must run
 * first, because getUser, login and saveUser all read the static instance. login swaps the cached
 * user when the third-party ID changes, loading it from the database by third-party ID and app ID
 * or building a fresh unbound one, and clears it on logout. saveUser makes a given user the cached
 * one and writes it to the database.
 */
package com.galveren.flippedjxb.sdk.download;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;

import org.apache.log4j.Logger;

public class UserManager {

    /**
     * Created by init; updateUser calls init only while this is null and otherwise just changes
     * the context.
     */
    private static UserManager instance;

    private static Logger logger = Logger.getLogger(UserManager.class);

    private Context context;
    private FlippedjxbUser user;

    private UserManager(Context c) {
        this.context = c;

    }

    public static void init(Context c) {
        instance = new UserManager(c);
    }

    /**
     * SdkService.ui at the SDK's start: makes the holder on the application's context, or points
     * the one there is at the new context; the cached user stays.
     */
    public static void updateUser(Context c) {
        if (instance == null) {
            init(c.getApplicationContext());
        } else {
            instance.context = c.getApplicationContext();
        }
    }


    /**
     * Returns a non-null user once the holder exists: an empty FlippedjxbUser is created and
     * cached on the first call.
     */
    public static FlippedjxbUser getUser() {
        if (instance.user == null) {
            instance.user = new FlippedjxbUser();
        }
        return instance.user;
    }

    public static synchronized void login(String phoneNum, String thridId) {
        logger.debug("[用户信息：]phoneNum：" + phoneNum + ",thirdUserID:" + thridId);
        // This branch runs only for a non-empty ID that differs from the cached one; calling login
        // again with the same ID matches neither branch and leaves the user, token included,
        // unchanged.
        if (!TextUtils.isEmpty(thridId)
                && (instance.user == null
                || TextUtils.isEmpty(instance.user.getThirdID())
                || !instance.user.getThirdID().equals(thridId))
                ) {
            try {
                logger.debug("[用户信息：]查询本地数据");
                DbUtils db = DbUtils.create(DBManager.getDaoConfig(instance.context));
                // findFirst yields null when no row matches both thirdID and appID, which leads to
                // the new record built below.
                instance.user = db.findFirst(Selector.from(FlippedjxbUser.class).where("thirdID", "=", thridId).and("appID", "=", SdkConfig.getInstance().getAppId()));
            } catch (DbException e) {
                logger.debug("[用户信息：]发生异常：" + e.getMessage());
            }
            if (instance.user == null) {
                logger.debug("[用户信息：]未查询到，重新新建");
                instance.user = new FlippedjxbUser();
                instance.user.setAppID(SdkConfig.getInstance().getAppId());
                instance.user.setBing(false);
                instance.user.setUserID("");
                instance.user.setThirdID(thridId);
                instance.user.setPhoneNum(phoneNum);
            }
            instance.user.setToken("");


        } else if (TextUtils.isEmpty(thridId)) {//账号登出
            logger.debug("[用户信息：]账号登出");
            if (instance.user == null) {
                instance.user = new FlippedjxbUser();
                instance.user.setAppID(SdkConfig.getInstance().getAppId());
                instance.user.setBing(false);
            }

            instance.user.setPhoneNum(phoneNum);
            instance.user.setToken("");
            instance.user.setThirdID(thridId);
            instance.user.setUserID("");
        }
    }

    /**
     * The cache is replaced before the write, so it holds the new user even when the save throws
     * and the DbException is dropped.
     */
    public static void saveUser(FlippedjxbUser user){
        try {
            instance.user = user;
            DbUtils db = DbUtils.create(DBManager.getDaoConfig(instance.context));
            db.saveOrUpdate(user);
        } catch (DbException e) {

        }
    }

}
