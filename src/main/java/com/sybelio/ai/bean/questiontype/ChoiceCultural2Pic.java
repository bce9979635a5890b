package com.sybelio.ai.bean.questiontype;

/**
 * 视频感知文化，两个选项置于同一页面
 */
public class ChoiceCultural2Pic extends ChoiceCultural {
}
