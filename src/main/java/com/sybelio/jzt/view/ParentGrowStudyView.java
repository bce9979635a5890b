/*
 * A home-screen section that shows a title, a "more" entry with a red-dot reminder, and a grid of
 * entries, and sends each tap to a web page or a native screen. The views and the adapter are
 * wired in onFinishInflate, so the view must be inflated from XML before bindData is called.
 * bindData stores the info in studyInfo, and both click paths read it from there. Reminder ids are
 * written to preferences per user, which lets later bindData calls and the grid adapter tell seen
 * reminders from new ones.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.EntryGridAdapter;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentGrowStudyInfo;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.bean.ParentMyStudyExtraInfo;
import com.sybelio.jzt.helper.DubbingHelper;
import com.sybelio.jzt.helper.StatisticsTracker;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.manager.PageNavigator;
import com.sybelio.jzt.pointread.statistics.PointReadLogger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

public class ParentGrowStudyView extends LinearLayout implements View.OnClickListener {

	private TextView title; // 标题
	private RelativeLayout moreLayout; // 更多
	private View redPoint; // 红点
	private FixGridView gridView; // 布局
	private EntryGridAdapter adapter;
	/**
	 * Holds the last non-null info passed to bindData; bindData(null) hides the view but keeps
	 * this value.
	 */
	private ParentGrowStudyInfo studyInfo;
	private Context context;

	public ParentGrowStudyView(Context context) {
		super(context);
		this.context = context;
	}

	public ParentGrowStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ParentGrowStudyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These lookups only happen when the layout is inflated, since Android calls
		// onFinishInflate then; bindData uses title, gridView and the other fields found here.
		adapter = new EntryGridAdapter(context);
		title = (TextView) findViewById(R.id.parent_grow_study_title);
		moreLayout = (RelativeLayout) findViewById(R.id.parent_grow_study_more_layout);
		redPoint = findViewById(R.id.parent_grow_study_red_point);
		gridView = (FixGridView) findViewById(R.id.parent_grow_study_grid_view);
		gridView.setAdapter(adapter);

		moreLayout.setOnClickListener(this);

		// 设置点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				// A tap on a position the entry list does not cover, or on a null list, is ignored
				// before any logging or navigation.
				if (studyInfo.getEntry_list() == null || studyInfo.getEntry_list().size() <= position) {
					return;
				}

				ParentMyStudyEntryInfo parentMyStudyEntryInfo = studyInfo.getEntry_list().get(position);
				ParentMyStudyExtraInfo studyExtraInfo = parentMyStudyEntryInfo.getExtra();

				// The event carries the entry name and its label, with "0" sent when the label is
				// empty.
				StatisticsTracker.logEvent("m_gl9JQuDz", "o_ZoJfaiZn",
						new String[]{parentMyStudyEntryInfo.getName(), StringUtils.isEmpty(parentMyStudyEntryInfo.getLabel()) ? "0" : parentMyStudyEntryInfo.getLabel()});

				// Navigation needs both a type and a key. "H5" opens the key as a web URL, while
				// "NATIVE" matches the key against a fixed set; any other type or key opens
				// nothing but still reaches the reminder step below.
				if (!StringUtils.isEmpty(parentMyStudyEntryInfo.getFunction_type()) && !StringUtils.isEmpty(parentMyStudyEntryInfo.getFunction_key())) {
					if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_type(), "H5")) {
						PageNavigator.openWebView(context, parentMyStudyEntryInfo.getFunction_key());
					} else if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_type(), "NATIVE")) {
						if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_key(), "PIC_LISTEN")) {
							PointReadLogger.logEvent("330019");
							PageNavigator.openPicListen(context);
						} else if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_key(), "LOGIN")) {
							String statisticsKey = "home_" + parentMyStudyEntryInfo.getName();
							// The statistics key is "home_" plus the entry name, e.g. name
							// "Reading" gives "home_Reading".
							PageNavigator.openLogin(context, "", statisticsKey, "17");
						} else if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_key(), "FAIRYLAND_APP")) {
							// Opens only when extra info exists and carries a non-empty URL.
							if (null != studyExtraInfo && !StringUtils.isEmpty(studyExtraInfo.getUrl())) {
								PageNavigator.openFairylandApp(context, studyExtraInfo.getUrl(), studyExtraInfo.getOrientation(), studyExtraInfo.isFullScreen(),
										studyExtraInfo.getUseNewCore(), studyExtraInfo.getName(), studyExtraInfo.isHideTitle());
							}
						} else if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_key(), "OFFICIAL_ACCOUNT")) {
							if (null != studyExtraInfo) {
								PageNavigator.openOfficialAccount(context, studyExtraInfo.getOfficial_account_id(), studyExtraInfo.getOfficial_account_name());
							}
						} else if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_key(), "DUBBING")) {
							DubbingHelper.getInstance().openDubbing(context, "首页八宫格");
						} else if (StringUtils.equals(parentMyStudyEntryInfo.getFunction_key(), "BIND_CHILD")) {
							PageNavigator.openBindChild(context, "", "home_addchild");
						}
					}
				}

				MyInfoItem myInfoItem = UserInfoManager.getInstance().getMyInfo();
				// With no user info the id stays empty, so the preference key becomes
				// "..._message_id__" followed by the study type.
				String user_id = "";
				if (myInfoItem != null) {
					user_id = myInfoItem.getUser_id();
				}
				// 清文本提醒
				if (parentMyStudyEntryInfo.getLabel_reminder() != null && !StringUtils.isEmpty(parentMyStudyEntryInfo.getLabel_reminder().getId())) {
					PreferenceUtils.putString("shared_preferences_my_study", "share_preferences_my_study_message_id_" + user_id + "_"
							+ parentMyStudyEntryInfo.getSelf_study_type(), parentMyStudyEntryInfo.getLabel_reminder().getId());
					// The grid is redrawn after the reminder id for this user and study type is
					// saved.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 设置界面属性
	 */
	public void bindData(ParentGrowStudyInfo info) {

		if (null == info) {
			// The whole section collapses when there is nothing to show.
			setVisibility(View.GONE);
		} else {
			studyInfo = info;
			setVisibility(View.VISIBLE);
			title.setText(studyInfo.getTitle());
			adapter.setData(studyInfo.getEntry_list());

			// This is the reminder id that onClick last saved for this user, or "" if none has
			// been saved.
			String hotId = PreferenceUtils.getString("shared_preferences_set", "grow_study_show_hot_id_" + UserInfoManager.getInstance().getUserId(), "");

			if (studyInfo.getMore() != null && !StringUtils.isEmpty(studyInfo.getMore().getReminder_id()) && !StringUtils.equals(hotId, studyInfo.getMore().getReminder_id())) {
				// The dot shows only for a non-empty reminder id that differs from the saved one,
				// e.g. saved "r1" and new "r2" shows it, while saved "r2" and new "r2" hides it.
				redPoint.setVisibility(View.VISIBLE);
			} else {
				redPoint.setVisibility(View.GONE);
			}

			// The "more" entry needs both a logged-in user and a more object.
			if (MyApplication.getInstance().isLoggedIn() && studyInfo.getMore() != null) {
				moreLayout.setVisibility(View.VISIBLE);
			} else {
				moreLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.parent_grow_study_more_layout :
				if (studyInfo.getMore() != null) {
					// With an empty URL the click does nothing: no id is saved, no page opens and
					// no event is logged.
					if (!StringUtils.isEmpty(studyInfo.getMore().getUrl())) {
						// 记下ID
						PreferenceUtils.putString("shared_preferences_set", "grow_study_show_hot_id_" + UserInfoManager.getInstance().getUserId(),
								studyInfo.getMore().getReminder_id());
						// The reminder id is saved before the page opens, so the next bindData
						// hides the dot for this reminder.
						PageNavigator.openWebView(context, studyInfo.getMore().getUrl());
						// isShown is read before the dot is hidden on the next line, so "1" means
						// the dot was visible at the moment of the click.
						StatisticsTracker.logEvent("m_gl9JQuDz", "o_yNqzNwTt", new String[]{redPoint.isShown() ? "1" : "0"});
						redPoint.setVisibility(View.GONE);
					}
				}
				break;
			default :
				break;
		}
	}
}
