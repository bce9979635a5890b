/*
 * Wraps the textbook SDK behind a shared instance. initSdk configures folders, host, environment
 * and appId once; init and release hold the context the SDK calls need. openBook starts an
 * asynchronous chain: sync the user's orders, fetch the book item or reuse the cached one, open
 * it, then report the opening to the server. appContext must be an Activity set through init,
 * because the syncOrder failure path casts it. Reports that fail are queued in preferences and
 * sent with the next report.
 */
package com.sybelio.jzt.thirdparty;

import android.app.Activity;
import android.content.Context;

import com.rjsz.booksdk.BookSdkConfig;
import com.rjsz.booksdk.EnvConfig;
import com.rjsz.booksdk.RJBookManager;
import com.rjsz.booksdk.bean.BookList;
import com.rjsz.booksdk.callback.ReqCallBack;
import com.rjsz.booksdk.net.NetUtils;
import com.sybelio.download.CacheManager;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.SelfStudyApiParameter;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 新教材SDK
 */
public class RenjiaoBookManager {

	private static final String APP_ID_PROD = "YOUR_RENJIAO_APP_ID";// 正式环境appId
	private static final String APP_ID_TEST = "YOUR_RENJIAO_TEST_APP_ID";// 测试环境appId
	private static final String BOOK_HISTORY_ERROR_LIST_KEY = "SHARE_PREFERENCE_POINT_READ_SDK_BOOK_HISTORY_ERROR_LIST_RENJIAO";// 上传
	/**
	 * Chosen once by the static block below, from the same test-server flag that initSdk uses for
	 * the SDK environment, so appId and environment match.
	 */
	public static String appId = APP_ID_PROD;
	private static RenjiaoBookManager instance;
	private static Context appContext;
	private BookList.Item currentBook;
	/**
	 * Keyed by book id and filled only after a successful fetch; deleteBook looks items up here,
	 * so a book not fetched since startup or since clearLocalData is not deleted.
	 */
	private HashMap<String, BookList.Item> bookCache = new HashMap<String, BookList.Item>();
	private BookOpenCallback callback;
	/**
	 * Set after the first successful report; from then on reportReading does nothing for the life
	 * of the instance.
	 */
	private boolean historyUploaded = false;

	private boolean openAsPreview = false;
	private String bookId = "";

	static {
		if (AppConfig.isTestServer()) {
			appId = APP_ID_TEST;
		} else {
			appId = APP_ID_PROD;
		}
	}

	private RenjiaoBookManager() {
	}

	public static RenjiaoBookManager getInstance(Context context) {
		if (instance == null) {
			instance = new RenjiaoBookManager();
		}

		return instance;
	}

	/**
	 * 保存上下文并注册EventBus
	 * 
	 * @param context
	 */
	public void init(Context context) {
		try {
			// Assigned before registering, so appContext is still kept if EventBus throws for a
			// subscriber that has no @Subscribe methods.
			appContext = context;
			// 注册EventBus
			EventBus.getDefault().register(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放上下文并反注册EventBus
	 * 
	 * @param context
	 */
	public void release(Context context) {
		try {
			// Once this runs, pending callbacks see null: syncOrder's failure branch skips its
			// toast, and SDK calls receive a null context.
			appContext = null;
			// 反注册EventBus
			EventBus.getDefault().unregister(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开课本
	 * 
	 * @param id
	 * @param openAsPreview
	 */
	public void openBook(String id, boolean openAsPreview) {
		// Stored on the instance because the asynchronous callbacks read bookId later; calling
		// openBook again before the first chain finishes changes the id that loadBookItem uses.
		bookId = id;
		this.openAsPreview = openAsPreview;
		// Only catches errors thrown while starting the sync; failures reported later are handled
		// inside the callbacks.
		try {
			prepareBook();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.makeCustomToast("打开课本失败，请重试").show();
		}
	}

	private void prepareBook() {
		// 同步课本订单
		syncOrder();
	}

	public void logout(Context context) {
		try {
			RJBookManager.getInstance().logout(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void syncOrder() {
		// The token is read when the call is made, so a user switch changes which orders are
		// synced.
		String userToken = UserInfoManager.getInstance().getUserToken();
		RJBookManager.getInstance().syncOrder(appContext, userToken, new ReqCallBack() {

			@Override
			public void onReqSuccess(Object obj) {
				loadBookItem();
			}

			@Override
			public void onReqFailed(final int errorCode, final String errorMsg) {
				// Posted through runOnUiThread before showing the toast; the null check covers a
				// release that ran while the request was pending.
				if (null != appContext) {
					((Activity) appContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastUtils.makeCustomToast(errorMsg + "(" + errorCode + ")").show();
						}
					});
				}
			}
		});
	}

	private void loadBookItem() {
		// On a cache hit the book opens straight away, with no request.
		if (null == bookCache || null == bookCache.get(bookId)) {
			// The empty-id check runs only on the cache-miss path, before a request would be sent.
			if (StringUtils.isEmpty(bookId)) {
				ToastUtils.makeCustomToast("获取课本id为空,请重新打开课本").show();
				return;
			}
			// Captured so the reply is cached under the id that was requested, even if bookId
			// changes before it arrives.
			final String requestedId = bookId;
			RJBookManager.getInstance().getBookItemById(appContext, requestedId, new ReqCallBack() {

				@Override
				public void onReqSuccess(Object obj) {
					try {
						// The cast is inside the try, so an unexpected result type ends in the
						// failure toast instead of escaping.
						currentBook = (BookList.Item) obj;
						bookCache.put(requestedId, currentBook);
						launchBook();
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.makeCustomToast("获取课本信息失败").show();
					}
				}

				@Override
				public void onReqFailed(int errorCode, final String msg) {
					ToastUtils.makeCustomToast(msg + "(" + errorCode + ")").show();
				}
			});
		} else {
			currentBook = bookCache.get(bookId);
			launchBook();
		}

	}

	private void launchBook() {
		RJBookManager.getInstance().openBook(appContext, currentBook, false, true);
		// The report is sent right after the SDK is asked to open the book, without waiting for
		// the book to appear.
		recordBookOpen();
	}

	/**
	 * 初始化课本SDK
	 */
	public static void initSdk() {
		try {
			// For example, with a cache directory of /c, books go to /c/RENJIAO and SDK cache
			// files to /c/RENJIAOCACHE.
			String bookPath = CacheManager.getInstance().getCacheDirectory() + File.separator + "RENJIAO";
			String cachePath = CacheManager.getInstance().getCacheDirectory() + File.separator + "RENJIAOCACHE";
			File shadowFolder = new File(bookPath);
			File cacheFolder = new File(cachePath);
			// A failed mkdirs is only logged; the config still receives both folders.
			try {
				if (!shadowFolder.exists()) {
					shadowFolder.mkdirs();
				}
				if (!cacheFolder.exists()) {
					cacheFolder.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 初始化SDK配置
			BookSdkConfig config = new BookSdkConfig.Builder().setBookDir(shadowFolder).setCacheDir(cacheFolder)
					.setOkHttpClient(NetUtils.getOkHttpClient(MyApplication.getInstance()))
					.setHost(NetUtils.getBaseHttpsUrl(MyApplication.getInstance())).build();
			// The environment is set before init is called, using the same flag that chose appId.
			if (AppConfig.isTestServer()) {
				RenjiaoBookManager.setEnvironment(true);
			} else {
				RenjiaoBookManager.setEnvironment(false);
			}
			// 传入应用的appId
			RJBookManager.getInstance().init(MyApplication.getInstance(), appId, config);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置SDK环境
	 * 
	 * @param env
	 */
	public static void setEnvironment(boolean env) {
		EnvConfig.setEnv(MyApplication.getInstance(), env);
	}

	public void clearLocalData() {
		try {
			// Logs out, deletes the SDK cache folder, then empties bookCache so the next open
			// fetches the item again.
			RJBookManager.getInstance().logout(MyApplication.getInstance());
			RJBookManager.getInstance().deleteCacheDir(MyApplication.getInstance());
			bookCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface BookOpenCallback {
		void onResult(String bookId, String msg);
	}

	public void deleteBook(String bookId) {
		try {
			if (bookCache.get(bookId) != null) {
				RJBookManager.getInstance().deleteBook(bookCache.get(bookId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 汇报课本打开次数
	 * 
	 * @param bookId
	 */
	private void reportReading(final String bookId) {
		// Does nothing once an upload has succeeded, so a new period's queued failures are not
		// sent until the instance is recreated.
		if (!historyUploaded) {
			final String userId = UserInfoManager.getInstance().getUserId();
			// 更新本地计数器
			long timer = PreferenceUtils.getLong("shared_preferences_self_study",
					"share_preference_point_read_timer" + userId, 0L);
			// When TimeUtils2.isExpired judges the stored time expired, a new period starts: the
			// time is reset to now, the counter is zeroed and the queued failures are dropped.
			if (TimeUtils2.isExpired(timer)) {
				timer = System.currentTimeMillis();
				PreferenceUtils.putLong("shared_preferences_self_study",
						"share_preference_point_read_timer" + userId, timer);
				PreferenceUtils.putInt("shared_preferences_self_study",
						"share_preference_point_read_counter" + userId, 0);
				PreferenceUtils.putString("shared_preferences_self_study",
						BOOK_HISTORY_ERROR_LIST_KEY.concat(userId), "");
			}

			String historyList = PreferenceUtils.getString("shared_preferences_self_study",
					BOOK_HISTORY_ERROR_LIST_KEY.concat(userId), "");

			// Queued failure entries are sent along with this report, so one success clears them
			// all.
			final SelfStudyApiParameter arg = new SelfStudyApiParameter("PICLISTEN_ENGLISH", userId,
					bookId, historyList);
			RequestManager.request(arg, new ResponseCallback() {

				@Override
				public void onSuccess(BaseResponse response) {
					if (null != response) {
						BaseApiResponse myresponse = (BaseApiResponse) response;
						// Success needs both an empty error message and error code -1; any other
						// reply leaves the queue untouched.
						if (StringUtils.isEmpty(myresponse.getErrorMessage()) && myresponse.getErrorCode() == -1) {
							// 成功上传后清空本地记录
							historyUploaded = true;
							PreferenceUtils.putString("shared_preferences_self_study",
									BOOK_HISTORY_ERROR_LIST_KEY.concat(userId), "");
						}
					}
				}

				@Override
				public void onFailure(int errorCode, String msg) {
					// 本地保存记录
					String history = PreferenceUtils.getString("shared_preferences_self_study",
							BOOK_HISTORY_ERROR_LIST_KEY.concat(userId), "");
					String _split = ";";
					// split drops the trailing empty string, so "a;b;" gives 2 entries but ""
					// gives 1. Appending continues while the count is below 19, which caps the
					// queue at 19 entries.
					String[] localHistory = history.trim().split(_split);
					if (null == localHistory || (localHistory != null && localHistory.length < 19)) {
						// 最多保存19条记录
						PreferenceUtils.putString("shared_preferences_self_study",
								BOOK_HISTORY_ERROR_LIST_KEY.concat(userId),
								String.format("%s%s,%s,%d;", history, userId, bookId, System.currentTimeMillis()));
					}
				}
			});
		}
	}

	/**
	 * Catches everything so that a reporting error never breaks opening a book.
	 */
	public void recordBookOpen() {
		try {
			// 汇报课本打开次数
			reportReading(bookId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
