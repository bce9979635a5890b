/*
 * Feeds an expandable course catalogue list: each catalogue entry becomes a group row, and the
 * entries of its config list become child rows. Group rows switch an arrow and a bottom strip by
 * expansion state and split the title into two text views. Child rows show the section title and
 * its starting page. Tapping a child opens the pay dialog when a non-VIP user is past the free
 * page range. Otherwise it posts a sticky event describing the chosen stair and section and starts
 * the reading activity. The page window set in the constructor is shared by that check and by the
 * event.
 */
package com.example.kingsunlibrary.LibMain.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.Reading.ReadManager;
import com.example.kingsunlibrary.Reading.ReadingActivity;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.eventbus.FirstEventMsg;
import com.example.kingsunlibrary.percent.PerRelativeLayout;
import com.example.kingsunlibrary.utils.DialogUtil;
import com.example.kingsunlibrary.utils.ResolutionUtil;
import com.example.kingsunlibrary.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseCatalogueAdapter extends BaseExpandableListAdapter {
	private LibMainActivity context;
	private LayoutInflater inflater;
	/**
	 * Holds its own copy of the caller's list, so later changes to that list do not change group
	 * or child counts.
	 */
	private List<Catalogue.CatalogBean> mCatalogBean = new ArrayList<>();
	/**
	 * Starting page of the first group, or 0 when the list is empty; the free-page check measures
	 * section pages relative to it.
	 */
	private int startPage = 0;
	/**
	 * Last page of the window, startPage plus Util.getPageNum minus one; e.g. start 5 with 40
	 * pages gives 44.
	 */
	private int endPage = 0;

	public CourseCatalogueAdapter(Activity context,
			List<Catalogue.CatalogBean> mCatalogBean) {
		// The cast requires the caller to be a LibMainActivity, because the click handler uses its
		// getFreePageEnd and starts activities from it; any other activity throws
		// ClassCastException here.
		this.context = (LibMainActivity) context;
		this.mCatalogBean = new ArrayList<>(mCatalogBean);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(mCatalogBean != null && mCatalogBean.size() > 0){
			startPage = mCatalogBean.get(0).getStartingPage();
		}
		endPage = startPage + Util.getPageNum(context) - 1;

		// 一级标题后半部分的字号
		textSize = (int) new ResolutionUtil(context).getTextSizePx(0.06f);
	}
	/**
	 * Pixel size set in the constructor, which runs after this initializer; setStairTitleDisplay
	 * applies it to the part of the title after the first line.
	 */
	private int textSize = 0;


	@Override
	public int getGroupCount() {
		return mCatalogBean.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mCatalogBean.get(groupPosition).getConfiglist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mCatalogBean.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mCatalogBean.get(groupPosition).getConfiglist()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions and hasStableIds is false, so the list cannot rely on an id to
		// follow an item when the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 指定位置上管理信息中的显示
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Inflates only when there is no recycled view and caches the view lookups in its tag, so
		// scrolling does not repeat findViewById.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(
					R.layout.item_course_catalogue_stair, null);
			holder.firstTitle = (TextView) convertView
					.findViewById(R.id.tv_stair_first_title);
			holder.lastTitle = (TextView) convertView
					.findViewById(R.id.tv_stair_last_title);
			holder.arrows = (ImageView) convertView
					.findViewById(R.id.iv_stair_arrows);
			holder.grey = (View) convertView
					.findViewById(R.id.v_stair_bottom_grey);
			holder.white = (View) convertView
					.findViewById(R.id.v_stair_bottom_white);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Both branches set the arrow and both strips, because a recycled view keeps whatever
		// state its previous group left.
		if (isExpanded) {
			holder.arrows.setImageResource(R.drawable.icon_fold_expand);
			holder.grey.setVisibility(View.GONE);
			holder.white.setVisibility(View.VISIBLE);
		} else {
			holder.arrows.setImageResource(R.drawable.icon_fold_packup);
			holder.grey.setVisibility(View.VISIBLE);
			holder.white.setVisibility(View.GONE);
		}
		// Index 1 is read, so clipTitleString must return at least two entries;
		// setStairTitleDisplay then replaces the plain text of firstTitle with a styled version.
		String temp[] = Util.clipTitleString(mCatalogBean.get(groupPosition)
				.getFirstTitle());
		holder.firstTitle.setText(temp[0]);
		holder.lastTitle.setText(temp[1]);
		setStairTitleDisplay(holder.firstTitle, temp[0]);
		return convertView;

	}

	/**
	 * 设置指定分组中指定子选项数据显示
	 */
	@Override
	public View getChildView(final int groupPosition,final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.item_course_catalogue_secondary, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_secondary_icon);
			holder.lastLine = (ImageView) convertView
					.findViewById(R.id.iv_secondary_lastline);
			holder.firstTitle = (TextView) convertView
					.findViewById(R.id.tv_secondary_first_title);
			holder.lastTitle = (TextView) convertView
					.findViewById(R.id.tv_secondary_last_title);
			holder.layoutLastLine = (PerRelativeLayout) convertView
					.findViewById(R.id.prl_secondary_lastline);
			holder.page = (TextView) convertView
					.findViewById(R.id.tv_secondary_page);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Resets to hidden first, because a recycled row may have been the last child of another
		// group; only the final child of each group shows the closing line.
		holder.lastLine.setVisibility(View.GONE);
		holder.layoutLastLine.setVisibility(View.GONE);
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			holder.lastLine.setVisibility(View.VISIBLE);
			holder.layoutLastLine.setVisibility(View.VISIBLE);
		}
		// A non-empty second title fills firstTitle and hides lastTitle; otherwise firstTitle is
		// cleared and lastTitle is shown.
		if (!TextUtils.isEmpty(mCatalogBean.get(groupPosition).getConfiglist()
				.get(childPosition).getSecondTitle())) {
			holder.firstTitle.setText(mCatalogBean.get(groupPosition)
					.getConfiglist().get(childPosition).getSecondTitle());
			holder.lastTitle.setVisibility(View.GONE);
		} else {
			holder.firstTitle.setText("");
			holder.lastTitle.setVisibility(View.VISIBLE);
		}
		// E.g. a starting page of 12 shows "p.12".
		holder.page.setText("p."
				+ mCatalogBean.get(groupPosition).getConfiglist()
						.get(childPosition).getStartingPage());
		// A new listener is set on every bind, so a recycled row always captures its current group
		// and child positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.icon.performClick();
				holder.firstTitle.performClick();
				holder.lastTitle.performClick();
				// 非VIP用户只能阅读免费页范围内的内容
				if (!LibMainActivity.catalogue.IsVip && (context.getFreePageEnd()<(mCatalogBean.get(groupPosition).getConfiglist().get(childPosition).getStartingPage()-startPage))) {
					DialogUtil.createGoPayDialog(context);
				} else {
					FirstEventMsg eventMsg = new FirstEventMsg();
					eventMsg.setsPage(mCatalogBean.get(0).getStartingPage());
					eventMsg.setePage(endPage);
					eventMsg.setStairs(mCatalogBean);
					eventMsg.setStair(mCatalogBean.get(groupPosition));
					// An ending page of 0 posts the event with no secondary, so only the stair
					// reaches the reader.
					if (mCatalogBean.get(groupPosition).getConfiglist()
							.get(childPosition).getEndingPage() == 0) {
						eventMsg.setSecondary(null);
					} else {
						eventMsg.setSecondary(mCatalogBean.get(groupPosition)
								.getConfiglist().get(childPosition));
					}
					// A sticky post is kept by EventBus, so a subscriber that registers after
					// ReadingActivity starts still receives it; the ReadManager config is cleared
					// before the launch.
					EventBus.getDefault().postSticky(eventMsg);
					Intent intent = new Intent(context,
							ReadingActivity.class);
					ReadManager.getInstance(context).clearConfig();
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}


	/**
	 * 子视图是否可以选中
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returns false; child taps are handled by the listener set in getChildView instead.
		return false;
	}

	/**
	 * 一级标题按空格断行，第一行之后的部分使用 textSize 字号显示
	 * 
	 * @param titleTextView
	 */
	private void setStairTitleDisplay(TextView titleTextView, String title) {
		if (title != null && !title.equals("")) {
			int txtSize = (int) titleTextView.getTextSize();
			// Runs of spaces become newlines; e.g. "Unit1  Hello" becomes "Unit1\nHello", the
			// first segment has length 5, and the size span covers characters 5 to 11.
			title = title.replaceAll(" +", "\\\n");
			SpannableString ss = new SpannableString(title);

			String strArray[] = title.split("\\\n");
			// 对一级标题做断句操作
			ForegroundColorSpan spanFirst = null;
			AbsoluteSizeSpan spanTitleLast = null;
			ss.setSpan(spanFirst, 0, strArray[0].length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			spanTitleLast = new AbsoluteSizeSpan(textSize);
			ss.setSpan(spanTitleLast, strArray[0].length(), title.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			titleTextView.setText(ss);
		}

	}

	/**
	 * 一级菜单视图Holder
	 * 
	 */
	private class GroupViewHolder {
		public TextView firstTitle;
		public TextView lastTitle;
		public ImageView arrows;
		public View grey;
		public View white;
	}

	/**
	 * 二级菜单视图Holder
	 * 
	 */
	private class ChildViewHolder {
		public TextView firstTitle;
		public TextView lastTitle;
		public TextView page;
		public ImageView icon;
		public ImageView lastLine;
		public PerRelativeLayout layoutLastLine;
	}

}
