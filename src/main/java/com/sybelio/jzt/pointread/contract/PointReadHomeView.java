package com.sybelio.jzt.pointread.contract;

import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.view.CustomErrorInfoView;

import java.util.List;

/** The point-read shelf as its presenter drives it. */
public interface PointReadHomeView {
    void onBooksLoading();

    void onBooksLoaded(List<ParentPointReadBook> bookList);

    void showShelfState(CustomErrorInfoView.ErrorViewState errorViewState, String msg);

    void onBannerInfoLoaded(ParentBannerInfo bannerInfo);

    /** The page title and the footer (report / ranking) links. */
    void showHeader(String headTitle, String footerText, String footerLink);

    void showSubHeader(String subTitle, String footerText, String footerLink);

    void reportEvent(String eventId, String cpu1, String cpu2);

    void validateParams(String from, String type, String action);
}
