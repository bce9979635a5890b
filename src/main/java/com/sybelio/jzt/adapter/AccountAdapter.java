package com.sybelio.jzt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.AnnconcementDetailActivity;
import com.sybelio.jzt.api.AnnouncementListResponse.AnnouncementItem;
import com.sybelio.jzt.view.AnnouncementItemView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the announcement list; a row opens its announcement. */
public class AccountAdapter extends BaseAdapter {

    private final Context context;
    private List<AnnouncementItem> data = new ArrayList<AnnouncementItem>();

    public AccountAdapter(Context context) {
        this.context = context;
    }

    public List<AnnouncementItem> getData() {
        return data;
    }

    public void setData(List<AnnouncementItem> items) {
        data = new ArrayList<AnnouncementItem>();
        addData(items);
    }

    public void addData(List<AnnouncementItem> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AnnouncementItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnouncementItemView view = (AnnouncementItemView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.announcement_item_view, parent, false));
        final AnnouncementItem item = data.get(position);
        view.setData(item.getIsDefault(), item.getContent(), item.getCreateTime());
        view.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnnconcementDetailActivity.class);
                intent.putExtra(AnnconcementDetailActivity.EXTRA_ANNOUNCEMENT_ID, item.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
