/*
 * Runs the application's startup setup in a fixed sequence from init. The sequence starts
 * Flippedjxb with the PayConfig keys, then the function keys, RenjiaoBookManager's SDK, sharing,
 * route handlers, Stetho on test servers, skinning, and finally ARouter. Each step uses the
 * application singleton or the shared context holder, so init can only work once that instance
 * exists. initRecordEngine is not part of this sequence and has to be called on its own.
 */
package com.sybelio.jzt.helper;

import android.content.Context;

import com.common.share.library.ShareSdkConfig;
import com.galveren.ienglish.entrance.Flippedjxb;
import com.sybelio.router.Router;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.arouter.ParentARouterManager;
import com.sybelio.jzt.router.PicRouteHandler;
import com.sybelio.jzt.thirdparty.PayConfig;
import com.sybelio.jzt.thirdparty.RenjiaoBookManager;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;
import com.sybelio.library.recordengine.RecorderFactory;
import com.sybelio.skinlib.manager.SkinManager;
import com.sybelio.utils.AppContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppInitializer {

    public static void init() {
        initReserved();
        initThirdParty();
        RenjiaoBookManager.initSdk();
        initShare();
        registerPages();
        initStetho();
        initSkin();
        ParentARouterManager.INSTANCE.initARouter(MyApplication.getInstance());
    }

    private static void initSkin() {
        SkinManager.getInstance().init(MyApplication.getInstance());
    }

    private static void initStetho() {
        if (AppConfig.isTestServer()) {
            try {
                // Stetho is loaded by name, so builds without that library still compile and
                // start; a missing class or method is only logged.
                Class stethoClass = Class.forName("com.facebook.stetho.Stetho");
                Method method = stethoClass.getMethod("initializeWithDefaults", Context.class);
                // A null receiver is passed because initializeWithDefaults is static.
                method.invoke(null, MyApplication.getInstance());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static void registerPages() {
        // One handler instance serves every route key registered below.
        PicRouteHandler picRouteHandler = new PicRouteHandler();
        Router.register("examplepage", picRouteHandler);
        Router.register("hw_record", picRouteHandler);
        Router.register("support_hw", picRouteHandler);
        Router.register("share_parent", picRouteHandler);
        Router.register("", picRouteHandler);
        Router.register("common_pic_type_go_login", picRouteHandler);
        Router.register("live_sdk", picRouteHandler);
        Router.register(PicRouteHandler.picPhotoIdentWebview, picRouteHandler);
    }


    /**
     * 初始化录音引擎
     */
    public static void initRecordEngine() {
        RecorderFactory.init(MyApplication.getInstance());
    }

    /**
     * 空实现，暂无初始化逻辑
     */
    public static void initReserved() {

    }

    /**
     * SDK Init
     */
    public static void initThirdParty() {
        // Any failure here is logged and swallowed, so the remaining init steps still run.
        try {
            Flippedjxb.initialize(MyApplication.getInstance(), PayConfig.KEY_ID, PayConfig.KEY_SECRET);
            ThirdPartyFunctionKeys.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initShare() {
        // The share SDK is initialised with the context before the WeChat and QQ settings are
        // applied.
        ShareSdkConfig.init(AppContextHolder.getContext());
        ShareSdkConfig.setWeChatConfig("", "");
        ShareSdkConfig.setQQConfig("", "");
    }
}
