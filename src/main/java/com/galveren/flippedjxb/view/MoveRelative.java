/*
 * A RelativeLayout that, on first attach, inflates a layout with a text view showing the translate
 * string and adds it as its child. As a touch listener on a view laid out with
 * RelativeLayout.LayoutParams, it drags that view by rewriting its left and top margins. The
 * position is clamped to the screen size read at inflation. On release it reports the final
 * margins to OnMoveListener.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;

public class MoveRelative extends RelativeLayout implements OnTouchListener {

	private TextView textView;
	/**
	 * The text shown in the inflated text view. Changing it only updates the display through
	 * refreshText.
	 */
	private String translate = "";
	private int touchOffsetX = 0;
	private int touchOffsetY;
	private int x, y;
	/**
	 * The screen size used as drag bounds. These are set in initViews, so they are zero until the
	 * first attach.
	 */
	int parentHeight;
	private int parentWidth;
	private OnMoveListener listener;
	View contentView;
	Context context;

	public MoveRelative(Context context) {
		super(context);
		this.context = context;
	}

	public MoveRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setLayoutParamsListener(OnMoveListener listener) {
		this.listener = listener;
	}

	public String getTranlate() {
		return translate;
	}

	public void setTranlate(String translate) {
		this.translate = translate;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-attaching keeps the existing content view, so the layout is inflated and added only
		// once.
		if (contentView != null) {
			return;
		}
		contentView = View.inflate(context,
				R.layout.ienglish_move_relative, null);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(lParams);
		initViews();
	}

	private void initViews() {
		textView = (TextView) contentView
				.findViewById(R.id.ienglish_move_relative_tv);
		textView.setText(translate);
		parentWidth = ScreenMetrics.getScreenWidth(context);
		parentHeight = ScreenMetrics.getScreenHeight(context);
		contentView.post(new InitPositionTask(this));
		addView(contentView);
	}

	/**
	 * textView is assigned during the first attach, so this may be called only after the view has
	 * been attached.
	 */
	public void refreshText() {
		textView.setText(translate);
		contentView.post(new RefreshTextTask(this));
	}

	/**
	 * Assumes view uses RelativeLayout.LayoutParams. setLayoutParams requests a new layout with
	 * the changed margins.
	 */
	final void moveView(View view, int leftMargion, int topMargion) {
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.topMargin = topMargion;
		lp.leftMargin = leftMargion;
		view.setLayoutParams(lp);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int rawY = (int) event.getRawY();
		int rawX = (int) event.getRawX();
		LayoutParams lp;
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lp = (LayoutParams) v.getLayoutParams();
			// Stores the offset between the finger and the current margins, so later moves keep
			// the view under the same point of the finger.
			touchOffsetY = rawY - lp.topMargin;
			touchOffsetX = rawX - lp.leftMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			// Negative positions snap to 1, and positions past the far edge snap to screen size
			// minus view size. Example: parentHeight 1920, view height 120, rawY 1900 and offset
			// 20 give y 1880, which is clamped to 1800.
			y = rawY - touchOffsetY;
			x = rawX - touchOffsetX;
			if (y < 0) {
				y = 1;
			}
			if (y > parentHeight - v.getHeight()) {
				y = parentHeight - v.getHeight();
			}

			if (x < 0) {
				x = 1;
			}

			if (x > parentWidth - v.getWidth()) {
				x = parentWidth - v.getWidth();
			}

			moveView(v, x, y);
			break;
		case MotionEvent.ACTION_UP:
			y = rawY - touchOffsetY;
			x = rawX - touchOffsetX;

			if (y < 0) {
				y = 1;
			}
			if (y > parentHeight - v.getHeight()) {
				y = parentHeight - v.getHeight();
			}
			if (x < 0) {
				x = 1;
			}

			if (x > parentWidth - v.getWidth()) {
				x = parentWidth - v.getWidth();
			}
			moveView(v, x, y);
			// listener must be set before the first drag ends, because it is called
			// unconditionally here.
			listener.onMoved(x, y);
			break;
		}
		// Consumes every event so the whole gesture reaches this listener.
		return true;
	}

	public interface OnMoveListener {
		void onMoved(int leftMargen, int topMargen);
	}
}
