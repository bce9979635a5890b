/*
 * Base layout for the chat input bar. Each constructor casts the context to an Activity and
 * fetches the input method manager, which hideKeyboard uses. The ChatMenuListener set by callers
 * receives all user actions, and subclasses supply menu building, mode switching and text editing
 * through the abstract methods.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sybelio.jzt.bean.ParentBottomMenuData;
import com.sybelio.jzt.bean.ParentBottomMenuRootData;

import java.util.List;

/**
 * primary menu base
 *
 */
public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {

	protected Activity activity;
	protected InputMethodManager inputManager;
	protected ChatMenuListener listener;

	public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 initServices(context);
	}

	public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initServices(context);

	}

	public EaseChatPrimaryMenuBase(Context context) {
		super(context);
		 initServices(context);
	}


	private void initServices(Context context) {
		// The cast throws ClassCastException if the view is created with a context that is not an
		// Activity.
		activity = (Activity) context;
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * The listener stays null until set here, so subclasses check it before each call.
	 */
	public void setMenuListener(ChatMenuListener listener) {
		this.listener = listener;
	}

	public void hideKeyboard() {
		// Does nothing when the window's soft input mode is STATE_HIDDEN or no view has focus;
		// otherwise it hides the keyboard using the focused view's window token.
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (activity.getCurrentFocus() != null) {
				inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * set menu items
	 * @param itemDataList
	 */
	public abstract void setMenuItems(List<ParentBottomMenuRootData> itemDataList);

	public abstract void toggleMenuMode();

	public abstract void resetFaceIcon();

	public abstract void deleteText();

	public abstract void appendText(CharSequence text);

	/**
	 * Callbacks the menu sends user actions to, plus getMenuItems, which the menu pulls its custom
	 * items from when switching to the custom layout.
	 */
	public interface ChatMenuListener {
		void onSendMessage(String content);
		void onMoreButtonClicked();
		void hideSubMenus();
		void onFaceClicked();
		void onEditTextClicked();
		void showSubMenu(List<ParentBottomMenuData> dataList, int positionX, int positionY);
		void onMenuUrlClicked(String navInfo);
		void onHomeworkReportClicked();
		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
		List<ParentBottomMenuRootData> getMenuItems();
	}

}
