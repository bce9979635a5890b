/*
 * Drives a book detail screen. loadBook puts the view into a loading state and asks the model to
 * fetch. The model reports back through the RequestCallback methods, and onSuccess then reads the
 * fetched detail from the model and pushes header, function items and detail to the view. For
 * books whose sdk info reads "waiyan", the function grid is built locally instead of being taken
 * from the response body. addBook runs on its own path through an rx Observer, showing progress
 * and then a toast for the outcome.
 */
package com.sybelio.jzt.pointread.presenter;

import android.content.Context;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.mvp.base.RequestModel;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfo;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoItem;
import com.sybelio.jzt.pointread.model.ApiThrowable;
import com.sybelio.jzt.pointread.model.BookDetailModel;
import com.sybelio.jzt.pointread.model.BookDetailModelImpl;
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter the view calls and as the callback the model reports to, so
 * loadBook passes this object itself to the model.
 */
public class BookDetailPresenterImpl implements RequestModel.RequestCallback, BookDetailPresenter {
    private BookDetailView view;
    private BookDetailModel model;

    /**
     * The context argument is not kept; only the view is stored.
     */
    public BookDetailPresenterImpl(Context context, BookDetailView bookDetailView) {
        this(bookDetailView);
    }

    public BookDetailPresenterImpl(BookDetailView view) {
        this.view = view;
        model = new BookDetailModelImpl();
    }


    @Override
    public void loadBookDetail() {
        // Reads whatever the last successful load left in the model; if that is null the method
        // does nothing and the view keeps its previous state, such as LOADING.
        ParentBookDetailFunInfo detailFunInfo = model.getBookDetail();
        if (detailFunInfo != null) {
            // The "waiyan" branch replaces the server body with the five fixed items from
            // buildFunctionItems, all carrying the head's status; if head is null there, no
            // functions are shown, but the detail and the SUCCESS state still follow.
            if(detailFunInfo.piclisten_info != null && !StringUtils.isEmpty(detailFunInfo.piclisten_info.sdk) && StringUtils.equals(detailFunInfo.piclisten_info.sdk, "waiyan")){
                if(detailFunInfo.head != null){
                    List<ParentBookDetailFunInfoItem> items = buildFunctionItems(detailFunInfo.head.status);
                    view.showFunctions(detailFunInfo.head, items, detailFunInfo.piclisten_info);
                }
            }else {
                view.showFunctions(detailFunInfo.head, detailFunInfo.body, detailFunInfo.piclisten_info);
            }
            view.showDetail(detailFunInfo.getDetail());
            view.showState(CustomErrorInfoView.ErrorViewState.SUCCESS, "");
        }
    }

    /**
     * Returns a new list on each call, in the order tape, see video, speech practice, speech test,
     * talk, each marked NATIVE and given the same status, so a null status is copied into all
     * five.
     */
    public List<ParentBookDetailFunInfoItem> buildFunctionItems(String status) {
        List<ParentBookDetailFunInfoItem> fakeList = new ArrayList<ParentBookDetailFunInfoItem>();
        ParentBookDetailFunInfoItem item0 = new ParentBookDetailFunInfoItem();
        item0.function_type = "NATIVE";
        item0.function_key = ThirdPartyFunctionKeys.TAPE;
        item0.imageResource = R.drawable.parent_waiyan_tape;
        item0.status = status;
        fakeList.add(item0);

        ParentBookDetailFunInfoItem item1 = new ParentBookDetailFunInfoItem();
        item1.function_type = "NATIVE";
        item1.function_key = ThirdPartyFunctionKeys.SEE_VIDEO;
        item1.imageResource = R.drawable.parent_waiyan_see_video;
        item1.status = status;
        fakeList.add(item1);

        ParentBookDetailFunInfoItem item2 = new ParentBookDetailFunInfoItem();
        item2.function_type = "NATIVE";
        item2.function_key = ThirdPartyFunctionKeys.SPEECH_PRACTICE;
        item2.imageResource = R.drawable.parent_waiyan_speech_practice;
        item2.status = status;
        fakeList.add(item2);

        ParentBookDetailFunInfoItem item3 = new ParentBookDetailFunInfoItem();
        item3.function_type = "NATIVE";
        item3.function_key = ThirdPartyFunctionKeys.SPEECH_TEST;
        item3.imageResource = R.drawable.parent_waiyan_speech_test;
        item3.status = status;
        fakeList.add(item3);

        ParentBookDetailFunInfoItem item4 = new ParentBookDetailFunInfoItem();
        item4.function_type = "NATIVE";
        item4.function_key = ThirdPartyFunctionKeys.TALK;
        item4.imageResource = R.drawable.parent_waiyan_talk;
        item4.status = status;
        fakeList.add(item4);
        return fakeList;
    }

    @Override
    public void onSuccess() {
        loadBookDetail();
    }

    /**
     * Start and stop notifications need no view change here, because loadBook has already shown
     * LOADING.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // Maps the code and raw message to display text using the view's context before the error
        // state is shown.
        errorMsg = ErrorMessages.getErrorMessage(view.getContext(), errorCode, errorMsg);
        view.showState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
    }

    @Override
    public void loadBook(String sdkBookId, String sdk) {
        // LOADING is shown before the request starts; if it were set afterwards, a callback that
        // ran synchronously would have its SUCCESS or ERROR state overwritten.
        view.showState(CustomErrorInfoView.ErrorViewState.LOADING, "");
        model.loadBookDetail(sdkBookId, sdk, this);
    }

    @Override
    public void addBook(String sdkBookId) {
        view.showProgress("正在添加教材");
        // Progress is hidden on every path: in handleResponse, onCompleted and onError.
        model.addTextbook(sdkBookId, new rx.Observer<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                // An ApiThrowable carries its own message to show; any other error falls back to a
                // fixed failure text.
                if (e instanceof ApiThrowable) {
                    view.showToast(((ApiThrowable) e).getMsg());
                } else {
                    view.showToast("添加教材失败");
                }
            }

            // Every response delivered to onNext counts as success; its contents are not
            // inspected.
            public void handleResponse(BaseResponse response) {
                view.onBookAdded();
                view.hideProgress();
                view.showToast("添加教材成功");
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        // The title comes from the data source singleton's getFeedbackUrl value, so it does not
        // depend on any loaded book.
        return PointReadDataSourceImpl.getInstance().getFeedbackUrl();
    }
}
