/*
 * A bottom-tab view that inflates its own layout and reads its icon, title, text colour, margins,
 * animation switch and text size from the MainTabItem styled attributes. It can show a text badge
 * or a dot badge, one at a time. It takes over click handling: setOnClickListener keeps the
 * caller's listener and registers the view itself. onClick can then play a short bounce on the
 * inner layout first and drop taps while that bounce runs.
 */
package com.sybelio.jzt.view.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.utils.StringUtils;

public class MainTabItem extends RelativeLayout implements OnClickListener {

	private Context context;
	private RelativeLayout mTabMain;
	private ImageView mIcon;
	private TextView mTabName;
	private TextView mRedText;
	private TextView mRedImg;
	private OnClickListener onClickListener;
	private Boolean isShowAnim;
	private boolean isAniming = false;

	public MainTabItem(Context context) {
		this(context, null);
	}

	public MainTabItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainTabItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(attrs, defStyle);

	}

	private void initView(AttributeSet attrs, int defStyle) {
		View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item, this, true);
		mTabMain = (RelativeLayout) v.findViewById(R.id.activity_main_bottom_tab_main_layout);
		mIcon = (ImageView) v.findViewById(R.id.activity_main_bottom_tab_main_img);
		mTabName = (TextView) v.findViewById(R.id.activity_main_bottom_tab_main_title);
		mRedText = (TextView) v.findViewById(R.id.activity_main_bottom_tab_main_red_view);
		mRedImg = (TextView) v.findViewById(R.id.activity_main_bottom_tab_main_red_img);

		// 下标为 R.styleable.MainTabItem 中属性的位置
		TypedArray attArr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MainTabItem, defStyle, 0);
		// Indices read below: 0 icon, 1 title, 2 text colour, 3 title margin, 4 icon margin, 5
		// animation switch, 6 text size.
		mIcon.setBackgroundResource(attArr.getResourceId(0, R.drawable.button_main_activity_bottom_tab_notify1));
		setMargin(attArr, 3, mTabName, 7f);
		setMargin(attArr, 4, mIcon, 5f);
		mTabName.setText(attArr.getText(1));
		ColorStateList colorStateList = attArr.getColorStateList(2);

		// Falls back to the app's tab colour list when attribute 2 is absent.
		mTabName.setTextColor(null == colorStateList ? getResources().getColorStateList(R.color.parent_main_tab_color) : colorStateList);

		isShowAnim = attArr.getBoolean(5, true);

		// The default is 10sp converted to pixels with the display metrics; the result then passes
		// through StringUtils.dip2px and into setTextSize, which reads its argument as sp.
		int pixelSize = attArr.getDimensionPixelSize(6,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
		mTabName.setTextSize(StringUtils.dip2px(context, pixelSize));
		// Recycling returns the TypedArray to the pool, so it must come after the last attribute
		// read.
		attArr.recycle();
	}

	/**
	 * Sets only the bottom margin and zeroes the other three. The default is in sp; for example, 7
	 * at a scaled density of 2 gives 14px.
	 */
	private void setMargin(TypedArray v, int index, View child, float defaultCount) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();

		int bottomMargin = v.getDimensionPixelSize(index,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultCount, getResources().getDisplayMetrics()));

		lp.setMargins(0, 0, 0, bottomMargin);
		child.setLayoutParams(lp);
		invalidate();
	}

	public ImageView getTabIcon() {
		return mIcon;
	}

	public void setTabIcon(Drawable drawable) {
		mIcon.setBackground(drawable);
	}

	public void setTabName(String name) {
		mTabName.setText(name);
	}

	public TextView getTabName() {
		return mTabName;
	}

	public String getTabNameStr() {
		return mTabName.getText().toString();
	}

	public void cancelRedText() {
		mRedText.setVisibility(View.GONE);
	}

	public void cancelRedImg() {
		mRedImg.setVisibility(View.GONE);
	}

	/**
	 * The text and dot badges exclude each other: each show method hides the other badge.
	 */
	public void setRedText(String str) {
		mRedText.setText(str);
		mRedText.setVisibility(View.VISIBLE);
		mRedImg.setVisibility(View.GONE);
	}

	public void clearRedImg() {
		mRedText.setVisibility(View.GONE);
		mRedImg.setVisibility(View.GONE);
	}

	public void showRedImg() {
		mRedText.setVisibility(View.GONE);
		mRedImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Registers this view as the real listener and keeps l, so every click goes through
		// onClick below. Passing null keeps the view clickable but stops forwarding.
		super.setOnClickListener(this);
		onClickListener = l;
	}

	public String getRedInfo() {
		// "0"代表没有红点
		if (mRedText.getVisibility() == View.GONE && mRedImg.getVisibility() == View.GONE) {
			return "0";
		} else if (mRedText.getVisibility() == View.VISIBLE) {
			return mRedText.getText().toString();
		} else if (mRedImg.getVisibility() == View.VISIBLE) {
			return "dot";
		} else {
			return "0";
		}
	}

	@Override
	public void onClick(View v) {

		if (!isShowAnim) {
			if (onClickListener != null)
				onClickListener.onClick(v);
		} else {
			// With animation on, a tap during a running bounce is ignored, not queued; without a
			// listener nothing runs.
			if (onClickListener != null && !isAniming) {
				playBounceAnimation(mTabMain);
				onClickListener.onClick(v);
			}
		}

	}

	private void playBounceAnimation(View view) {
		// The flag is set before start, so a second tap arriving before onAnimationStart is
		// already blocked; the end and cancel callbacks clear it.
		isAniming = true;

		AnimatorSet set = new AnimatorSet();
		// Both axes step through 1, 1.3, 0.8, 1.1 and 1 over 400ms at even speed, so each of the
		// four steps takes 100ms.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 0.8f, 1.1f, 1.0f);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 0.8f, 1.1f, 1.0f);

		set.setDuration(400);
		set.setInterpolator(new LinearInterpolator());
		set.playTogether(animator1, animator2);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isAniming = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				isAniming = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isAniming = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				isAniming = false;
			}
		});

		set.start();
	}
}
