/*
 * Binds each announcement of the paged list into a reused or newly inflated item view, showing its
 * default flag, content and creation time. A click on the row starts the detail screen with that
 * announcement's id as an extra.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.AnnconcementDetailActivity;
import com.sybelio.jzt.api.AnnouncementListResponse.AnnouncementItem;
import com.sybelio.jzt.view.AnnouncementItemView;

/** The rows of the announcement list; a row opens its announcement. */
public class AccountAdapter extends PagedListAdapter<AnnouncementItem> {

    private final Context context;

    public AccountAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast without a check, so the list must hand back only views inflated
        // from this same layout.
        AnnouncementItemView view = (AnnouncementItemView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.announcement_item_view, parent, false));
        final AnnouncementItem item = items.get(position);
        view.setData(item.getIsDefault(), item.getContent(), item.getCreateTime());
        // The listener is set again on every bind, capturing this position's item, so a recycled
        // view opens the announcement it now shows and not the one it showed before.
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
