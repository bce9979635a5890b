/*
 * A popup that lists labelled choices as tappable rows under an optional title and reports which
 * row was tapped. The constructor finds the title and list views in a ready-made content view,
 * then inflates one row per ValueHolder and binds each row's click to the shared
 * ItemSelectListener. The static factories inflate that content view, set the width of its inner
 * panel, wrap each raw item in a ValueHolder with a display label, and pass the list to the
 * constructor. Callers register the listener, may highlight a row with setSelectedIndex, and place
 * the window with showAtView or showAtViewWithOffset.
 */
package com.sybelio.library.live.widget.common;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.ui.PopupLocationUtils;
import com.sybelio.library.live.model.ValueHolder;
import com.sybelio.library.live.socket.kodec.StreamItem;

import java.util.ArrayList;
import java.util.List;

public class ChoosePopupWindow<T> extends PopupWindow {

	private TextView titleView;
	private LinearLayout itemContainer;

	public void setSelectListener(ItemSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	private ItemSelectListener selectListener;

	/**
	 * The last constructor argument true makes the window focusable, and the transparent
	 * ColorDrawable lets the content's own background show while taps outside the window can close
	 * it.
	 */
	public ChoosePopupWindow(View contentView, String title,
			final List<ValueHolder<T>> items) {
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));

		setOutsideTouchable(true);
		setTouchable(true);

		RelativeLayout titleLayout = (RelativeLayout) contentView
				.findViewById(R.id.info_title_layout);

		// A blank or null title hides the whole title bar; createSpeedPopup passes null for this
		// reason, so titleView stays null for that popup.
		if (com.sybelio.library.live.core.util.StringUtils.isBlank(title)) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleView = (TextView) contentView.findViewById(R.id.info_title);
			titleView.setText(title);
		}

		itemContainer = (LinearLayout) contentView
				.findViewById(R.id.info_list);

		for (int i = 0; i < items.size(); i++) {
			// index and item are copied into finals so each row's listener keeps its own position
			// and holder rather than the loop variable.
			final int index = i;
			final ValueHolder<T> item = items.get(i);
			View view = View.inflate(contentView.getContext(),
					R.layout.open_class_pop_choose_item, null);
			TextView nameView = (TextView) view.findViewById(R.id.info_name);
			nameView.setText(item.message);
			itemContainer.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setSelectListener can be called after
					// construction and still takes effect for every row.
					if (selectListener != null) {
						// the whole holder is handed to the listener, not only its value
						selectListener.onItemSelected(index, item);
					}
				}
			});
		}
	}

	/**
	 * Rows are the container's children in list order, so index matches the position passed to the
	 * listener; an index outside the range, such as -1, clears every row's selected state.
	 */
	public void setSelectedIndex(int index) {
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			itemContainer.getChildAt(i).setSelected(i == index);
		}
	}

	/**
	 * Returns without showing when there is no anchor or content view; element 0 of the computed
	 * array is used as x and element 1 as y, and y is pushed down by a fixed dimension so the
	 * popup sits below the anchor's line rather than on it.
	 */
	public void showAtView(View anchor) {
		if (anchor == null || getContentView() == null) {
			return;
		}
		int[] xOff = PopupLocationUtils.calculatePopupLocation(anchor,
				getContentView());
		xOff[1] += getContentView().getContext().getResources()
				.getDimensionPixelSize(R.dimen.live_open_class_line_top_margin);
		showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, xOff[0], xOff[1]);
	}

	/**
	 * Same placement as showAtView, with x added to the horizontal position; for example a
	 * computed x of 200 and an x of -30 places the popup at 170.
	 */
	public void showAtViewWithOffset(View anchor, int x) {
		if (anchor == null || getContentView() == null) {
			return;
		}
		int[] xOff = PopupLocationUtils.calculatePopupLocation(anchor,
				getContentView());
		xOff[1] += getContentView().getContext().getResources()
				.getDimensionPixelSize(R.dimen.live_open_class_line_top_margin);
		xOff[0] += x;
		showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, xOff[0], xOff[1]);
	}


	/**
	 * The content is inflated against container only to get matching layout parameters; it is not
	 * attached, because the PopupWindow owns it.
	 */
	public static ChoosePopupWindow createVideoSourcePopup(ViewGroup container,
														   List<StreamItem> items) {
		View contentView = LayoutInflater.from(container.getContext()).inflate(
				R.layout.open_class_pop_choose_view, container, false);

		RelativeLayout lineView = (RelativeLayout) contentView
				.findViewById(R.id.info_view);

		// The inner panel's parameters are cast to LinearLayout.LayoutParams, so the layout must
		// keep that panel inside a LinearLayout or this cast fails.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView
				.getLayoutParams();

		lp.width = container.getContext().getResources()
				.getDimensionPixelSize(R.dimen.live_open_class_line_view_width);

		lineView.setLayoutParams(lp);

		List<ValueHolder<StreamItem>> mList = new ArrayList<ValueHolder<StreamItem>>();

		// Each stream shows its name but the holder keeps the whole StreamItem as value for the
		// listener.
		for (StreamItem item : items) {
			ValueHolder<StreamItem> tempHolder = new ValueHolder<StreamItem>();
			tempHolder.message = item.name;
			tempHolder.value = item;
			mList.add(tempHolder);
		}

		return new ChoosePopupWindow<StreamItem>(contentView, "视频源选择", mList);
	}

	/**
	 * Differs from createVideoSourcePopup only in replacing the content view's parameters with
	 * WRAP_CONTENT in both directions before the window is built.
	 */
	public static ChoosePopupWindow createWrappedVideoSourcePopup(ViewGroup container,
														   List<StreamItem> items) {
		View contentView = LayoutInflater.from(container.getContext()).inflate(
				R.layout.open_class_pop_choose_view, container, false);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout lineView = (RelativeLayout) contentView
				.findViewById(R.id.info_view);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView
				.getLayoutParams();

		lp.width = container.getContext().getResources()
				.getDimensionPixelSize(R.dimen.live_open_class_line_view_width);

		lineView.setLayoutParams(lp);

		List<ValueHolder<StreamItem>> mList = new ArrayList<ValueHolder<StreamItem>>();

		for (StreamItem item : items) {
			ValueHolder<StreamItem> tempHolder = new ValueHolder<StreamItem>();
			tempHolder.message = item.name;
			tempHolder.value = item;
			mList.add(tempHolder);
		}

		return new ChoosePopupWindow<StreamItem>(contentView, "视频源选择", mList);
	}

	public static ChoosePopupWindow createSpeedPopup(ViewGroup container,
													 List<String> items) {
		View contentView = LayoutInflater.from(container.getContext()).inflate(
				R.layout.open_class_pop_choose_view, container, false);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout lineView = (RelativeLayout) contentView
				.findViewById(R.id.info_view);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView
				.getLayoutParams();

		lp.width = container.getContext()
				.getResources()
				.getDimensionPixelSize(R.dimen.live_open_class_speed_view_width);

		lineView.setLayoutParams(lp);

		List<ValueHolder<String>> mList = new ArrayList<ValueHolder<String>>();

		// Labels get an "x" suffix while the value stays the raw string, so an item "1.5" shows as
		// "1.5x" and reports "1.5".
		for (String item : items) {
			ValueHolder<String> tempHolder = new ValueHolder<String>();
			tempHolder.message = item + "x";
			tempHolder.value = item;
			mList.add(tempHolder);
		}

		return new ChoosePopupWindow<String>(contentView, null, mList);
	}

	public interface ItemSelectListener<T> {
		void onItemSelected(int index, T t);
	}

}
