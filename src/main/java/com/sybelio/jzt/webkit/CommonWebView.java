/*
 * Adapts BaseWebView to the app: it supplies the user-agent suffix, the uid/sid cookie strings and
 * cached responses for intercepted requests, and reports scroll deltas. setWrapContent and
 * setEventListener only store values that onMeasure and onScrollChanged read on later passes.
 */
package com.sybelio.jzt.webkit;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.library.source.ResourceCache;
import com.sybelio.library.source.ResourceUpdater;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.BaseWebView;

import java.io.InputStream;

public class CommonWebView extends BaseWebView{

	private ScrollListener               scrollListener;
	private boolean                      wrapContent = false;

	public CommonWebView(Context context, AttributeSet attrs){
		super(context, attrs);
		// Returning false leaves the long press unconsumed.
		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		
		// setWebContentsDebuggingEnabled exists from API 19, so older devices skip it; only
		// test-server builds turn it on.
		if(Build.VERSION.SDK_INT >= 19 && AppConfig.isTestServer()){
			this.setWebContentsDebuggingEnabled(true);
		}
	}
	
	@Override
	public boolean isInterceptEnabled(){
		return ResourceUpdater.getInstance().getEnabled();
	}

	@Override
	public InputStream interceptRequest(Uri uri){
		// Only the URI path is the cache key, so the host and query string do not tell entries
		// apart.
		return ResourceCache.getInstance().openResourceStream(uri.getPath());
	}

	@Override
	public String getUserAgentSuffix(){
		return "17Parent/" + StringUtils.getVersionName(MyApplication.getInstance().getApplicationContext());
	}

	@Override
	public String[] getCookieHosts(){
		// Slot 1 stays null when the session id is empty or "0". For example, user 42 with sid
		// "abc" yields {"uid=42", "sid=abc"}, while sid "0" yields {"uid=42", null}.
		String[] cookies = new String[2];
		cookies[0] = "uid=" + UserInfoManager.getInstance().getUserId();
		String sid = UserInfoManager.getInstance().getSessionId();
		if(!StringUtils.isEmpty(sid) && !StringUtils.isEqual(sid, "0")){
			cookies[1] = "sid=" + sid;
		}
		return cookies;
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
	    super.onScrollChanged(l, t, oldl, oldt);
	    if(scrollListener != null){
	    	// Deltas are new minus old, so scrolling from t=100 to t=150 reports deltaY=50.
	    	scrollListener.onScrolled(l-oldl, t-oldt);
	    }
    }
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    if(wrapContent){
	    	// A spec of 0 is UNSPECIFIED with size 0. MAX_VALUE/4, which is 536870911, stays
	    	// within the 30 bits MeasureSpec keeps for size.
	    	int mesureHeight = heightMeasureSpec == 0 ? Integer.MAX_VALUE / 4 : heightMeasureSpec;
	    	super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mesureHeight, MeasureSpec.AT_MOST));
	    }else{
	    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
    }
	
	public void setEventListener(ScrollListener eventListener){
	    this.scrollListener = eventListener;
    }
	
	public void setWrapContent(boolean wrapContent){
	    this.wrapContent = wrapContent;
    }

	/** Hands the page a host (MyBaseWebViewActivity) to call through the JS object "external". */
	public void setJsCallback(WebViewJsCallback callback){
		addJsInterface(new WebViewJsCallNativeInterface(callback));
	}
}
