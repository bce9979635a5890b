/*
 * Configures log4j through LogConfigurator so that DEBUG and higher go both to Logcat and to
 * flippedSDK.log in the SDK storage directory, with org.apache loggers cut down to ERROR.
 */
package com.galveren.flippedjxb.sdk.Config;

import com.galveren.flippedjxb.sdk.download.SdkConfig;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

public class LoggConfig {
    // log4j初始化
    static public void configure() {
        LogConfigurator logConfigurator = new LogConfigurator();
        //SD卡log文件保存路径
        logConfigurator.setFileName(SdkConfig.getInstance().getStoragePath()
                + File.separator + "flippedSDK.log");
        //设置log输出级别
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("org.apache", Level.ERROR);
        //日志输出格式
        logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
        logConfigurator.setLogCatPattern("%m%n");
        //log文件最大5M
        logConfigurator
                .setMaxFileSize(5 * 1024 * 1024L);
        // With one backup, at most two 5 MB files exist: the current log and one rolled copy.
        logConfigurator.setMaxBackupSize(1);
        logConfigurator.setImmediateFlush(true);
        logConfigurator.setUseFileAppender(true);
        logConfigurator.setUseLogCatAppender(true);
        // Resetting first means a repeat call replaces earlier appenders instead of stacking
        // duplicates.
        logConfigurator.setResetConfiguration(true);
        logConfigurator.setInternalDebugging(false);

        logConfigurator.configure();
    }
}
