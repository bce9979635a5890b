/*
 * Integer codes put in Message.what to tell handlers which UI, playback, download or payment event
 * occurred, grouped by feature under separator comments. Every value shown is distinct and lies
 * between 0x100001 and 0x100120. HttpPostThread uses 0, -1 and 101 instead, and none of these
 * codes overlap with them.
 */
package com.example.kingsunlibrary.utils;

/**
 * The values are not in numeric order, so check a new code against the whole list to keep it
 * unique within a handler's switch.
 */
public class HandlerStrings {
	/** 需要自动讲解当前页的所有句子: 听力朗读 */
	public static final int AUTO_READING_ALL_PAGE = 0x100003;
	/** 需要中断自动讲解，目前只做听力部分的中断：朗读中无中断**/
	public static final int INTERRUPT_READING_ALL_PAGE = 0x100005;
	/** 画某个图片区域的框 */
	public static final int PAGELAYOUT_DRAW_FRAME = 0x100001;
	/** 干掉用户选择的红色框 */
	public static final int PAGELAYOUT_REMOVE_FRAME = 0x100002;
	/** 朗读时翻页 */
	public static final int READING_TURN_PAGE = 0x100004;
	/** 非文本点击朗读 */
	public static final int LISTEN_PLAY_SELECTED_SOUND = 0x100007;
	/** 获取朗读配置 */
	public static final int LISTEN_GET_READING_CONFIG = 0x100006;
	/** 重复触发，手指离开关闭选中文本的操作框 */
	public static final int LISTEN_GET_SELECTED = 0x100024;
	/** 听力朗读二次定位 */
	public static final int LISTEN_GET_SECONDARY = 0x100008;
	/** 停止播放选中文本的声音 */
	public static final int LISTEN_STOP_PLAY_SOUND = 0x100009;
	/** 需要在画布上画红色的框的标识 */
	public static final int DRAW_RED_FRAME = 0x100049;
	/** 需要移除画布上红色的框的标识 */
	public static final int REMOVE_RED_FRAME = 0x100048;
	/** 书本列表的标识 */
	public static final int MAIN_BOOK_LIST = 0x100041;
	/** 书本目录的标识 */
	public static final int MAIN_CATALAGUE_LIST = 0x100042;
	/** 期刊列表的标识 */
	public static final int MAIN_PERIOD_LIST = 0x100043;
	/** 显示下载提示的标识 */
	public static final int SHOW_DOWNLOAD_TIPS = 0x100044;
	/**
	 * DialogUtil sends this when the download confirmation's positive button is pressed, with the
	 * CourseInfo in Message.obj.
	 */
	public static final int DOWNLOAD_NOT_WIFI = 0x100038;
	/**
	 * Sits in the 0x100036 to 0x100040 run of download codes, together with the unzip codes
	 * further down.
	 */
	public static final int DOWNLOAD_NOT_NETWORK = 0x100040;
	/** 关闭下载提示的标识 */
	public static final int CLOSE_DOWNLOAD_TIPS = 0x100045;
	/** 学习时间超时的提醒标识 */
	public static final int SHOW_LEARN_TIMEOUT_TIPS = 0x100046;
	/** 准备通过Handler来开始计时了 */
	public static final int START_LEARN_TIMER = 0x100047;
	/** 复读时使用临时表，来屏蔽暂停按钮，但此时
	 * 不需要屏蔽用户其他操作。在单击复读按钮第一次点击时往下顺延，第二次
	 * 点击时就直接走默认配置。（普通情况再单击复读时没有效果，只有选中
	 * 文本单击复读时触发这种情况。）*/
	public static final int TEMP_TO_SECOND_POSITION = 0x100053;
	/**
	 * 从选中文本区域移回之前的位置，此操作只用于在选中一句时触发
	 * **/
	public static final int OK_SECOND_POSITION = 0x100056;
	//==============================听力阅读部分分割线===============================//
	/** 复读时二次按钮保存 */
	public static final int REMENBER_FIRST_POSITION = 0x100050;
	/**
	 * Pairs with REMENBER_FIRST_POSITION (0x100050). 0x100051 and 0x100052 are not assigned in
	 * this list.
	 */
	public static final int REMENBER_SECOND_POSITION = 0x100054;
	/** 复读时移除第一个位置 */
	public static final int REMOVE_FIRST_POSITION = 0x100061;
	//===============================中间是复读时用的==============================//
	/** 点击按钮清屏用的：朗读，复读*/
	public static final int CLEAR_FOR_FUDU = 0x100058;
	/** 复读区域的两句话的朗读 */
	public static final int AUTO_READING_FUDU_AREA = 0x100060;
	/** 点读中复读翻页 */
	public static final int FUDU_TURN_PAGE = 0x100063;
	
	//=============学习时常下载===================//
	/** 准备下载这本书了 */
	public static final int TO_DOWNLOAD_BOOK = 0x100111;
	
	//=========================跳转支付===================//
	/** 跳转支付 */
	public static final int GO_PAY = 0x100120;
	//=========================下载=======================//
	public static final int DOWNLOAD_START_UNZIP = 0x100036;
	/**
	 * These two unzip codes fill 0x100037 and 0x100039 between the network codes 0x100038 and
	 * 0x100040; any new download code must avoid all five values.
	 */
	public static final int DOWNLOAD_UNZIP_RESULT = 0x100037;
	public static final int UNZIP_NO_SPACE = 0x100039;
	
	//===========================主页面及目录界面===========//
	public static final int TO_MAKE_IMAGEBUTTON_PAUSE = 0x100112;
	public static final int TO_START_DUJUFUDU = 0x100115;
	public static final int NEXT_PAGE_FUDU = 0x100117;
	public static final int ONCE_PAGE_FUDU = 0x100119;
}
