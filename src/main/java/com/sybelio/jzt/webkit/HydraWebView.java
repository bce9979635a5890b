/*
 * Holds one WebViewWrapper, chosen at runtime between an XWalk-based view and CommonWebView, and
 * forwards every WebViewWrapper call to it. initWebView must run first, because the forwarding
 * methods dereference the inner view without a null check and would throw NullPointerException
 * before then. The extra setters for wrap mode, scroll listener and layer type reach only a
 * CommonWebView; for the XWalk view, or before initialization, they do nothing. The JS bridge
 * object that matches the chosen kernel wraps the caller's JsCallNativeFunction, so page calls
 * reach that host whichever view is active.
 */
package com.sybelio.jzt.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.cw.XWalkCommonWebView;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.webkit.UrlHandler;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.UrlCallback;
import com.sybelio.webkit.webview.ResourceResponse;
import com.sybelio.webkit.webview.ResourceRequest;
import com.sybelio.webkit.webview.WebViewWrapper;
import com.sybelio.utils.StringUtils;

import java.io.InputStream;
import java.util.Map;

public class HydraWebView extends FrameLayout implements WebViewWrapper{

	/**
	 * Null until initWebView assigns it; every forwarding method below relies on it.
	 */
	private WebViewWrapper         webView;
	
	public HydraWebView(@NonNull Context context){
		super(context);
	}
	
	public HydraWebView(@NonNull Context context, @Nullable AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * Must be called before any other method. The XWalk branch builds its view from getContext(),
	 * while the fallback uses the context argument.
	 */
	public void initWebView(Context context, String kernel, JsCallNativeFunction JsCallNativeFunction){
		Object jsInterface;
		// The XWalk view is used only when XWalkHelper allows it and kernel equals "crosswalk"
		// ignoring case, as "CrossWalk" would. Anything else gets CommonWebView. Because &&
		// short-circuits, a null kernel throws only when XWalk is allowed.
		if(XWalkHelper.shouldUseXWalk(getContext(), "") && StringUtils.isEqual(kernel.toLowerCase(), "crosswalk")){
			webView = new XWalkCommonWebView(getContext(), null);
			jsInterface = new ParentXWalkJsCallNativeInterface(JsCallNativeFunction);
			// With the environment switch on, a toast names which kernel was chosen.
			if(AppConfig.isEnvSwitchOn()){
				ToastUtils.makeCustomToast("新内核").show();
			}
		}else{
			webView = new CommonWebView(context, null);
			jsInterface = new ParentCommonJsCallNativeInterface(JsCallNativeFunction);
			if(AppConfig.isEnvSwitchOn()){
				ToastUtils.makeCustomToast("系统内核").show();
			}
		}
		// Registration happens here, after either branch has set both the view and its matching
		// bridge object.
		webView.addJsInterface(jsInterface);
	}
	
	public void setWrapContent(boolean wrapContent){
		// Applies only to a CommonWebView; an XWalk view or a missing view leaves the call without
		// effect.
		if(webView != null && webView instanceof CommonWebView){
			((CommonWebView) webView).setWrapContent(wrapContent);
		}
	}
	
	public void setEventListener(ScrollListener eventListener){
		// A null listener is ignored, so this overload cannot clear a listener that was set
		// earlier.
		if(webView != null && webView instanceof CommonWebView && eventListener != null){
			((CommonWebView) webView).setEventListener(eventListener);
		}
	}
	
	public void setLayerTypeByName(String layerType){
		// Recognises three exact names. Any other or empty string, or an inner view that is not a
		// CommonWebView, changes nothing.
		if(webView != null && webView instanceof CommonWebView && !StringUtils.isEmpty(layerType)){
			if(StringUtils.isEqual(layerType, "webview_software")){
				((CommonWebView) webView).setLayerType(LAYER_TYPE_SOFTWARE, null);
			}else if(StringUtils.isEqual(layerType, "webview_hardware")){
				((CommonWebView) webView).setLayerType(LAYER_TYPE_HARDWARE, null);
			}else if(StringUtils.isEqual(layerType, "webview_layer_type_none")){
				((CommonWebView) webView).setLayerType(LAYER_TYPE_NONE, null);
			}
		}
	}
	
	/**
	 * Returns null before initWebView; callers that need kernel-specific calls can test its type.
	 */
	public WebViewWrapper getWebView(){
		return webView;
	}

	/**
	 * From here on every method forwards unchanged to the inner view, so results and side effects
	 * are those of CommonWebView or the XWalk view.
	 */
	@Override
    public void reload(){
	    webView.reload();
    }

	@Override
    public void onResume(){
	    webView.onResume();
    }

	@Override
    public void onPause(){
	    webView.onPause();
    }

	@Override
    public void stopLoading(){
	    webView.stopLoading();
    }

	@Override
    public void destroy(){
	    webView.destroy();
    }

	@Override
    public void clearCache(boolean includeDiskFiles){
	    webView.clearCache(includeDiskFiles);
    }

	@Override
    public void postUrl(String url, byte[] postData){
	    webView.postUrl(url, postData);
    }

	@Override
    public void loadUrl(String url){
	    webView.loadUrl(url);
    }

	@Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders){
	    webView.loadUrl(url,additionalHttpHeaders);
    }

	@Override
    public boolean canGoBack(){
	    return webView.canGoBack();
    }

	@Override
    public void goBack(){
	    webView.goBack();
    }

	@Override
    public String getUrl(){
	    return webView.getUrl();
    }

	@Override
    public String getTitle(){
	    return webView.getTitle();
    }

	@Override
    public void clearHistory(){
	    webView.clearHistory();
    }

	@Override
    public void addJavascriptInterface(Object object, String name){
	    webView.addJavascriptInterface(object, name);
    }

	@Override
    public void addJsInterface(Object jsInterface){
	    webView.addJsInterface(jsInterface);
    }

	/**
	 * This overload takes a ViewGroup and goes to the inner view, not to this FrameLayout's own
	 * child list.
	 */
	@Override
    public void addView(ViewGroup view){
	    webView.addView(view);
    }

	@Override
    public void addViewWithParams(ViewGroup view, ViewGroup.LayoutParams params){
	    webView.addViewWithParams(view,params);
    }

	@Override
    public void removeView(ViewGroup view){
	    webView.removeView(view);
    }

	@Override
    public void setHeadersJson(String headersJson){
	    webView.setHeadersJson(headersJson);
    }

	/**
	 * Distinct from setEventListener(ScrollListener) above: this one takes a PageListener and is
	 * forwarded with no type or null check.
	 */
	@Override
    public void setEventListener(PageListener pageListener){
	    webView.setEventListener(pageListener);
    }

	@Override
    public void setNewPageCallback(UrlCallback callback){
	    webView.setNewPageCallback(callback);
    }

	@Override
    public void setWebViewHost(ChromeClientListener listener){
	    webView.setWebViewHost(listener);
    }

	@Override
    public String getUserAgentSuffix(){
	    return webView.getUserAgentSuffix();
    }

	@Override
    public boolean isDestroyed(){
	    return webView.isDestroyed();
    }

	@Override
    public InputStream interceptRequest(Uri requestUri){
	    return webView.interceptRequest(requestUri);
    }

	@Override
    public String[] getCookieHosts(){
	    return webView.getCookieHosts();
    }

	@Override
    public void writeCookies(String url){
	    webView.writeCookies(url);
    }

	@Override
    public void pauseTimers(){
	    webView.pauseTimers();
    }

	@Override
    public void setWhitelistEnabled(boolean enabled){
	    webView.setWhitelistEnabled(enabled);
    }

	@Override
    public String[] getAllowedHosts(){
	    return webView.getAllowedHosts();
    }

	@Override
    public void setTouchBlocked(boolean blocked){
	    webView.setTouchBlocked(blocked);
    }

	@Override
    public void clearFormData(){
	    webView.clearFormData();
    }

	@Override
    public boolean hasEnteredFullscreen(){
	    return webView.hasEnteredFullscreen();
    }

	@Override
    public void leaveFullscreen(){
	    webView.leaveFullscreen();
    }

	@Override
    public void setFavicon(String tabTag, Bitmap icon){
	    webView.setFavicon(tabTag,icon);
    }

	@Override
    public void evaluateJs(String js){
	    webView.evaluateJs(js);
    }

	@Override
    public void setTextZoom(String zoom){
	    webView.setTextZoom(zoom);
    }

	@Override
    public void onReceivedError(int errorCode, String description, String failingUrl){
	    webView.onReceivedError(errorCode, description, failingUrl);
    }

	@Override
    public void onReceivedHttpError(ResourceRequest request, ResourceResponse errorResponse){
	    webView.onReceivedHttpError(request,errorResponse);
    }

	@Override
    public void setBlockedUrlListener(final UrlHandler.UrlListener listener){
	    webView.setBlockedUrlListener(listener);
    }
}
