/*
 * Declares what the book detail presenter needs from its screen: switching between loading,
 * success and error states, rendering the detail and the function grid, showing a progress
 * indicator and toasts, and a notice once a book has been added.
 */
package com.sybelio.jzt.pointread.presenter;

import com.sybelio.jzt.mvp.base.BaseView;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoDetail;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoItem;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoSdkInfo;
import com.sybelio.jzt.view.CustomErrorInfoView;

import java.util.List;

public interface BookDetailView extends BaseView {

    @Override
    void showState(CustomErrorInfoView.ErrorViewState state, String msg);

    void showDetail(ParentBookDetailFunInfoDetail detail);

    void showFunctions(ParentBookDetailFunInfoItem head,
                       List<ParentBookDetailFunInfoItem> body,
                       ParentBookDetailFunInfoSdkInfo sdkInfo);

    void showProgress(String msg);

    void showToast(String msg);

    void hideProgress();

    /**
     * Called when addBook's response arrives, before the progress is hidden and the success toast
     * is shown.
     */
    void onBookAdded();
}
