/*
 * Renders one collapsible unit group of a book: a title row with name, arrow, trial label and
 * position icon, and a list of units below it. bindGroup fills the row from a group and builds a
 * fresh PointReadUnitAdapter from the values stored by the setters. Clicks on the title either
 * toggle the group's expanded flag and the list's visibility, or hand the group to the listener
 * when its pay status is "pay". A group containing the current unit, matched against unitId, gets
 * a highlight color, a continue icon while collapsed and a visible position icon.
 */
package com.sybelio.jzt.pointread.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.pointread.adapter.PointReadUnitAdapter;
import com.sybelio.jzt.pointread.bean.ParentPointReadGroupInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadUnitInfo;
import com.sybelio.jzt.pointread.contract.PointReadGroupListener;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store a value and forward it only to an adapter that already exists. Values set before
 * bindGroup reach the adapter through bindGroup, and values set after it go straight to the
 * current adapter.
 */
public class ParentPointReadGroup4BookView extends RelativeLayout implements View.OnClickListener {

	private ListView unitList;
	private PointReadUnitAdapter adapter;
	private List<ParentPointReadUnitInfo> unitInfoList;
	private View titleLayout;
	private TextView arrowView;
	private Animation expandAnimation;
	private Animation collapseAnimation;
	private TextView nameText;
	private String bookId;
	private String bookName;
	/**
	 * Compared against each unit's id in containsCurrentUnit; it must be set before bindGroup to
	 * affect highlighting and the position icon.
	 */
	private String unitId;
	private boolean hasCurrentUnit;
	/**
	 * When true, expanding the group posts a 1101 event on the event bus.
	 */
	private boolean notifyOnExpand = false;
	private PointReadGroupListener listener;
	private ImageView positionIcon;
	/**
	 * These lists start empty rather than null, so bindGroup can hand them to the adapter before
	 * any setter has run.
	 */
	private ArrayList<String> bookIds = new ArrayList<String>();
	private ArrayList<String> unitIds = new ArrayList<String>();
	private ArrayList<String> lessonIds = new ArrayList<String>();
	private ArrayList<String> pointIds = new ArrayList<String>();
	private boolean showTry = false;
	private boolean showFlag = false;
	/**
	 * Read only in bindGroup; setUnlocked does not forward to an existing adapter, so it must be
	 * called before bindGroup to take effect.
	 */
	private boolean unlocked = false;
	private String bookCover, sdkCname;
	private TextView tryView;
	private View lineView;

	public ParentPointReadGroup4BookView(Context context) {
		super(context);
		initAnimations();
	}

	public ParentPointReadGroup4BookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		arrowView = (TextView) findViewById(R.id.parent_item_arrow);
		Drawable drawable = getResources().getDrawable(R.drawable.list_down);
		// setCompoundDrawables uses the drawable's bounds as given, so the bounds are set from the
		// minimum size first; the same step is repeated for every arrow drawable below.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		arrowView.setCompoundDrawables(null, null, drawable, null);
		nameText = (TextView) findViewById(R.id.parent_item_text_name);
		titleLayout = findViewById(R.id.parent_point_read_item_title);
		titleLayout.setOnClickListener(this);
		unitList = (ListView) findViewById(R.id.parent_point_read_lesson_unit_list);
		// The unit list starts hidden, and bindGroup then sets it from the group's expanded flag.
		unitList.setVisibility(View.GONE);
		lineView = (View) findViewById(R.id.parent_line_unit_2);
		tryView = (TextView) findViewById(R.id.parent_item_try);
		positionIcon = (ImageView) findViewById(R.id.parent_point_read_postion);
	}

	/**
	 * Requires onFinishInflate to have run, since it uses the child views found there. A new
	 * adapter is created on each call, so a listener given earlier through setListener is not
	 * passed to it. The sdkCname argument goes to setCname, while the stored field goes to
	 * setSdkCname; pressName reaches the adapter only here.
	 */
	public void bindGroup(ParentPointReadGroupInfo group, String pressName, boolean notifyOnExpand,
			boolean last, String bookId, String bookName, String sdkCname) {
		adapter = new PointReadUnitAdapter(getContext(), true);
		adapter.setUnlocked(unlocked);
		this.bookId = bookId;
		this.bookName = bookName;
		unitList.setAdapter(adapter);
		unitInfoList = group.getGroup_info_list();
		nameText.setText(group.getGroup_cname());
		if (unitInfoList != null && unitInfoList.size() > 0) {
			// The group's pay status is overwritten with the first unit's, so the "exp" and "pay"
			// checks below and in onClick follow the first unit; an empty or null list leaves it
			// unchanged.
			group.setPay_status(unitInfoList.get(0).getPay_status());
		}
		hasCurrentUnit = containsCurrentUnit();
		if (group.isExpaned()) {
			unitList.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(R.drawable.list_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			arrowView.setCompoundDrawables(null, null, drawable, null);
			//曾学习过的内容，展开后也显示小人图
			updatePositionIcon();
		} else {
			unitList.setVisibility(View.GONE);
			updatePositionIcon();
			// A collapsed group holding the current unit gets the continue icon left of the text,
			// the down arrow on the right, a single space as text and the highlight color; other
			// groups get the plain down arrow and the gray color.
			if(hasCurrentUnit){
				Drawable drawable = getResources().getDrawable(R.drawable.list_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				Drawable continueDrawable = getResources().getDrawable(R.drawable.lesson_continue_icon);
				continueDrawable.setBounds(0, 0, continueDrawable.getMinimumWidth(), continueDrawable.getMinimumHeight());
				arrowView.setCompoundDrawables(continueDrawable, null, drawable, null);
				arrowView.setText(" ");
				nameText.setTextColor(0xff54c265);
			}else{
				Drawable drawable = getResources().getDrawable(R.drawable.list_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				arrowView.setCompoundDrawables(null, null, drawable, null);
				nameText.setTextColor(0xff888888);
			}
		}
		// A trial ("exp") group always shows the plain down arrow and the trial label, replacing
		// the arrow set above even when the group is expanded or holds the current unit.
		if (StringUtils.equals(group.getPay_status(), "exp")) {
			Drawable drawable = getResources().getDrawable(R.drawable.list_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			arrowView.setCompoundDrawables(null, null, drawable, null);
			tryView.setVisibility(View.VISIBLE);
		} else {
			tryView.setVisibility(View.GONE);
		}
		this.notifyOnExpand = notifyOnExpand;
		// The group is stored as the title's tag so that onClick can read and change it.
		titleLayout.setTag(group);
		adapter.setBookId(this.bookId);
		adapter.setBookName(this.bookName);
		adapter.setCname(sdkCname);
		adapter.setUnitId(unitId);
		adapter.setUnitInfoList(unitInfoList);
		adapter.setBookIds(bookIds);
		adapter.setUnitIds(unitIds);
		adapter.setLessonIds(lessonIds);
		adapter.setPointIds(pointIds);
		adapter.setBookCover(bookCover);
		adapter.setSdkCname(this.sdkCname);
		adapter.setShowTry(showTry);
		adapter.setShowFlag(showFlag);
		adapter.setPressName(pressName);
		adapter.notifyDataSetChanged();
	}
	
	public void updatePositionIcon() {
		//小人显隐
		if(hasCurrentUnit){
			positionIcon.setVisibility(View.VISIBLE);
		}else{
			positionIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	private boolean containsCurrentUnit(){
		if(unitInfoList != null){
			// Returns on the first unit whose id equals unitId; a null or empty list gives false.
			for(ParentPointReadUnitInfo info : unitInfoList){
				if(StringUtils.equals(info.getUnit_id(),unitId)){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Object object = v.getTag();
		if (object instanceof ParentPointReadGroupInfo) {
			ParentPointReadGroupInfo group = (ParentPointReadGroupInfo) object;
			// Groups with pay status "pay" do not toggle; the click goes to the listener instead,
			// and nothing happens if no listener is set.
			if (StringUtils.equals(group.getPay_status(), "pay")) {
				if (listener != null) {
					listener.onGroupClick(group);
				}
			} else {
				// Collapsing restores the continue icon and the highlight color only for the
				// current-unit group; other groups keep the gray set when they were expanded. The
				// divider line is shown while collapsed and hidden while expanded.
				if (group.isExpaned()) {
					group.setExpaned(false);
					if(hasCurrentUnit){
						//曾学习过的,继续学习
						Drawable drawable = getResources().getDrawable(R.drawable.list_down);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						Drawable continueDrawable = getResources().getDrawable(R.drawable.lesson_continue_icon);
						continueDrawable.setBounds(0, 0, continueDrawable.getMinimumWidth(), continueDrawable.getMinimumHeight());
						arrowView.setCompoundDrawables(continueDrawable, null, drawable, null);
						arrowView.setText(" ");
					}else{
						Drawable drawable = getResources().getDrawable(R.drawable.list_down);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						arrowView.setCompoundDrawables(null, null, drawable, null);
					}
					
					if(hasCurrentUnit){
						nameText.setTextColor(0xff54c265);
					}
					unitList.setVisibility(View.GONE);
					lineView.setVisibility(View.VISIBLE);
				} else {
					group.setExpaned(true);
					Drawable drawable = getResources().getDrawable(R.drawable.list_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					arrowView.setCompoundDrawables(null, null, drawable, null);
					unitList.setVisibility(View.VISIBLE);
					if (notifyOnExpand) {
						EventBus.post(new EventBus.Event(1101));
					}
					nameText.setTextColor(0xff888888);
					lineView.setVisibility(View.GONE);
				}
				//体验
				if (StringUtils.equals(group.getPay_status(), "exp")) {
					// For trial groups the plain down arrow replaces whatever the toggle set, so
					// the arrow never changes direction for them.
					Drawable drawable = getResources().getDrawable(R.drawable.list_down);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					arrowView.setCompoundDrawables(null, null, drawable, null);
					tryView.setVisibility(View.VISIBLE);
				} else {
					tryView.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Builds two 100 ms rotations about the view's center, from 0 to 90 degrees and back, with
	 * fillAfter keeping the end angle.
	 */
	private void initAnimations() {
		expandAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		expandAnimation.setDuration(100);
		expandAnimation.setFillAfter(true);
		collapseAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		collapseAnimation.setDuration(100);
		collapseAnimation.setFillAfter(true);
	}

	public ArrayList<String> getBookIds() {
		return bookIds;
	}

	public void setBookIds(ArrayList<String> bookIds) {
		// The caller's list is kept by reference here rather than copied.
		this.bookIds = bookIds;
		if (adapter != null) {
			adapter.setBookIds(this.bookIds);
		}
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public ArrayList<String> getUnitIds() {
		return unitIds;
	}

	public void setUnitIds(ArrayList<String> unitIds) {
		this.unitIds = unitIds;
		if (adapter != null) {
			adapter.setUnitIds(this.unitIds);
		}
	}

	public void setLessonIds(ArrayList<String> lessonIds) {
		this.lessonIds = lessonIds;
		if (adapter != null) {
			adapter.setLessonIds(this.lessonIds);
		}
	}

	public void setPointIds(ArrayList<String> pointIds) {
		this.pointIds = pointIds;
		if (adapter != null) {
			adapter.setPointIds(pointIds);
		}
	}

	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
		if (adapter != null) {
			adapter.setBookCover(this.bookCover);
		}
	}

	public void setSdkCname(String sdkCname) {
		this.sdkCname = sdkCname;
		if (adapter != null) {
			adapter.setSdkCname(this.sdkCname);
		}
	}

	public void setShowTry(boolean showTry) {
		this.showTry = showTry;
		if (adapter != null) {
			adapter.setShowTry(this.showTry);
		}
	}

	public void setShowFlag(boolean showFlag) {
		this.showFlag = showFlag;
		if (adapter != null) {
			adapter.setShowFlag(this.showFlag);
		}
	}

	/**
	 * Forwards the listener only to the current adapter; after each bindGroup the new adapter has
	 * no listener until this is called again, while the group-click path reads the field directly.
	 */
	public void setListener(PointReadGroupListener listener) {
		this.listener = listener;
		if (adapter != null) {
			adapter.setListener(listener);
		}
	}

}
