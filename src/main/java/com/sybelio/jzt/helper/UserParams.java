/*
 * Builds a string map of the user id and type, plus the first student's region, school, class and
 * class level from UserInfoManager. It registers that map with AppBaseLayoutConfig and returns it.
 * setAutoParam then adds an inverted "isAuto" flag to whatever map AppBaseLayoutConfig reports,
 * and it has an effect only when that map is non-null.
 */
package com.sybelio.jzt.helper;

import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.Student;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户参数管理类
 */
public class UserParams {

    public static Map<String, String> buildUserParams() {
        String userId = "";
        String userType = "";
        String userRegion = "";
        String userSchool = "";
        String userClazz = "";
        String clazzLevel = "";
        MyInfoItem userInfo = UserInfoManager.getInstance().getMyInfoItem();
        if (userInfo != null) {
            // Concatenating with "" turns the numeric getters into strings.
            userId = userInfo.getUser_id() + "";
            userType = userInfo.getUser_type() + "";
            // Only the first student counts. With no students, only the "user" and "userType" keys
            // can appear.
            if (userInfo.getStudents() != null
                    && userInfo.getStudents().size() != 0) {
                userRegion = ((Student) userInfo.getStudents().get(0)).getCounty_code()
                        + "";
                userSchool = ((Student) userInfo.getStudents().get(0)).getSchool_id();
                userClazz = ((Student) userInfo.getStudents().get(0)).getClazz_id() + "";
                clazzLevel = ((Student) userInfo.getStudents().get(0)).getClazz_level() + "";
            }
        }
        Map<String, String> baseLayoutParams = new HashMap<String, String>();
        // Empty values are left out of the map rather than stored as "".
        if (!StringUtils.isEmpty(userId)) {
            baseLayoutParams.put("user", userId);
        }
        if (!StringUtils.isEmpty(userType)) {
            baseLayoutParams.put("userType", userType);
        }
        if (!StringUtils.isEmpty(userRegion)) {
            baseLayoutParams.put("region", userRegion);
        }
        if (!StringUtils.isEmpty(userSchool)) {
            baseLayoutParams.put("school", userSchool);
        }
        if (!StringUtils.isEmpty(userClazz)) {
            baseLayoutParams.put("clazz", userClazz);
        }
        if (!StringUtils.isEmpty(clazzLevel)) {
            baseLayoutParams.put("clazzLevel", clazzLevel);
        }
        // The map is always created above, so AppBaseLayoutConfig receives it even when it is
        // empty because no user info is loaded.
        if (baseLayoutParams != null) {
            // 设置用户信息参数
            AppBaseLayoutConfig.initUserParams(baseLayoutParams, true);
        } else {
            baseLayoutParams = null;
        }
        return baseLayoutParams;
    }

    /**
     * 设置自动布局参数
     */
    public static void setAutoParam(boolean isAuto) {
        // 用户信息资源更新参数
        Map<String, String> baseLayoutParams = AppBaseLayoutConfig
                .getUserInfoParams();
        if (baseLayoutParams != null) {
            // Stores the negation as text: isAuto true is written as "false", and false as "true".
            baseLayoutParams.put("isAuto", !isAuto + "");
        }
    }

}
