/*
 * Builds a list of the entries' descriptions in a focusable popup at a given screen position and
 * returns the popup so the caller can dismiss it. A tap closes the popup first, then either hands
 * the entry to listener or opens the entry's url with sid added as a parameter. A null entry list
 * is treated as empty, giving an empty popup.
 */
package com.sybelio.jzt.activity.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.bean.ParentBottomMenuData;
import com.sybelio.jzt.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The second level of a group page's bottom menu: its entries over the tapped first-level entry;
 * a tap opens the entry's page for the child (sid) and closes the list. listener, when given,
 * hears the tapped entry instead.
 */
public class SecondaryMenuPopup {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(ParentBottomMenuData item);
    }

    private final Context context;
    private final List<ParentBottomMenuData> items;
    private final OnMenuItemClickListener listener;
    private final String sid;

    public SecondaryMenuPopup(Context context, List<ParentBottomMenuData> items, OnMenuItemClickListener listener, String sid) {
        this.context = context;
        // Keeps a null list from failing in show's loop and in the tap lookup.
        this.items = items == null ? new ArrayList<ParentBottomMenuData>() : items;
        this.listener = listener;
        this.sid = sid;
    }

    public PopupWindow show(View anchor, int x, int y) {
        List<String> names = new ArrayList<>();
        for (ParentBottomMenuData item : items) {
            names.add(item.getItem_desc());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into items because names was built from items in the same
                // order.
                ParentBottomMenuData item = items.get(position);
                popup.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(item);
                } else {
                    ParentNavigator.openUrl(context, UrlUtils.addParam(item.getItem_url(), "sid", sid));
                }
            }
        });
        // With NO_GRAVITY, x and y are offsets from the window's top-left corner.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        return popup;
    }
}
