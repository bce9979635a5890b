/*
 * Shows a list popup pinned to the top of an activity and draws each row from mainList, using the
 * index-aligned hasUnits flags to tell heading rows from unit rows. showTop builds the popup,
 * wires the inner adapter into its ListView and shows it, so dismiss, getListView and getAdapter
 * depend on it having run with a non-empty list first. The adapter and the outer class share the
 * selected field, and the adapter reads the outer lists directly.
 */
package com.galveren.ienglish.book.pop;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveren.flippedjxb.utils.DensityUtil;
import com.galveren.ienglish.book.R;

import java.util.ArrayList;

public class TopPopWindow {
	private String name;
	/**
	 * Starts as the constructor value; the adapter's setSelectedPosition overwrites it and
	 * getselectedPosition reads it back.
	 */
	private int selected;
	private Activity context;
	private ArrayList<String> mainList;
	/**
	 * Index-aligned with mainList and needs at least as many entries; "1" or "0" marks a heading
	 * row, and any other value marks a unit row whose text is split at "@".
	 */
	private ArrayList<String> hasUnits;
	private MyListAdapter myListAdapter;
	private ListView listView;
	private int resource;
	private PopupWindow pop_catalog;
	private ImageView right;
	private String titleName;
	private int layoutResource;

	/**
	 * Only stores arguments. resource is the popup layout holding pc_listview and picsearch_title,
	 * and layoutResource is the id of an activity view used as the anchor.
	 */
	public TopPopWindow(Activity context, int resource, int layoutResource, ArrayList<String> mainList, int selected,
			String title, ArrayList<String> hasUnits) {
		this.context = context;
		this.mainList = mainList;
		this.selected = selected;
		this.resource = resource;
		this.titleName = title;
		this.layoutResource = layoutResource;
		this.hasUnits = hasUnits;
	}

	@SuppressWarnings("deprecation")
	public void showTop() {

		// With an empty list no popup is built, so pop_catalog, listView and myListAdapter stay
		// null and the title becomes "".
		if (mainList.size() > 0) {
			// The title is always the first entry, not the selected one.
			name = mainList.get(0);
			float hheight = DensityUtil.getHeightInPx(context);
			pop_catalog = new PopupWindow(context);
			View view = context.getLayoutInflater().inflate(resource, null);
			pop_catalog.setContentView(view);
			pop_catalog.setWidth(LayoutParams.MATCH_PARENT);
			// Two thirds of the screen height in pixels, e.g. 1920 gives 1280.
			pop_catalog.setHeight((int) (hheight * 2 / 3.0f));
			pop_catalog.setFocusable(true);
			pop_catalog.setAnimationStyle(R.style.updownAnimTop);
			listView = (ListView) view.findViewById(R.id.pc_listview);
			myListAdapter = new MyListAdapter();
			myListAdapter.setSelectedPosition(selected);
			listView.setAdapter(myListAdapter);
			TextView title = (TextView) view.findViewById(R.id.picsearch_title);
			title.setText(titleName);
			// Drawn at the top of the window that holds the anchor view, with no offset.
			pop_catalog.showAtLocation((View) context.findViewById(layoutResource), Gravity.TOP, 0, 0);

		} else {
			name = "";
		}

	}

	public String getTitleText() {

		return name;
	}

	public int getselectedPosition() {

		return selected;
	}

	public ListView getListView() {

		return listView;
	}

	public void dismiss() {
		pop_catalog.dismiss();
	}

	public MyListAdapter getAdapter() {
		return myListAdapter;
	}

	public class MyListAdapter extends BaseAdapter {

		public MyListAdapter() {
			super();

		}

		@Override
		public int getCount() {
			return mainList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;

		}

		public void setSelectedPosition(int position) {
			selected = position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			View view = View.inflate(context, R.layout.ienglish_lv_danyuan2, null);

			TextView tv_danyuan2 = (TextView) view.findViewById(R.id.tv_danyuan2);
			TextView tvUnit = (TextView) view.findViewById(R.id.tv_unite);

			// If hasUnits is null, this raw text is all the row gets and tvUnit keeps its layout
			// default.
			tv_danyuan2.setText(mainList.get(position));
			if (hasUnits != null) {
				// Heading rows are bold and red; replace changes every "MODULE", so "MODULE 1"
				// shows as "Module 1".
				if (hasUnits.get(position).equals("1") || hasUnits.get(position).equals("0")) {
					tv_danyuan2.getPaint().setFakeBoldText(true);
					tv_danyuan2.setTextColor(Color.parseColor("#DA4D4D"));
					if (mainList.get(position).startsWith("MODULE")) {
						tv_danyuan2.setText(mainList.get(position).replace("MODULE", "Module"));
					} else {
						tv_danyuan2.setText(mainList.get(position));
					}
				} else {
					// "Unit 1@Hello" gives tvUnit "Unit 1 - " and main text "Hello"; "Unit 1@"
					// splits to one part, since split drops trailing empties, so tvUnit shows
					// "Unit 1" and the main text is blank.
					String[] str = mainList.get(position).split("@");
					if (str.length == 2) {
						tvUnit.setText(str[0] + " - ");
						tv_danyuan2.setText(str[1]);
					} else {
						tvUnit.setText(mainList.get(position).replace("@", ""));
						tv_danyuan2.setText("");
					}
				}

			}
			return view;
		}

	}

}
