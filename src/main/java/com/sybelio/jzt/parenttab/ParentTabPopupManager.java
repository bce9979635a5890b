/*
 * Shows a bubble popup above one of five equal-width bottom tabs and tracks it in popupWindows by
 * tab id. showTabPopup replaces any popup already open for that tab, then sizes and places the
 * bubble and its arrow. It shows the bubble after the anchor's next layout pass and, for most
 * bubble types, schedules dismissal. dismissTabPopup closes and forgets the popup, then blanks
 * that tab's bubble text in the saved tab response.
 */
package com.sybelio.jzt.parenttab;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.bean.ParentTabInfoList;
import com.sybelio.jzt.bean.ParentTabInfoList.ParentTabInfo;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentTabPopupManager {

	private static ParentTabPopupManager instance;
	private Map<Integer, PopupWindow> popupWindows = new HashMap<Integer,PopupWindow>();
	
	public static synchronized ParentTabPopupManager getInstance() {
		if (instance == null) {
			instance = new ParentTabPopupManager();
		}
		return instance;
	}
	
	public void showTabPopup(final Activity activity,final View view,final int tabId,final ParentTabInfo info){
		// The old popup is dismissed but stays in the map until the put below replaces it, and its
		// bubble text is not cleared.
		if(popupWindows.get(tabId)!=null){
			 popupWindows.get(tabId).dismiss();
		}
			//屏幕的平均分5等份，计算在底tab的偏移量
			int screen = DeviceInfo.getScreenWidth();
			
			View popupView = LayoutInflater.from(activity).inflate(R.layout.parent_tab_popupwindow_show_view, null);
	        TextView tv = (TextView)popupView.findViewById(R.id.parent_tab_popup_content);
	        ImageView iv = (ImageView)popupView.findViewById(R.id.parent_tab_popup_arrow);
	        AutoDownloadImgView adiv = (AutoDownloadImgView)popupView.findViewById(R.id.adiv_tab_popup_icon);
	        if(!StringUtils.isEmpty(info.getTab_bubble_img())){
	        	adiv.setVisibility(View.VISIBLE);
	        	adiv.setImageUrl(info.getTab_bubble_img(), R.drawable.default_avatar_small);
	        }else{
	        	adiv.setVisibility(View.GONE);
	        }
	        
	        LinearLayout root_view = (LinearLayout)popupView.findViewById(R.id.ll_tab_popu_content);
	        root_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!StringUtils.isEmpty(info.getTab_bubble_url())){
						ParentNavigator.openWebViewByUrl(activity, info.getTab_bubble_url());
						dismissTabPopup(tabId,false);
					}
				}
			});
	        
	        tv.setText(info.getTab_bubble_content());
	        
	        final PopupWindow window = new PopupWindow(popupView,
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT,false);
	        
	        window.setBackgroundDrawable(new BitmapDrawable());
	        
	      //需要让你的view测量，才可以获取到，高度和宽度，否则获取不到
	        popupView.measure(0,0);
	        window.setOutsideTouchable(false);
	        // measure(0, 0) uses an unspecified spec, so these are the content's natural sizes
	        // before the window is shown; a width beyond the screen is capped.
	        int popupWidth=root_view.getMeasuredWidth();
    		final int popupHeight=popupView.getMeasuredHeight();
	        if(popupWidth > screen){
	        	popupWidth = screen;
	        }
	        final int[] location = new int[2];
	        view.getLocationOnScreen(location);
	        // Centers the popup on its tab and clamps it on screen, where each tab is a fifth of
	        // the screen with its center at screen/10 + (tabId - 1) × screen/5. For screen 1080,
	        // tab 2 and width 400: 108 + 216 - 200 = 124.
	        int moveWidth = screen/10 + (tabId -1)* screen/5 - popupWidth/2;
	    	if(moveWidth < 0){
	    		moveWidth =0;
	    	}else if(moveWidth + popupWidth > screen){
	    		moveWidth = screen -popupWidth;
	    	}
	    	final int finalLeft =moveWidth;
	    	// Sets the arrow margin relative to the popup as the tab center minus 5dp minus the
	    	// popup's left. In the case above that is 432 - 108 - dip2px(5) - 124. The top margin
	    	// puts the arrow 16dp above the content's bottom edge.
	    	int left = screen*tabId/5 - screen/10 -StringUtils.dip2px(5.0F) - moveWidth;
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(left, root_view.getMeasuredHeight()-StringUtils.dip2pxWithContext(activity, 16.0F), 0, 0);
			iv.setLayoutParams(lp);
			if(activity == null || activity.isFinishing()){
				return;
			}
			view.post(new Runnable() {
				@Override
				public void run() {
					// Posted so it runs after the anchor is laid out. The y value puts the
					// bubble's bottom 10dp below the anchor's top, so the bubble overlaps the tab
					// slightly.
					window.showAtLocation(view, Gravity.NO_GRAVITY, finalLeft, location[1]-popupHeight + StringUtils.dip2px(10.0F));
				}
			});
	        
			popupWindows.put(tabId, window);
			// STUDY_WISH bubbles stay until tapped. Others are dismissed after 5000 ms if the
			// activity is still running and the popup has not been replaced.
			if(!StringUtils.isEqual(info.getTab_bubble_type(), "STUDY_WISH")){
				//延迟后消失
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// The Handler binds to the calling thread's looper, so showTabPopup must
						// run on a thread that has one.
						if(!activity.isFinishing() && popupWindows.get(tabId) == window){
							dismissTabPopup(tabId,false);
						}
					}
				}.sendEmptyMessageDelayed(0, 5000);
			}
	}
	
	public void dismissTabPopup(int tabId,boolean showSource){
		PopupWindow popupWindow = popupWindows.get(tabId);
		// Only a showing popup is removed and has its bubble text cleared; an already closed popup
		// stays in the map.
		if(popupWindow!=null && popupWindow.isShowing()){
				popupWindows.remove(tabId);
			    popupWindow.dismiss();
			    //清除掉该tab气泡的content，气泡只显示一次
			    clearBubbleContent(tabId);	
		}
	}
	
	public void clearPopups(){
		// Forgets the windows without dismissing them, so any still open can no longer be closed
		// through this manager.
		popupWindows.clear();
	}
	
	/**
	 * 清除掉该tab气泡的content，气泡只显示一次,作用range=序号-1
	 * @param position
	 */
	public void clearBubbleContent(int position){
		String rawData = PreferenceUtils.getString("shared_preferences_set","shared_preferences_tab_info_new", "");;
		
		if (!StringUtils.isEmpty(rawData)) {
			ParentTabInfoResponse parentTabInfoResponse = ParentTabInfoResponse.parseRawData(rawData);
			if( parentTabInfoResponse != null ) {
				ParentTabInfoList tabInfoList = parentTabInfoResponse.getTabInfoList();
				if(tabInfoList != null) {
					List<ParentTabInfo> tabList = tabInfoList.getTab_list();
					if(tabList != null && tabList.size() > 0){
						for(int i = 0; i < tabList.size() ; i++) {
							ParentTabInfo parentTabInfo = tabList.get(i);
							// position is 1-based, so tab 2 clears list index 1. A position
							// outside the list changes nothing, though the list is still written
							// back.
							if(i ==  position - 1){
								if(!StringUtils.isEmpty(parentTabInfo.getTab_bubble_content())){
									parentTabInfo.setTab_bubble_content("");
								}
							}
						}
						// Replaces the saved raw response with the serialized list object; nothing
						// is written when the saved list is missing or empty.
						PreferenceUtils.putString("shared_preferences_set", "shared_preferences_tab_info_new",
								JsonUtils.getGson().toJson(tabInfoList));
					}
					
				}
		     }
		}
	}
}
