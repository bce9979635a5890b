/*
 * Draws a book's functions, each cell an icon, a name and a try mark. setItems and setSdk only
 * store their values, so the caller redraws afterwards. sdk starts empty, which counts as not
 * waiyan.
 */
package com.sybelio.jzt.pointread.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoItem;
import com.sybelio.jzt.pointread.constant.PointReadType;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The functions of a book (point-read, word list, follow-read, ...): icon, name and, for a
 * function not bought yet, the "try" mark. The waiyan SDK's functions come with a local icon.
 */
public class PointReadFunAdapter extends BaseAdapter {
    private final Context context;
    private List<ParentBookDetailFunInfoItem> items = new ArrayList<>();
    private String sdk = "";

    public PointReadFunAdapter(Context context) {
        this.context = context;
    }

    public List<ParentBookDetailFunInfoItem> getItems() {
        return items;
    }

    public void setItems(List<ParentBookDetailFunInfoItem> items) {
        this.items = items == null ? new ArrayList<ParentBookDetailFunInfoItem>() : items;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_point_read_fun_item, parent, false);
        }
        ParentBookDetailFunInfoItem item = items.get(position);
        AutoDownloadImgView icon = (AutoDownloadImgView) convertView.findViewById(R.id.parent_fun_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.parent_fun_item_name);
        TextView tryView = (TextView) convertView.findViewById(R.id.parent_fun_item_try);
        // A local icon resource wins over the image url. 0 means no resource was set, so the url
        // is downloaded instead.
        if (item.imageResource != 0) {
            icon.setImageResource(item.imageResource);
        } else {
            icon.setImageUrl(item.img_url);
        }
        name.setText(label(item.function_key));
        // The try mark needs the status not_purchased and an sdk other than waiyan, so under
        // waiyan it never shows.
        tryView.setVisibility("not_purchased".equals(item.status) && !"waiyan".equals(sdk) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Maps a function key to its display label by scanning PointReadType. An empty or null key
     * gives an empty label, and a key with no matching type is shown as it is.
     */
    private static String label(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The first type whose key equals the given key wins.
        for (PointReadType type : PointReadType.values()) {
            if (type.getKey().equals(key)) {
                return type.getLabel();
            }
        }
        return key;
    }
}
