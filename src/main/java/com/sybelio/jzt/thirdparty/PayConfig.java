/*
 * Holds the SDK settings for the payment side: two credential pairs, an order-pay action string
 * and a table of error texts. Two static blocks run once when the class is first used. The first
 * copies the test or production pair into KEY_ID and KEY_SECRET according to
 * AppConfig.isTestServer(), and the second fills ERROR_MESSAGES so callers can turn a numeric
 * error code into a message for the user.
 */
package com.sybelio.jzt.thirdparty;

import android.util.SparseArray;

import com.sybelio.jzt.AppConfig;

/**
 * SDK配置参数
 */
public class PayConfig {

    /**
     * Test-server pair, selected by the static block when AppConfig.isTestServer() is true.
     */
    public static final String ENV_A_KEY_ID = "YOUR_TEST_KEY_ID";
    public static final String ENV_A_KEY_SECRET = "YOUR_TEST_KEY_SECRET";

    /**
     * Production pair, used in every other case.
     */
    public static final String ENV_B_KEY_ID = "YOUR_KEY_ID";
    public static final String ENV_B_KEY_SECRET = "YOUR_KEY_SECRET";
    
    public static final String ORDER_PAY_ACTION = "com.galveren.flippedjxb.ORDER_PAY";

    // apiKey和secret
    public static String KEY_ID = "";
    /**
     * Public and non-final, so any code can overwrite them after the static block has set them at
     * class load.
     */
    public static String KEY_SECRET = "";
    static {
        
        // The flag is read only once, at class initialisation; a later change to the server
        // setting does not switch the keys.
        if (AppConfig.isTestServer()) {
            KEY_ID = ENV_A_KEY_ID;
            KEY_SECRET = ENV_A_KEY_SECRET;
        } else {
            KEY_ID = ENV_B_KEY_ID;
            KEY_SECRET = ENV_B_KEY_SECRET;
        }
        
    }

    /**
     * Look codes up with get: for example ERROR_MESSAGES.get(305) returns the insufficient-balance
     * text, while a code that has no entry returns null, so callers need their own fallback text.
     */
    public final static SparseArray<String> ERROR_MESSAGES = new SparseArray<String>();

    static {
        // By their texts, 1xx codes cover missing input or permissions, 2xx download, unzip and
        // database failures, 3xx and 44x server-side rejections, and 9xxx local network, file and
        // storage problems.
        ERROR_MESSAGES.put(1, "无效的Token");
        ERROR_MESSAGES.put(101, "书本ID不能为空");
        ERROR_MESSAGES.put(102, "没有获取到文件读写权限");
        ERROR_MESSAGES.put(103, "没有获取到手机状态和身份权限");
        ERROR_MESSAGES.put(104, "没有获取到录音权限");
        ERROR_MESSAGES.put(105, "用户ID是空的");
        ERROR_MESSAGES.put(203, "下载出错");
        ERROR_MESSAGES.put(204, "解压出错");
        ERROR_MESSAGES.put(205, "数据库出错");
        ERROR_MESSAGES.put(301, "第三方应用appId无效");
        ERROR_MESSAGES.put(302, "第三方应用已过期");
        ERROR_MESSAGES.put(303, "超过下载书本对应设备个数限制");
        ERROR_MESSAGES.put(304, "书本不存在");
        ERROR_MESSAGES.put(305, "余额不足");
        ERROR_MESSAGES.put(306, "原手机号已存在");
        ERROR_MESSAGES.put(307, "新手机号已存在");
        ERROR_MESSAGES.put(308, "订单编码已存在");
        ERROR_MESSAGES.put(309, "请求参数不能为空");
        ERROR_MESSAGES.put(310, "请求超时");
        ERROR_MESSAGES.put(311, "定价不存在");
        ERROR_MESSAGES.put(312, "用户不存在");
        ERROR_MESSAGES.put(313, "订单不存在");
        ERROR_MESSAGES.put(314, "需要绑定手机号");
        ERROR_MESSAGES.put(315, "验证码无效");
        ERROR_MESSAGES.put(316, "验证码错误");
        ERROR_MESSAGES.put(317, "已存在订单，不能再绑定手机号");
        ERROR_MESSAGES.put(318, "只能在72小时内换购");
        ERROR_MESSAGES.put(399, "服务器内部错误");
        ERROR_MESSAGES.put(440, "设备时间和服务器时间相差过大");
        ERROR_MESSAGES.put(441, "签名错误");
        ERROR_MESSAGES.put(442, "绑定设备数超限");
        ERROR_MESSAGES.put(443, "请求参数错误");
        ERROR_MESSAGES.put(444, "书本已经在其他设备绑定，请解绑后重试");
        // Written in hex, unlike the other keys; SparseArray stores it as the same int either way.
        ERROR_MESSAGES.put(0x0f00, "用户身份无效，需要重新获取");
        ERROR_MESSAGES.put(9001, "网络连接链接错误");
        ERROR_MESSAGES.put(9002, "书本未下载或文件不存在");
        ERROR_MESSAGES.put(9003, "文件删除失败");
        ERROR_MESSAGES.put(9004, "修改本地时间");
        ERROR_MESSAGES.put(9005, "没有权限");
        ERROR_MESSAGES.put(9006, "存储空间不足");
        ERROR_MESSAGES.put(9007, "连接超时");
        ERROR_MESSAGES.put(9010, "其他错误");
    }
}
