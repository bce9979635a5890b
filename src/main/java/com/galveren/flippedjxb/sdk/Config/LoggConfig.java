package com.galveren.flippedjxb.sdk.Config;

import com.galveren.flippedjxb.sdk.download.SdkConfig;

import logging.android.b_2;

import java.io.File;

import org.apache.log4j.r;

public class LoggConfig {
    // log4j初始化
    static public void configure() {
        // The log path is read from SdkConfig here, so configure belongs after the storage path is
        // set.
        b_2 logConfigurator = new b_2();
        //SD卡log文件保存路径
        logConfigurator.c(SdkConfig.getInstance().getStoragePath()
                + File.separator + "flippedSDK.log");
        //设置log输出级别
        logConfigurator.a(r.b);
        logConfigurator.a("org.apache", r.f);
        //日志输出格式
        logConfigurator.a("%d %-5p [%c{2}]-[%L] %m%n");
        logConfigurator.b("%m%n");
        //log文件最大5M
        logConfigurator
                .a(5 * 1024 * 1024L);
        logConfigurator.a(1);
        logConfigurator.a(true);
        logConfigurator.c(true);
        logConfigurator.b(true);
        logConfigurator.d(true);
        logConfigurator.e(false);

        logConfigurator.a();
    }
}
