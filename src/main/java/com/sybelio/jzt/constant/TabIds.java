/*
 * Upper-case string identifiers; pointReadTab holds POINT_READ, which differs in case from
 * ParamKeys.pointRead, so equals between them is false.
 */
package com.sybelio.jzt.constant;

public class TabIds {
    public static final String aiPush = "AI_PUSH";
    public static final String dubbing = "DUBBING";
    public static final String imPushNotice = "IM_PUSH_NOTICE";
    public static final String nativeTab = "NATIVE_TAB";
    public static final String orderCenter = "ORDER_CENTER";
    public static final String pointReadTab = "POINT_READ";
    public static final String userCenter = "USER_CENTER";
}
