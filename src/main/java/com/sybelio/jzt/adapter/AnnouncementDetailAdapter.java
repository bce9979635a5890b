package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.AnnouncementDetailResponse.DetailItem;
import com.sybelio.jzt.view.AnnouncementDetailItemView;

import java.util.ArrayList;
import java.util.List;

/** The replies under an announcement. */
public class AnnouncementDetailAdapter extends BaseAdapter {

    private final Context context;
    private List<DetailItem> data = new ArrayList<DetailItem>();

    public AnnouncementDetailAdapter(Context context) {
        this.context = context;
    }

    public List<DetailItem> getData() {
        return data;
    }

    public void setData(List<DetailItem> items) {
        data = new ArrayList<DetailItem>();
        addData(items);
    }

    public void addData(List<DetailItem> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DetailItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnouncementDetailItemView view = (AnnouncementDetailItemView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.announcement_detail_item_view, parent, false));
        DetailItem item = data.get(position);
        view.setData(item.getAvatar(), item.getName(), item.getReplyName(), item.getCreateTime(),
                item.getIsTeacher(), item.getContent());
        return view;
    }
}
