/*
 * Fills each reply row, reused or newly inflated, from the reply at that position of the paged
 * list: avatar, name, replied-to name, time, teacher flag and content. The rows have no click
 * handling.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.AnnouncementDetailResponse.DetailItem;
import com.sybelio.jzt.view.AnnouncementDetailItemView;

/** The replies under an announcement. */
public class AnnouncementDetailAdapter extends PagedListAdapter<DetailItem> {

    private final Context context;

    public AnnouncementDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast without a check, so only views of this layout may come back.
        AnnouncementDetailItemView view = (AnnouncementDetailItemView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.announcement_detail_item_view, parent, false));
        DetailItem item = items.get(position);
        view.setData(item.getAvatar(), item.getName(), item.getReplyName(), item.getCreateTime(),
                item.getIsTeacher(), item.getContent());
        return view;
    }
}
