/*
 * Binds each function item to an inflated row: an icon from its url with a default image, the
 * title, and at most one reminder. The reminder is chosen in order: a non-zero number, else the
 * reminding text, else a red dot. The dot is for an item with a reminding id that has not yet been
 * stored under "common_type_center" in local storage, or one whose reminder is marked forever.
 * setHeaderOffset pads the first row's top and the last row's bottom.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LocalStorage;
import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab's function list: icon, title and the item's reminder (a number, a text, or a red
 * dot until a one-time reminder has been opened).
 */
public class ParentFunctionAdapter extends BaseAdapter {

    private final Context context;
    private List<ParentUserInfoFunctionItem> data = new ArrayList<ParentUserInfoFunctionItem>();
    private int headerTop;
    private int headerBottom;

    public ParentFunctionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParentUserInfoFunctionItem> data) {
        // A null list becomes an empty one, so getCount and getView need no null check.
        this.data = data == null ? new ArrayList<ParentUserInfoFunctionItem>() : data;
    }

    public List<ParentUserInfoFunctionItem> getData() {
        return data;
    }

    /** Extra space above the first row and below the last one, in px. */
    public void setHeaderOffset(int top, int bottom) {
        headerTop = top;
        headerBottom = bottom;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.parent_function_item, parent, false);
        ParentUserInfoFunctionItem item = data.get(position);
        // Padding is set on every bind, zero for middle rows, so a recycled row does not keep an
        // offset. With a single row, both offsets apply to it.
        view.setPadding(0, position == 0 ? headerTop : 0, 0, position == data.size() - 1 ? headerBottom : 0);
        ((AutoDownloadImgView) view.findViewById(R.id.parent_function_icon))
                .setImageUrl(item.getFunction_icon_url(), R.drawable.default_avatar_small);
        ((TextView) view.findViewById(R.id.parent_function_title)).setText(item.getFunction_title());
        TextView remind = (TextView) view.findViewById(R.id.parent_function_remind);
        View dot = view.findViewById(R.id.parent_function_dot);
        String number = item.getFunction_reminding_number();
        // A forever reminder never counts as opened, so its dot shows every time. Any other
        // reminder counts as opened once its reminding id is stored.
        boolean opened = !item.isFunction_reminding_forever()
                && LocalStorage.contains("common_type_center", item.getFunction_reminding_id());
        // Both are hidden first so a recycled row does not keep the previous item's badge.
        dot.setVisibility(View.GONE);
        remind.setVisibility(View.GONE);
        // "0" counts as no number: a count of "3" shows "3", while "0" falls through to the text
        // or the dot.
        if (!StringUtils.isEmpty(number) && !StringUtils.equals(number, "0")) {
            remind.setText(number);
            remind.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(item.getFunction_reminding_text())) {
            remind.setText(item.getFunction_reminding_text());
            remind.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(item.getFunction_reminding_id()) && !opened) {
            dot.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
