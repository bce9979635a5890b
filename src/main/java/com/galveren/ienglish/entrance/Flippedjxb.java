/*
 * Entry point of the SDK: initialize must run first, storing the Application, passing the app ID
 * and key to the SDK service and creating the singleton and the ServiceLocator. getInstance,
 * setPhoneNumAndUserID and getService throw IllegalArgumentException until then. The remaining
 * static calls check their arguments and then hand off to SdkService from SDKClient or to
 * DownloadHelper. openBook reports failures to an OpenBookListener as numeric codes and, for a
 * downloaded book, starts the reading activity by class name.
 */
package com.galveren.ienglish.entrance;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.galveren.flippedjxb.sdk.FlippedjxbConfig;
import com.galveren.flippedjxb.sdk.Listener.OpenBookListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.download2.DownloadHelper;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.SDKUtils;
import com.galveren.ienglish.service.ServiceLocator;

/**
 * 此类为 SDK 的入口类，提供
 * 初始化 、 openBook() 以及 initConfig(FlippedjxbConfig config) 等调用
 */

public final class Flippedjxb {

    /**
     * Volatile so a thread reading it without the lock sees the instance once initialize has
     * assigned it.
     */
    private static volatile Flippedjxb flippedjxb;

    public static boolean isDebug = true;

    /**
     * Created in initialize; getService checks this field rather than the singleton.
     */
    public static ServiceLocator interfaceConstructor;

    private static Context context;

    /**
     * 获取SDK的单例
     * @return  Flippedjxb 的单例
     */
    public static Flippedjxb getInstance(){
        // Never creates an instance here; initialize must already have run.
        if (flippedjxb == null) {
            throw new IllegalArgumentException("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 Flippedjxb.initialize() \u521d\u59cb\u5316\uff01");
        }
        return flippedjxb;
    }

    /**
     * 此初始化方法应该在Application.onCreate()中进行调用
     * @param application Application对象
     * @param appID 应用ID
     * @param appKey 应用密钥
     */
    public static void initialize (Application application, String appID, String appKey) {

        // Once an instance exists, later calls do nothing, so their arguments are neither checked
        // nor used.
        if (flippedjxb == null) {
            synchronized (Flippedjxb.class) {
                if (application == null || appID == null || appKey == null) {
                    throw new IllegalArgumentException("\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                }

                context = application;
               // Runs before the singleton is assigned, so if it throws, flippedjxb stays null and
               // a later initialize call tries again.
               SDKClient.getService(SdkService.class).pa(appID,"META",appKey);
                flippedjxb = new Flippedjxb();
                interfaceConstructor=new ServiceLocator();
                // The service's debug flag is set from FlippedjxbUtils.isTablet, not from isDebug.
                SDKClient.getService(SdkService.class).setDebug(FlippedjxbUtils.isTablet(application));
                SDKClient.getService(SdkService.class).ui(application);
            }
        }
    }

    /**
     * 打开图书，图书文件存在时启动阅读页面
     * @param context 上下文信息
     * @param bookID 书的id
     * @param listener 实现 OpenBookListener 接口的监听器
     */
    @Deprecated
    public static void openBook(Context context, String bookID, final OpenBookListener listener){

        // The checks run in this order: a null bookID with a listener returns 101 before the
        // context is even checked, and a null bookID with no listener goes on to the later steps.
        if (bookID == null && listener != null) {
            listener.onError(101, "bookID is null");
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        // A missing storage permission gives 102 and a missing phone-state permission gives 103,
        // each returning without throwing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null)
                listener.onError(102, "you must have WRITE_EXTERNAL_STORAGE permissions to open book");
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null)
                listener.onError(103, "you must have READ_PHONE_STATE permissions to open book");
            return;
        }
        // Initialization is checked only after both permission checks.
        if (flippedjxb == null) {
            throw new IllegalArgumentException("You should invoke Flippedjxb.initialize() on Activity#onCreate() first and register your Activity in manifest.");
        }

        // onSuccess fires before the activity is looked up, so a listener can get onSuccess
        // followed by onError(207).
        if (SDKClient.getService(SdkService.class).isDownloaded(context, bookID)) {

            if (listener != null)
                listener.onSuccess();
            try {
                // The activity is loaded by name at run time; if the class is absent, the
                // ClassNotFoundException is reported as 207.
                Class clazz = Class.forName("com.galveren.flippedjxb.activity.BookContentActivity");
                Intent intent = new Intent(context, clazz);
                // The same bookID is sent under both extras.
                intent.putExtra("bookID", bookID);
                intent.putExtra("bookSN", bookID);
                // A context that is no screen (the host passes its application) starts a task.
                if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ClassNotFoundException e){
                if (listener != null)
                    listener.onError(207, "The Class not found");
            }
        } else {
            // A book that is not downloaded is reported as 9002.
            if (listener != null){
                listener.onError(9002, "The file not found");
            }
        }
    }

    /**
     * 设置用户ID
     * @param userID 用户唯一标识
     */
    @Deprecated
    public static void setUserID(String userID){
        // Passes a null phone, so only the user ID is supplied.
        Flippedjxb.setPhoneNumAndUserID(null,userID);
    }

    /**
     * SDK可传入用户的手机号以及ID
     * @param phone 用户手机号
     * @param userID 用户Id
     */
    private static void setPhoneNumAndUserID(String phone,String userID){

        if (flippedjxb == null) {
            throw new IllegalArgumentException("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 Flippedjxb.initialize() \u521d\u59cb\u5316\uff01");
        }
            // Passes phone and user ID unchanged to the service's su call.
            SDKClient.getService(SdkService.class).su(phone,userID);

    }

    /**
     * 同步指定的课本数据
     * @param context 上下文环境
     * @param bookID book的ID
     */
    @Deprecated
    public static void syncBookInfo(Context context, String bookID){
        // The bookID and user ID checks run before the context check, so getUser is called with
        // whatever context was passed, even null.
        if (bookID == null) {
            throw new IllegalArgumentException("bookID\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(context).getThirdID())){
            throw new IllegalArgumentException("userID\u4e3a\u7a7a");
        }

        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }

        // Hands the book to DownloadHelper.clearDownload after all three checks pass.
        DownloadHelper.clearDownload(context, bookID);

    }

    /**
     * 设置全局配置
     * @param config 全局配置
     */
    public synchronized void initConfig(FlippedjxbConfig config) {
        // An instance method, so it is reached through getInstance and needs initialize first;
        // synchronized on that single instance.
        if (config == null) {
            throw new IllegalArgumentException("FlippedjxbConfig\u4e0d\u80fd\u4e3a\u7a7a");
        }
        SDKClient.getService(SdkService.class).ic(config);
    }

    /**
     * 获取书的状态
     * @param context 上下文环境
     * @param bookID book的id
     * @return 书的状态
     */
    @Deprecated
    public static FileState getBookState(Context context, String bookID) {
        if (bookID == null) {
            throw new IllegalArgumentException("bookID is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }

        // A non-empty result is a message; it is shown as a long toast and the state is reported
        // as UNDOWNLOAD without querying.
        String result = SDKUtils.checkPermission(context);
        FileState down;
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            down = FileState.UNDOWNLOAD;
        } else {
            if (bookID == null) {
                down = FileState.UNDOWNLOAD;
            } else {
                // With no message from checkPermission, the state comes from
                // DownloadHelper.queryFileState.
                down = DownloadHelper.queryFileState(context, bookID);
            }
        }
        return down;
    }

    /**
     * 获取Service单例服务
     * @param clazz 需要获取的service接口class
     * @param <T> 传入的class所指定的接口类型
     * @return 对应service类型的实现实例
     */
    public static <T> T getService(Class<T> clazz){
        // Before initialize this throws instead of returning null.
        if (interfaceConstructor == null) {
            throw new IllegalArgumentException("\u8bf7\u5148\u5728\u5168\u5c40Application\u4e2d\u8c03\u7528 Flippedjxb.initialize() \u521d\u59cb\u5316\uff01");
        }
        return interfaceConstructor.getService(clazz);
    }
}
