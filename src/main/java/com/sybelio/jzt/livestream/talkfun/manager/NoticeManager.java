package com.sybelio.jzt.livestream.talkfun.manager;

import com.sybelio.jzt.livestream.talkfun.fragment.NoticeFragment;

/** Keeps the class's latest notice and shows it on the notice page when that page opens. */
public class NoticeManager {
    private final NoticeFragment fragment;
    private String notice;
    private String time;

    public NoticeManager(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    public void onNotice(String notice, String time) {
        this.notice = notice;
        this.time = time;
    }

    public void refresh() {
        fragment.setNotice(notice, time);
    }
}
