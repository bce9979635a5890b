/*
 * Shows the user's point-read book shelf as a grid, a sized image banner above it, and buttons to
 * edit the shelf or open the current book. initViews builds the grid adapter and a
 * PointReadHomePresenter, then calls refresh(). The presenter answers through the
 * PointReadHomeView callbacks: books, shelf state, banner data, header text and events. The
 * editMode flag is flipped by the edit button and copied into the adapter, and grid taps are
 * ignored while it is set. The banner auto-turns every 5000 ms only when it has more than one
 * image; onPause stops it and onResume starts it again.
 */
package com.sybelio.jzt.pointread.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.banner.BannerHolder;
import com.sybelio.jzt.activity.banner.ConvenientBanner;
import com.sybelio.jzt.activity.banner.holder.BannerHolderCreator;
import com.sybelio.jzt.activity.banner.listener.OnBannerItemClickListener;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.activity.ParentPointReadAddBookActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadShelfActivity;
import com.sybelio.jzt.pointread.adapter.PointReadShelfAdapter;
import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.pointread.presenter.PointReadHomePresenter;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.pointread.contract.PointReadHomeView;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.MyGridView;
import com.sybelio.jzt.view.anim.ViewAnimHelper;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as click listener for both buttons, item listener for the grid, banner item
 * listener, adapter edit listener and presenter view, so banner taps and grid taps arrive at
 * different onItemClick overloads.
 */
public class ParentPointReadShelfFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnBannerItemClickListener, PointReadShelfAdapter.ShelfEditListener, PointReadHomeView {

    private MyGridView bookShelfGrid;
    private TextView noBookInfoView;
    private ConvenientBanner bannerView;//Banner
    private CustomErrorInfoView errorInfoView;
    private TextView selectReadBookButton;
    private TextView editShelfButton;

    /**
     * Created in initViews; it also supplies the current book id used by the select-read button.
     */
    private PointReadHomePresenter shelfPresenter;
    private PointReadShelfAdapter shelfAdapter;
    /**
     * Null until onBannerInfoLoaded runs, so banner clicks and the resume/pause turning checks do
     * nothing before then.
     */
    private ParentBannerInfo bannerInfo;//图片集合

    private Context context;
    private View rootView;
    /**
     * True while the shelf is being edited; the branch in onClick reads the old value before
     * flipping it.
     */
    private boolean editMode = false;
    /**
     * Only ever cleared inside this class: when edit mode is entered and on a grid tap outside
     * edit mode.
     */
    public boolean pendingReset = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.parent_point_read_shelf_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        // Kept so findView can look up children; findView works only after this assignment.
        rootView = view;
        initViews();
    }

    public View findView(int viewId){
        return rootView.findViewById(viewId);
    }

    private void initViews(){
        bookShelfGrid = (MyGridView) findView(R.id.parent_point_book_shelf);
        selectReadBookButton = (TextView) findView(R.id.parent_select_read_book);
        editShelfButton = (TextView) findView(R.id.parent_edit_shelf_book);

        errorInfoView = (CustomErrorInfoView) findView(R.id.parent_shelf_list_error_view);
        bannerView = (ConvenientBanner) findView(R.id.parent_banner);
        noBookInfoView = (TextView) findView(R.id.parent_point_book_no_book_info);

        editShelfButton.setOnClickListener(this);
        selectReadBookButton.setOnClickListener(this);

        // Banner taps are delivered to onItemClick(int position) below, not to the grid's
        // AdapterView overload.
        bannerView.setOnItemClickListener((OnBannerItemClickListener) this);

        shelfAdapter = new PointReadShelfAdapter(context);
        bookShelfGrid.setAdapter(shelfAdapter);
        shelfAdapter.setShelfEditListener(this);

        bookShelfGrid.setOnItemClickListener(this);
        bookShelfGrid.setFocusable(false);

        // Created after the views and adapter exist, because the callbacks that refresh() drives
        // write straight into them.
        shelfPresenter = new PointReadHomePresenter(context,(PointReadHomeView) this);
        shelfPresenter.refresh();

        // banner 高度按屏幕宽度的 9:23 计算
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Height is width × 9/23, truncated; for a 1080-pixel-wide display, 1080 × 9 / 23 ≈ 422.6
        // gives 422.
        int bannerHeight = (int) (display.getWidth() * (9.0f/23f));
        // The width fills the parent and the computed height replaces whatever height the layout
        // declared.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerView.setLayoutParams(bannerParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.parent_edit_shelf_book:
                ViewAnimHelper.scalePulse(editShelfButton);
                // Entering edit mode hides the select-read button and turns the edit button into a
                // green "done" button; the else branch restores both.
                if(!editMode){
                    selectReadBookButton.setVisibility(View.INVISIBLE);
                    editShelfButton.setBackgroundResource(R.drawable.icon_btn_edit_book_bg_green);
                    editShelfButton.setText("完 成");

                    // A click already arrives on the UI thread, so this runnable only clears
                    // pendingReset at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(pendingReset){
                                pendingReset = false;
                            }
                        }
                    });
                }else{
                    selectReadBookButton.setVisibility(View.VISIBLE);
                    editShelfButton.setText("编 辑");
                    editShelfButton.setBackgroundResource(R.drawable.icon_btn_add_book_bg);
                }

                // The flip comes after the branch, so the branch above acts on the state being
                // left.
                editMode = !editMode;
                shelfAdapter.setEditMode(editMode);
                // Redraws every cell so the adapter's edit-mode look appears or disappears at
                // once.
                shelfAdapter.notifyDataSetChanged();
                StatisticsLogger.logEvent("m_kwFidGWy","o_uloa1YJh");
                break;
            case R.id.parent_select_read_book:
                ViewAnimHelper.scalePulse(selectReadBookButton);
                // With no current book id the user is sent to add a book; otherwise the id is
                // handed to openWebViewByUrl.
                if(StringUtils.isEmpty(shelfPresenter.getBookId())){
                    startActivity(new Intent(context, ParentPointReadAddBookActivity.class));
                }else{
                    ParentNavigator.openWebViewByUrl(getContext(), shelfPresenter.getBookId());
                }
                StatisticsLogger.logEvent("m_kwFidGWy","o_kyoh84ru");
                break;
        }
    }


    @Override
    public void onBooksLoading() {
    }

    @Override
    public void onBooksLoaded(List<ParentPointReadBook> bookList) {
        // The non-empty branch also shows the edit button and hides the no-book text.
        if(bookList != null && bookList.size() > 0){
            // Iterates over a copy because removing from bookList while looping over it would
            // throw ConcurrentModificationException.
            List<ParentPointReadBook> hideList = new ArrayList<>();
            hideList.addAll(bookList);
            for(ParentPointReadBook book : hideList){
                if(book.isAddIcon){
                    bookList.remove(book);
                }
            }

            // Any earlier placeholder is removed above and exactly one add-icon item is appended
            // last; for example [A, +, B] becomes [A, B, +].
            ParentPointReadBook addBook = new ParentPointReadBook();
            addBook.isAddIcon = true;
            // This changes the caller's list in place rather than a copy.
            bookList.add(addBook);

            shelfAdapter.setBooks(bookList);
            shelfAdapter.notifyDataSetChanged();

            editShelfButton.setVisibility(View.VISIBLE);
            noBookInfoView.setVisibility(View.GONE);
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        }else{
            // For a null or empty result the grid holds only the add-icon placeholder, and the
            // edit button's visibility is left as it was.
            List<ParentPointReadBook> hideList = new ArrayList<>();
            ParentPointReadBook addBook = new ParentPointReadBook();
            addBook.isAddIcon = true;
            hideList.add(addBook);

            shelfAdapter.setBooks(hideList);
            shelfAdapter.notifyDataSetChanged();

            noBookInfoView.setVisibility(View.GONE);
            errorInfoView.setOnClickListener(null);
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        }

        // The referer is sent in the fifth slot, and the first four slots are empty strings.
        StatisticsLogger.logEvent("m_kwFidGWy","o_a7ixu61X",new String[]{
                "","","","",PointReadReferer.getReferer()});
    }

    @Override
    public void showShelfState(CustomErrorInfoView.ErrorViewState errorViewState, String msg) {
        // Whatever the state, the no-book text is hidden.
        errorInfoView.setStateWithMessage(errorViewState,msg);
        noBookInfoView.setVisibility(View.GONE);

        // Only the ERROR state makes the error view tappable, and a tap reloads through the
        // presenter; other states drop the listener so a tap does nothing.
        if(errorViewState == CustomErrorInfoView.ErrorViewState.ERROR){
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shelfPresenter.refresh();
                }
            });
        }else{
            errorInfoView.setOnClickListener(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored in edit mode and before the presenter exists.
        if(shelfPresenter != null && !editMode){
            // The tapped item may be the add-icon placeholder; what happens with it is up to the
            // presenter.
            shelfPresenter.onBookClicked(shelfAdapter.getBook(position));

            if(pendingReset){
                pendingReset = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Frees the ThirdPartyFunctionKeys singleton and detaches the presenter before the
        // fragment is torn down.
        ThirdPartyFunctionKeys.getInstance(context).release();

        shelfPresenter.unregister();

        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // The position must be inside the banners list, and the method does nothing when banner
        // data is missing.
        if (bannerInfo != null && bannerInfo.banners != null && position < bannerInfo.banners.size()) {
            String url = bannerInfo.banners.get(position).jump_url;
            // The click is logged even when the url is empty and nothing opens.
            StatisticsLogger.logEvent("m_kwFidGWy","o_2MwlEWOC",new String[]{url});
            if (url == null || url.equals("")) {
                return;
            }

            Intent intent = new Intent(context, ParentCommonWebViewActivity.class);
            intent.putExtra("load_url", url);
            startActivity(intent);
        }
    }

//    刷新banner
    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if(bannerInfo != null && bannerInfo.isValid() && bannerInfo.banners.size() > 1 && (bannerView.getVisibility() == View.VISIBLE)){
            bannerView.invalidate();
            bannerView.requestLayout();
            bannerView.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        // Stops turning only in the case where onResume or refreshBanner would have started it.
        if(bannerInfo != null && bannerInfo.isValid() && bannerInfo.banners.size() > 1 && (bannerView.getVisibility() == View.VISIBLE)){
            bannerView.stopTurning();
        }
        super.onPause();
    }

    @Override
    public void onBannerInfoLoaded(ParentBannerInfo bannerInfo) {
        // Stored before refreshBanner, which reads the field, and kept for the resume/pause checks
        // and click lookups.
        this.bannerInfo = bannerInfo;
        refreshBanner();
    }

    @Override
    public void showHeader(String headTitle, String footerText, String footerLink) {
        // The title is set only when the host activity is the shelf activity; otherwise the call
        // has no effect.
        if (getActivity() instanceof ParentPointReadShelfActivity) {
            ((ParentPointReadShelfActivity) getActivity()).setShelfTitle(headTitle);
        }
    }

    @Override
    public void showSubHeader(String subTitle, String footerText, String footerLink) {
        // This text sits in the no-book view, which onBooksLoaded and showShelfState keep hidden.
        noBookInfoView.setText(subTitle);
    }

    @Override
    public void reportEvent(String eventId, String cpu1, String cpu2) {
        // Forwards only while the fragment is attached and still has an activity.
        if (isAdded() && getActivity() != null) {
            ((ParentPointReadShelfActivity) getActivity()).onShelfEvent(eventId, cpu1, cpu2);
        }
    }

    @Override
    public void validateParams(String from, String type, String action) {
        if (StringUtils.isEmpty(type)) {

        }
        if (StringUtils.isEmpty(action)) {

        }
    }

    private void refreshBanner() {
        // Turning stops and the banner is hidden first, so an old rotation never continues and
        // invalid data leaves the banner hidden.
        bannerView.stopTurning();
        bannerView.setVisibility(View.GONE);
        if(bannerInfo != null && bannerInfo.isValid()){
            bannerView.setVisibility(View.VISIBLE);
            // A single image gets no looping, transparent indicator dots and no auto-turning.
            if (bannerInfo.banners.size() == 1) {
                bannerView.setCanLoop(false);
                bannerView.setPageIndicator(new int[]{android.R.color.transparent, android.R.color.transparent});
                bannerView.setPages(new BannerHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerHolder();
                    }
                }, bannerInfo.getImgUrls());
            } else {
                // Two or more images get looping, visible indicator dots, and a new image every
                // 5000 ms.
                bannerView.setCanLoop(true);
                bannerView.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                bannerView.setPages(new BannerHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerHolder();
                    }
                }, bannerInfo.getImgUrls());
                bannerView.startTurning(5000);
            }
        }
    }
}
