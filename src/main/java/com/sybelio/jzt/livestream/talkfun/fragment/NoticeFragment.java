/*
 * Shows the class notice and its time. setNotice stores the text and show writes it into the views
 * once they exist, so a notice set before onCreateView still appears when the view is created. The
 * layout is hidden while the notice is empty.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.jzt.R;

/** The teacher's notice of the class and when it was given; hidden while there is none. */
public class NoticeFragment extends Fragment {
    TextView noticeTv;
    TextView timeTv;
    RelativeLayout noticeLayout;

    private Unbinder unbinder;
    private String notice;
    private String time;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ht_notice_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Applies a notice stored before the view existed.
        show();
        return view;
    }

    public void setNotice(String notice, String time) {
        this.notice = notice;
        this.time = time;
        show();
    }

    void show() {
        // The views are null before onCreateView and after onDestroyView; then only the stored
        // values change.
        if (noticeLayout == null) return;
        noticeLayout.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        noticeTv.setText(notice);
        timeTv.setText(time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which show checks before writing.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }
}
