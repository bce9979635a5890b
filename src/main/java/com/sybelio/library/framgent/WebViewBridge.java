package com.sybelio.library.framgent;

import com.sybelio.library.ajax.command.AjaxCommand;
import com.sybelio.library.audioplayer1.command.AudioPlayerCommand;
import com.sybelio.library.audioplayer1.command.AudioPlayerControlCommand;
import com.sybelio.library.recordengine.oral.OralCommand;
import com.sybelio.library.storage4h5.StorageCommand;

/**
 * 提供给WEB端的接口
 * 
 */
public interface WebViewBridge extends AjaxCommand, AudioPlayerCommand, AudioPlayerControlCommand, OralCommand,
		StorageCommand{
	/**
	 * 打开路由
	 */
	public void openRoute(String name);
	/**
	 * 是否存在应用
	 * 
	 * @param params
	 * @return
	 */
	public String isExistApp(String params);

	/**
	 * 打开应用
	 * 
	 * @param params
	 */
	public void openApp(String params);

	/**
	 * 打开浏览器
	 * 
	 * @param params
	 */
	public void openBrowser(String params);

	/**
	 * 页面回退
	 * @param params
	 */
	public void pageQueueBack(String params);
	
	/**
	 * 打开新页面
	 * @param params
	 */
	public void pageQueueNew(String params);
	
	/**
	 * 刷新页面
	 * @param params
	 */
	public void pageQueueRefresh(String params);

	
	/**
	 * 页面退出
	 */
	public void pageQueueQuit();
	
	/**
	 * 登录检测
	 */
	public String getAppIsLogin();
	
	/**
	 * 页面初始化
	 * 返回初始化参数
	 * @return
	 */
	public String getInitParams();
	
	/**
	 * Setter paired with getInitParams. Like the other bridge methods, it receives its argument
	 * from the page as one string.
	 */
	public void setInitParams(String params);
	
	/**
	 * Takes a string from the page, unlike setCanGoBack, which takes no argument.
	 */
	public void setWebViewGoBack(String params);
	
	/**
	 * Has no parameter, so the page cannot pass any value with this call.
	 */
	public void setCanGoBack();
	/**
	 * 内部跳转
	 * 
	 * @param params
	 */
	public void innerJump(String params);
	
	/**
	 * 重定向登录
	 * @param params
	 */
	public void redirectLogin(String params);
	
	/**
	 * 再打开一层 WebView
	 * @param params
	 */
	public void openSecondWebview(String params);
		
	/**
	 * 显示图片浏览
	 * 
	 * @param params
	 */
	public void showPhotoBrowser(String params);

	/**
	 * 显示录音组件
	 * 
	 * @param params
	 */
	public void showVoicePanel(String params);

	/**
	 * All arguments arrive as a single string. Any structure inside params must be parsed by the
	 * implementation.
	 */
	public void showToast(String params);

	/**
	 * 注册Native Function 用于Js调用
	 * 
	 * @param functionName
	 */
	public void registerCallBackFunction(String functionName);

	/**
	 * 取消注册Native Function 用于Js调用
	 * 
	 * @param functionName
	 */
	public void unregisterCallBackFunction(String functionName);
	
	/**
	 * @param params
	 */
	public void externalConfig(String params);

	/**
	 * 关闭页面
	 */
	public void disMissView();
	
	/**
	 *  日志记录
	 * @param key
	 * @param value
	 */
	public void log_b(String key, String value);
	
	/**
	 *  读取内存数据
	 * @param params
	 */
	public String memoryGet(String params);
	
	/**
	 *  设置内存数据
	 * @param params
	 */
	public void memorySet(String params);
	
	/**
	 * 设置页面方向
	 * @param params
	 */
	public void setScreenOrientation(String params);
	/**
	 * 更新标题
	 */
	public void updateTitle(String titleName, String titleBarPos, String leftOrRightBtnState);
	
	/**
	 * 显示拍照
	 * 
	 * @param params
	 */
	public void showTakePhoto(String params);
	
	/**
	 * 时间统计
	 * 
	 * @param params
	 */
	public void timeStatistics(String params);
	/**
	 * 显示加载
	 * @param params
	 */
	public void showLoading(String params);
	
	/**
	 * 关闭加载
	 * @param params
	 */
	public void closeLoading(String params);
	
	/**
	 * 播放视频
	 * @param params
	 */
	public void playerVideo(String params);
	
	/**
	 * 关闭视频
	 * @param params
	 */
	public void closeVideo(String params);
	
	/**
	 * 暂停视频
	 * @param params
	 */
	public void pauseVideo(String params);
	
	/**
	 * 打开直播流
	 * @param params
	 */
	public void openLiveStream(String params);

	/**
	 * Follows the same single-string convention as the page-queue methods above.
	 */
	public void goHome(String params);
}
