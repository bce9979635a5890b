/*
 * Collects the SDK's shared constants as fields of nested interfaces, which makes each one
 * implicitly public static final: listener error codes, broadcast actions, activity class names,
 * download kind tags, delete kinds, agent source names and the book opening mode.
 */
package com.galveren.flippedjxb.sdk.Help;

public class FlippedConstans {
	public interface FREE_MODULE{
		/**
		 * DownloadManager.startDownload lets any module whose name contains this text download
		 * without a user check, for example "MODULE 1 - Unit 1 Part A".
		 */
		String moduleName="MODULE 1 - Unit 1";
	}
	/**
	 * Codes passed to listeners' onError; the 8000 range reports service, user and device states,
	 * the 9000 range app, SDK and file errors.
	 */
	public interface ERROR_CODE{
		// 错误类型
		public static final int USER = 8001; // 用户信息
		public static final int SERVICE_ERROR = 8002; // 服务错误
		public static final int SERVICE_SUCCESS = 8003; // 服务成功
		public static final int UPDATE = 8004; // 更新
		public static final int BING_DEVICE = 8005; // 是否绑定设备
		public static final int AUTH = 8006; // 是否授权
		public static final int PHONE_AUTH = 8007; // 是否授权(手机)
		public static final int NETWORKTYPE_INVALID = 8008; // 当前网络不可用
		public static final int SYSTEM_TIME = 8009; // 系统时间
		public static final int BING_ERROR = 8010; // 绑定设备失败
		public static final int BING_SUCCESS = 8011; // 绑定设备成功
		public static final int SYSTEM_MESSAGE = 8012; // 系统消息
		
		public static final int APP_LOST = 9001; // 应用级别的错误
		public static final int APP_LOST_ = 9001; // 应用级别的错误
		public static final int BAD_SIGN = 9002; // USER Id or APP Key为空
		public static final int PHONE_ERROR = 9003; // 手机信息
		public static final int SDK_ERROR = 9004; // SDK错误
		public static final int CONTEXT_NULL = 9005; // CONTEXT_NULL
		public static final int BOOK_NULL = 9006; // BOOK_NULL
		public static final int FILE_NULL = 9007; // FILE_NULL
		public static final int USERID_NULL = 9008; // USERID_NULL
		public static final int PATH_ENABLE = 9009; // PATH_ENABLE
		public static final int FILE_CREATE_ERROR = 9010; // FILE_CREATE_ERROR
		public static final int FILE_DELETE_ERROR = 9011; // FILE_DELETE_ERROR
		public static final int NO_READ = 9012; // NO_READ 没有读取权限
		public static final int NO_WRITE = 9013; // NO_WRITE没有写入权限
		public static final int NO_DEVICE_ID = 9014; // NO_DEVICE_ID
		
	}
	
	/**
	 * Action strings all carry the com.galveren.flippedjxb prefix; receivers must match them exactly.
	 */
	public interface SYSTEM_ACTION{
		
		String ACTIVITY_FINISH="com.galveren.flippedjxb.ACTIVITY_FINISH";
		String SPEND_TIME="com.galveren.flippedjxb.SPEND_TIME";
		String SYSTEM_MESSAGE="com.galveren.flippedjxb.SYSTEM_MESSAGE";
		String SYSTEM_LOGIN="com.galveren.flippedjxb.SYSTEM_LOGIN";
		String SYSTEM_LOGIN_OUT="com.galveren.flippedjxb.SYSTEM_LOGIN_OUT";
		String ORDER_PAY="com.galveren.flippedjxb.ORDER_PAY";
	}
	
	/**
	 * Fully qualified activity class names, so the activities can be named as strings without
	 * importing their classes.
	 */
	public interface ACTIVITY_NAME{
		
		String BOOK_ACTIVITY="com.galveren.flippedjxb.activity.BookContentActivity";
		String ROLE_ACTIVITY="com.galveren.ienglish.speech.activity.RoleTalkChoicesActivity";
		String ROLE_LIST_ACTIVITY="com.galveren.ienglish.speech.activity.VideoListActivity";
		String WORD_ACTIVITY="com.galveren.ienglish.speech.activity.WordsActivity";
		String SPEECH_ACTIVITY="com.galveren.ienglish.speech.activity.SpeechActivity";
		String WATCH_VIDEO_ACTIVITY="com.galveren.ienglish.video.activity.WatchVideoActivity";
		String VIDEO_ACTIVITY="com.galveren.ienglish.video.activity.VideoListActivity";
		String TAPE_ACTIVITY="com.galveren.ienglish.recorde.ListenTapeActivity";
	}
	
	public interface DOWNLOAD_ACTION{
		
		/**
		 * Plain tag strings which, unlike SYSTEM_ACTION, carry no package prefix.
		 */
		String DOWNLOAD_BOOK="downloadByBook";
		String DOWNLOAD_UPDATE="downloadByUpdate";
		String DOWNLOAD_ORTHER="downloadByOther";
	}
	
	/**
	 * Integer delete kinds: 1 for speech data, 2 for books.
	 */
	public interface DELETE_TYPE{
		int DELETE_SPEECH=1;
		int DELETE_BOOK=2;
	}
	
	/**
	 * Source names; app holds "normal", the literal that DownloadManager.startDownload compares
	 * with JXB.
	 */
	public interface AGENT_SOURCE{
		boolean debug=false;
		String JXB="jxb";
		String HENAN="henan";
		String app="normal";
	}

	/**
	 * 打开书模式
	 */
	public enum OPENBOOK_TYPE{
		SIMPLE, //简化流程
        FULL //完成流程
	}
}
