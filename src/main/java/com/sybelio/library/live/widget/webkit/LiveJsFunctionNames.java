/*
 * Names the page functions that native code can call, each paired with the JavaScript object the
 * page defines.
 */
package com.sybelio.library.live.widget.webkit;

import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * native调用的js函数，注意命名要和js的函数一样
 */
public class LiveJsFunctionNames {

    /**
     * Every function below is looked up on this object, so the name must match the one used by the
     * loaded page.
     */
    private static final String JS_OBJECT_NAME = "__zyLiveJs";

    //ppt向前翻页
    public static NativeCallJsFunctionName nextSlide = new NativeCallJsFunctionName("nextSlide", JS_OBJECT_NAME);
    //ppt向后翻页
    public static NativeCallJsFunctionName prevSlide = new NativeCallJsFunctionName("prevSlide", JS_OBJECT_NAME);
    //ppt跳到某一页
    public static NativeCallJsFunctionName gotoSlide = new NativeCallJsFunctionName("gotoSlide", JS_OBJECT_NAME);
    //ppt跳步
    public static NativeCallJsFunctionName gotoStep = new NativeCallJsFunctionName("gotoStep", JS_OBJECT_NAME);
    //展示调查结果
    public static NativeCallJsFunctionName showSurveyResult = new NativeCallJsFunctionName("showSurveyResult", JS_OBJECT_NAME);
}
