/*
 * Contact list widget: it reads styled attributes, inflates a list with an optional sidebar, and
 * shows users through an adapter that holds its own copy of the list. setUsers must come first,
 * because refreshList and filterUsers work on the adapter it creates. refreshList posts a message,
 * and the handler refills the adapter from the current users list on the handler's thread.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.easeview.easeui.adapter.EaseUserAdapter;
import com.sybelio.jzt.activity.chat.easeview.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseContactList extends RelativeLayout {
	
	protected static final String TAG = EaseContactList.class.getSimpleName();
	protected ListView listView;
	protected EaseSidebar sidebar;
	protected EaseUserAdapter adapter;
	protected List<EaseUser> users;
	protected int primaryColor;
	protected int secondaryColor;
	protected int itemHeight;
	protected Drawable itemBackground;

	protected Context context;
	
	protected boolean showSidebar;

	public EaseContactList(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public EaseContactList(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}
	
	/**
	 * defStyle is ignored; this delegates to the two-argument constructor.
	 */
	public EaseContactList(Context context, AttributeSet attrs, int defStyle){
	    this(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		// Values are read by index from the EaseContactList styleable: primary colour, item
		// height, sidebar shown (true by default), item background, secondary colour.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseContactList);
		primaryColor = ta.getColor(0, 0);
		itemHeight = ta.getDimensionPixelSize(1, 0);
		showSidebar = ta.getBoolean(2, true);
		itemBackground = ta.getDrawable(3);
		secondaryColor = ta.getColor(4, 0);
		ta.recycle();

		LayoutInflater.from(context).inflate(R.layout.ease_widget_contact_list, this);
		listView = (ListView) findViewById(R.id.list);
		sidebar = (EaseSidebar) findViewById(R.id.sidebar);

		if(!showSidebar){
			sidebar.setVisibility(View.GONE);
		}
	}

	public void setUsers(List<EaseUser> users){
		this.users = users;
		// The adapter gets a copy, so its clear and filter calls never change the caller's list,
		// which refreshList reads again later.
		adapter = new EaseUserAdapter(context, 0, new ArrayList<EaseUser>(users));
		adapter.setPrimaryColor(primaryColor).setItemHeight(itemHeight).setItemBackground(itemBackground).setSecondaryColor(secondaryColor);
		listView.setAdapter(adapter);
		if (showSidebar) {
			sidebar.setListView(listView);
		}
	}
	
	static final int MSG_UPDATE_LIST = 0;
	/**
	 * A Handler made with the no-argument constructor runs on the looper of the thread that builds
	 * this view.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_LIST:
				// Before setUsers the adapter is null, so a refresh message is ignored.
				if(adapter != null){
					adapter.clear();
					adapter.addAll(new ArrayList<EaseUser>(users));
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
			
			super.handleMessage(msg);
		}
		
	};
	
	public void refreshList(){
		Message msg = handler.obtainMessage(MSG_UPDATE_LIST);
		handler.sendMessage(msg);
	}

	/**
	 * adapter is null until setUsers has run, so calling this earlier throws NullPointerException.
	 */
	public void filterUsers(CharSequence query){
		adapter.getFilter().filter(query);
	}

	public ListView getListView(){
		return listView;
	}
	
	public void setSidebarVisible(boolean visible){
		if (visible) {
			sidebar.setVisibility(VISIBLE);
		} else {
			sidebar.setVisibility(GONE);
		}
	}
}
