/*
 * Shows download progress for one book's resources and walks a queue of resource types,
 * downloading them one after another. onCreate fills the queue directly when no module name was
 * set; otherwise it asks BookAuthManager for the user's modules, logging in first when needed, and
 * onUseModuleString fills the queue from that answer. startDownload takes the head of
 * needToDownload, and its success callback removes that entry and calls startDownload again until
 * one entry is left. The stop button's label records whether the download is paused, and resuming
 * goes through showTipsDialog's network check. Set the module name, book ID and listener before
 * the dialog is shown.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.Listener.UseModuleListener;
import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.service.SystemService;
import com.galveren.flippedjxb.utils.NetUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

public class DownloadDialog extends Dialog implements View.OnClickListener, UseModuleListener {
	/**进度条*/
	ProgressBar progressBar;
	/**停止按钮*/
	Button buttonStop;
	/**取消按钮*/
	Button buttonCancle;
	/**标示*/
	TextView downloadLable;
	
	/**
	 * Kept because strings, downloads, login and alerts all need it; both constructors store it.
	 */
	Context context;
	/**下载文件*/
	FlippedjxbFile flippedjxbFile;
	/**保留两位小数*/
	DecimalFormat df2 = new DecimalFormat("###0.00");
	/**状态栏*/
	TextView downloadState;
	/**对话框标题*/
	String dialogTitle = "";
	/**保存监听*/
	OnDownloadListener listener;
	/**回调接口，供外部使用*/
	public interface OnDownloadListener{
		/**当下载完毕之后调用这个函数*/
		void onSuccess();
	}
	/**保存模块名*/
	private String moduleName;

	TextView downloadSpeed;

	private boolean isNetWorkInvalid;
	/**用户的需要下载的模块权限*/
	String [] fileType;
	/**书本ID*/
	String bookSN;
	
	TextView downloadClose;
	/**需要下载的文件类型*/
	ArrayList<String> needToDownload = new ArrayList<>();
	/**需要下载的文件数*/
	int total;

	public DownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DownloadDialog(Context context,int theme){
		super(context,theme);
		this.context = context;
	}

	/**
	 * 设置moduleName，判定是否需要登录
	 * @param name 模块名，如果模块名为null或者""，那么说明它不需要登录，
	 */
	public void setModuleName(String name){
		// onCreate reads moduleName and bookSN, so both setters must run before show().
		this.moduleName = name;
	}
	
	/**
	 * 设置需要下载文件的bookID
	 * @param bookSN id*/
	public void setBookID(String bookSN) {
		this.bookSN = bookSN;
	}

	/**下载完毕之后会调用*/
	public void setListener(OnDownloadListener listener) {
		this.listener = listener;
	}

	/**设置对话框的标题*/
	public void setDialogTitle(String title){
		this.dialogTitle = title;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ienglish_dialog_download);

		progressBar = (ProgressBar) findViewById(R.id.download_pb);
		buttonStop = (Button) findViewById(R.id.download_stop_btn);
		buttonCancle = (Button) findViewById(R.id.download_remove_btn);
		downloadLable = (TextView) findViewById(R.id.download_label);
		downloadState = (TextView) findViewById(R.id.download_state);
		downloadSpeed = (TextView) findViewById(R.id.download_speed);
		downloadClose = (TextView)findViewById(R.id.download_close);

		downloadLable.setText(context.getString(R.string.dialog_download_toast)+dialogTitle);
		
		downloadState.setText("资源链接中...");

		isNetWorkInvalid = true;
		
		Logger.getLogger("[下载弹框]").debug("moduleName:"+moduleName+"   bookID:"+bookSN);
		
		//由于有的下载功能是不需要登录的，所以需要模块名和bookID
		if(TextUtils.isEmpty(moduleName)){
			//获取appkey当做权限模块名
			moduleName = SdkConfig.getInstance().getAppKey();
			
			// With no module name, the app key becomes the module, and bookSN itself picks the
			// only type to download. The grammar or dict value picks that type, and any other ID
			// picks the book type.
			if(bookSN.equals(FileType.GRAMMERS.value())){
				needToDownload.add(FileType.GRAMMERS.value());
			}
			else if(bookSN.equals(FileType.DICT.value())){
				needToDownload.add(FileType.DICT.value());
			}
			else {
				needToDownload.add(FileType.BOOK.value());
			}
			
			// The queue here holds one entry, so the permission lookup and onUseModuleString are
			// skipped.
			startDownload();
		}
		else {
			//如果没有登录那么就登录再来获取相关的书本的权限，如果登录了，那么就同通过用户的id和书本的bookID去服务器端获取权限
			if(TextUtils.isEmpty(UserManager.getUser().getThirdID()) || !TextUtils.isEmpty(UserManager.getUser().getUserID())){
				BookAuthManager.fetchUseModules(context, bookSN, this);
			}
			//先进行登录操作
			else {
				SystemService.getInstance(context).login(UserManager.getUser().getToken(), new UserListener() {
					@Override
					public void onMessage(int type, String data) {
						//如果登录成功
						if(type == 8003){
							BookAuthManager.fetchUseModules(context, bookSN, DownloadDialog.this);
						}
						else {
							// Any login result other than 8003 shows the returned text, and no
							// download starts.
							downloadState.setText(data);
						}
					}
				});
			}
		}
		
		
		// The click listeners are attached after the download or lookup has already been started
		// above.
		buttonCancle.setOnClickListener(this);
		buttonStop.setOnClickListener(this);
		downloadClose.setOnClickListener(this);
	}

	/**开始下载的方法
	 * */
	final void startDownload() {
		// Always downloads the head of the queue, which is removed only after it unzips.
		flippedjxbFile = new FlippedjxbFile(bookSN, moduleName, FileType.stringToFileType(needToDownload.get(0)));
		flippedjxbFile.downloadFile(context, true, new DownloadSingleFileListener() {
			
			@Override
			public void onUnzipSuccess() {
				buttonCancle.setVisibility(View.GONE);
				dismiss();
				// Example: with a queue of [book, dict], book downloads, is removed, dict
				// downloads, and the size is then 1, so onSuccess fires once at the end.
				if(needToDownload.size() == 1){
					if(listener != null){
						listener.onSuccess();
					}
				}
				else {
					needToDownload.remove(0);
					startDownload();
				}
			}
			
			@Override
			public void onDownloadProgress(long progress, long length, String speed) {
				// The speed comes formatted by the download manager (e.g. "512k/s", "1.50MB/s").
				downloadSpeed.setText(speed);
				downloadState.setText(context.getString(R.string.downloading));
				// ProgressBar only takes int values, so the byte counts are cast to int.
				progressBar.setMax((int) length);
				progressBar.setProgress((int) progress);
			}
			
			@Override
			public void onError(int errorCode, String errorMsg) {
				// On a download error the message is set and the dialog then closes.
				downloadState.setText(context.getString(R.string.download_failed));
				buttonCancle.setVisibility(View.GONE);
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		//暂停下载
		if(v.getId() == R.id.download_stop_btn){
			//继续下载
			if(buttonStop.getText().equals(context.getString(R.string.continued))){
				//如果不是wifi连接，那么就要给出一个提示框
				showTipsDialog(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No file object means nothing has started yet. An empty fileType means
						// the module lookup never succeeded, so it is asked for again.
						if(flippedjxbFile == null){
							//还没有获取到可下载的模块，重新获取权限
							if(fileType == null || fileType.length == 0){
								BookAuthManager.fetchUseModules(context, bookSN, DownloadDialog.this);
							}
							else{
								startDownload();
							}
						}
						else {
							buttonStop.setText(context.getString(R.string.pause));
							// Resumes the existing file object without a new listener.
							flippedjxbFile.downloadFile(context, false);
						}
					}
				});
			}
			//暂停下载
			else {
				if(flippedjxbFile != null){
					flippedjxbFile.stopDownload(context);
				}
				
				// Setting the label here makes the next press take the resume branch.
				buttonStop.setText(context.getString(R.string.continued));

			}
		}
		//删除下载并且退出
		else if(v.getId() == R.id.download_remove_btn){
			if(flippedjxbFile != null){
				flippedjxbFile.stopDownload(context);
			}
			// The download stops before the confirm alert is shown. The dismiss() below runs right
			// after show(), without waiting for either button.
			AlertDialog alertDialog = new AlertDialog(context).builder();
			alertDialog.setMsg("是否删除未下载完成的")
			.setCancelable(false)
			.setPositiveButton("是", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			})
			.setNegativeButton("否", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).show();

			dismiss();
		}
	}

	/**
	 * Left empty so the back key cannot close the dialog; only the buttons or the download
	 * callbacks close it.
	 */
	@Override
	public void onBackPressed() {
		//点击退出键，不会dismiss
	}

	@Override
	public void onUseModuleString(LinkedHashMap<String, String> map, String response) {
		downloadState.setText("获取可下载单元信息");
		//找到需要下载的路径
		try {
			//可以下载的路径
			Log.i("asc", "ssss->"+map.get(moduleName));
			// The map value for this module is a comma list. For example, "book,dict" appends book
			// and then dict to the queue. If the key is missing, get returns null, the split
			// throws, and the catch shows the module and book ID.
			fileType = map.get(moduleName).split(",");
			for(String type :fileType){
				needToDownload.add(type);
			}
			//试图找到book下面有多少个可以下载下来的book，dict，grammers
			total = needToDownload.size();
			startDownload();
		} catch (Exception e) {
			e.printStackTrace();
			downloadState.setText("发生错误带上这个信息【"+moduleName+"-"+bookSN+"】");
		}
	}
	
	@Override
	public void onError(int errorCode, String errorInfo) {
		// Setting the label to "continued" lets the next press retry. With no file object yet,
		// that retry repeats the module lookup.
		buttonStop.setText(context.getString(R.string.continued));
		downloadState.setText(errorInfo+"错误码："+errorCode);
	}
	
	
	/**
	 * 判定当前网络状况，给用户以提示框
	 * @param listener 如果是继续下载点击的事件
	 */
	private void showTipsDialog(View.OnClickListener listener){
		// Type 0 only shows a no-network alert and never runs the listener. Type 2 runs it only
		// from the "继续下载" button. Any other type runs it at once with a null view.
		if(NetUtils.getNetWorkType(context) == 0){
			AlertDialog alertDialog = new AlertDialog(context).builder();
			alertDialog.setMsg("当前无网络，请检查网络连接！").setCancelable(false)
			.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
		else if(NetUtils.getNetWorkType(context) == 2){
			AlertDialog alertDialog = new AlertDialog(context).builder();
			alertDialog.setMsg("当前为手机流量下载，下载消耗流量，确定要继续下载吗？")
			.setCancelable(false)
			.setPositiveButton("继续下载", listener)
			.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
		else {
			listener.onClick(null);
		}
	}
}
