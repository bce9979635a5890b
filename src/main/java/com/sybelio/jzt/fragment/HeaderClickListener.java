package com.sybelio.jzt.fragment;

import android.content.Intent;

import com.sybelio.jzt.activity.SelectClasstListActivity;
import com.sybelio.jzt.view.CommonHeaderView;

/** The notification tab's header: its right button ("家长圈") picks a class to open its parent circle. */
class HeaderClickListener implements CommonHeaderView.OnButtonClickListener {

    private final NotificationFragment fragment;

    HeaderClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int which) {
        if (which == CommonHeaderView.BUTTON_RIGHT) {
            fragment.startActivity(new Intent(fragment.getActivity(), SelectClasstListActivity.class));
        }
    }
}
