package com.sybelio.library.xwalk;

import android.content.Context;
import android.webkit.WebView;

import com.sybelio.config.AppConfig;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.log.report.Analytics;
import com.sybelio.network.NetworkMonitor;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;

/**
 * Decides whether Crosswalk may be used and prepares it. The engine library is loaded by
 * reflection on each check. An AssertionError while configuring, clearing caches or preloading
 * sets the process-wide xwalkLoadFailed flag, after which isXWalkAvailable and shouldUseXWalk
 * return false. The other helpers set engine preferences, clear both engines' caches, and build
 * and destroy a throwaway view to warm the engine up.
 */
public class XWalkHelper {

	/**
	 * Once true it stays true for the life of the process; only onLoadError sets it.
	 */
	public static boolean xwalkLoadFailed = false;
	public static final String HOMEWORK_APP = "homework";
	public static final String FAIRLAND_APP = "fairland";

	public static void configureXWalk(Context context) {
		if (XWalkHelper.isXWalkAvailable(context)) {
			try {
				// An AssertionError here counts as a load failure, and any other throwable is
				// ignored.
				XWalkPreferences.setValue(XWalkPreferences.ANIMATABLE_XWALK_VIEW, true);
				if (AppConfig.isDebug()) {
					XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, true);
				}
			} catch (AssertionError e) {
				onLoadError(e);
			} catch (Throwable e) {
			}
		}
	}

	/** Crosswalk failed to load: it is not tried again, and the failure is reported. */
	private static void onLoadError(AssertionError e) {
		xwalkLoadFailed = true;
		String[] extendData = new String[1];
		extendData[0] = e.getMessage();
		Analytics.onEvent("xwalk", "xwalk_load_error", extendData);
	}

	public static void clearWebCache(Context context) {
		try {
			if (isXWalkAvailable(context)) {
				try {
					XWalkView webView = new XWalkView(context);
					webView.clearCache(true);
					webView.onDestroy();
				} catch (AssertionError e) {
					onLoadError(e);
				} catch (Throwable e) {
				}
			}
			// The system WebView cache is cleared even when the Crosswalk step failed or was
			// skipped.
			WebView webView = new WebView(context);
			webView.clearCache(true);
			webView.destroy();
		} catch (AssertionError e) {
			onLoadError(e);
		} catch (Throwable e) {
		}
	}

	public static boolean shouldUseXWalk(Context context, String appName) {
		boolean isNeedCrossWalk = StringUtils.getCpuAbi().contains("arm");
		// The cheaper checks come first, so the library load is attempted only on "arm" ABIs, with
		// no earlier failure, on a device not on the deny list.
		return isNeedCrossWalk && !xwalkLoadFailed && isXWalkAllowedFor(appName) &&
				loadXWalkLibrary(context);
	}

	public static boolean isXWalkAvailable(Context context) {
		boolean isNeedCrossWalk = StringUtils.getCpuAbi().contains("arm");
		return isNeedCrossWalk && !xwalkLoadFailed &&
				loadXWalkLibrary(context);
	}

	private static boolean loadXWalkLibrary(Context context) {
		try {
			// The brand named here never loads Crosswalk.
			boolean isNec = DeviceInfo.getInstance().getBrand().trim().toLowerCase().contains("evk_mx6sl");
			if (isNec) {
				return false;
			}
			Class<?> delegateClass = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
			Method loadLibraryMethod = delegateClass.getDeclaredMethod("loadXWalkLibrary", Context.class);
			// Any failure in the lookup or the call yields false rather than an exception.
			return (Boolean) loadLibraryMethod.invoke(delegateClass, context);
		} catch (ClassNotFoundException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (Throwable e) {
			return false;
		}
	}

	private static boolean isXWalkAllowedFor(String appName) {
		String list;
		// The fairland app reads its own list, and every other name uses the shared one.
		if (StringUtils.isEquals(appName, FAIRLAND_APP)) {
			list = PreferenceUtils.getString("shared_preferences_set", "shared_user_crosswalk_list_wonder", "");
		} else {
			list = PreferenceUtils.getString("shared_preferences_set", "shared_user_crosswalk_list", "");
		}

		String brand = DeviceInfo.getInstance().getBrand().trim().toLowerCase();
		String model = DeviceInfo.getInstance().getModel().trim().toLowerCase();

		if (!StringUtils.isEmpty(list)) {
			// The list holds comma-separated brand:model pairs matched by substring, with "all" as
			// a wildcard, and any match forbids Crosswalk. With "brandx:all", brand "brandx pro"
			// and any model give false. Entries without exactly one colon are skipped.
			String[] cls = list.split(",");
			if (cls != null && cls.length > 0) {
				for (int i = 0; i < cls.length; ++i) {
					String[] parts = cls[i].split("\\:");
					if (parts.length == 2) {
						String b = parts[0].trim().toLowerCase();
						String m = parts[1].trim().toLowerCase();
						if ((brand.contains(b) || StringUtils.isEquals(b, "all"))
								&& (model.contains(m) || StringUtils.isEquals(m, "all"))) {
									return false;
								}
					}
				}
			}
		}
		return true;
	}


	public static void warmUpXWalk(Context context) {
		try {
			boolean isNetworkAvailable = NetworkMonitor.getInstance().isConnected();
			// A view is built and destroyed at once, only when the library loaded and the network
			// is up.
			if (loadXWalkLibrary(context) && isNetworkAvailable) {
				XWalkBaseWebView wv = new XWalkBaseWebView(context, null);
				wv.destroy();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void preloadXWalk(Context context) {
		try {
			if (loadXWalkLibrary(context)) {
				XWalkBaseWebView wv = new XWalkBaseWebView(context, null);
				// Besides warming the engine up, this empties the shared cookie store.
				CookieStore.getInstance().removeAllCookies();
				CookieStore.getInstance().sync();
				wv.destroy();
			}
		} catch (AssertionError e) {
			onLoadError(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
