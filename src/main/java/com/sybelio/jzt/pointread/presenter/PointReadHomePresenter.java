/*
 * Loads the point-read home shelf for the logged-in user and routes taps on books and function
 * entries to other screens. refresh chooses between a one-time load based on locally cached books
 * and a full remote load, tracked by a per-user preference flag. Each load copies header texts
 * from the repository into fields and then updates the view. The presenter also listens on the
 * event bus for type 1100 and reloads from the server when it fires, so unregister must be called
 * when the screen goes away.
 */
package com.sybelio.jzt.pointread.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.activity.ParentPointReadAddBookActivity;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.pointread.contract.PointReadHomeView;
import com.sybelio.jzt.pointread.model.BookListRepository;
import com.sybelio.jzt.pointread.model.BookLoadCallback;
import com.sybelio.jzt.pointread.model.PointReadBookListModel;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.recite.activity.ParentReciteLocalVoiceListActivity;
import com.sybelio.jzt.helper.ShareManager;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PointReadHomePresenter implements EventBus.EventListener {

    /**
     * Keys accepted by onFunctionClicked; each one maps to a single destination there.
     */
    public static final String FUNCTION_TIMER = "point_timer";
    public static final String FUNCTION_REPORT = "point_report";
    public static final String FUNCTION_RECORD = "point_record";
    public static final String FUNCTION_RANKING = "point_ranking";

    private Context context;
    private PointReadHomeView view;
    private BookListRepository repository;
    private List<ParentPointReadBook> books;
    private String title = "";
    /**
     * Header texts are public and are filled from the repository after a load; the footer fields
     * are also used as URLs in onFunctionClicked.
     */
    public String headTitle;
    public String subTitle = "";
    public String footerText = "";
    public String footerLink = "";
    private String userId;
    /**
     * Set when a 1100 event arrives and never reset here, so every later remote load by this
     * instance skips the banner.
     */
    public boolean bookAdded = false;

    public PointReadHomePresenter(Context context, PointReadHomeView view) {
        this.context = context;
        this.view = view;
        repository = new PointReadBookListModel();
        // The user id is read once, so the sync flag key used in refresh stays tied to the user
        // who was logged in when the presenter was built.
        userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        EventBus.register(1100, this);
    }

    public void refresh() {
        // The local path runs only while the per-user flag is false and the cache yields at least
        // one book; loadLocalBooks sets the flag on success. Example: a first refresh with three
        // cached books loads locally and sets the flag, and every later refresh goes remote. An
        // empty or null cache falls through to the remote load.
        if (!PreferenceUtils.getBoolean("shared_preferences_set", "share_preferences_point_request_syn_book_" + userId, false)) {
            repository.loadCachedBooks();
            books = repository.getBooks();
            if (books != null && books.size() > 0) {
                loadLocalBooks();
                return;
            }
        }
        loadRemoteBooks();
    }


    private void loadRemoteBooks() {
        repository.loadHome(new BookLoadCallback() {
            @Override
            public void onStart() {
                view.showShelfState(CustomErrorInfoView.ErrorViewState.LOADING, "");
            }

            @Override
            public void onSuccess() {
                books = repository.getBooks();
                headTitle = repository.getHeadTitle();
                title = repository.getTitle();
                subTitle = repository.getSubTitle();
                footerText = repository.getFooterText();
                footerLink = repository.getFooterLink();
                view.showHeader(headTitle, footerText, footerLink);
                view.showSubHeader(subTitle, footerText, footerLink);
                // After a book has been added, banner info is not pushed to the view again.
                if (!bookAdded) {
                    view.onBannerInfoLoaded(repository.getBanner());
                }
                view.onBooksLoaded(books);
                view.showShelfState(CustomErrorInfoView.ErrorViewState.SUCCESS, "");
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                errorMessage = ErrorMessages.getErrorMessage(context, errorCode, errorMessage);
                view.showShelfState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            }
        });
    }


    private void loadLocalBooks() {
        repository.loadBookList(new BookLoadCallback() {
            @Override
            public void onStart() {
                view.showShelfState(CustomErrorInfoView.ErrorViewState.LOADING, "");
            }

            @Override
            public void onSuccess() {
                // Only headTitle and title are refreshed here; subTitle and the footer fields keep
                // their earlier values (empty strings on a new presenter) and are passed to
                // showHeader as they are.
                books = repository.getBooks();
                headTitle = repository.getHeadTitle();
                title = repository.getTitle();
                view.showShelfState(CustomErrorInfoView.ErrorViewState.SUCCESS, "");
                view.onBooksLoaded(books);
                view.showHeader(headTitle, footerText, footerLink);
                PreferenceUtils.putBoolean("shared_preferences_set", "share_preferences_point_request_syn_book_" + userId, true);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The raw message is shown; unlike the remote path, it is not passed through
                // ErrorMessages.
                view.showShelfState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            }
        });
    }


    public void onBookClicked(ParentPointReadBook book) {
        if (book == null) {
            return;
        }
        if (book.isAddIcon) {
            // For the add tile, an empty tip opens the add-book screen and a non-empty tip is
            // opened as a web page URL; the same statistics event is logged in both cases.
            if (StringUtils.isEmpty(getBookId())) {
                //添加教材
                Intent intent = new Intent(context, ParentPointReadAddBookActivity.class);
                context.startActivity(intent);
            } else {
                ParentNavigator.openWebViewByUrl(context, getBookId());
            }
            StatisticsLogger.onEvent("m_kwFidGWy", "o_kyoh84ru");
            return;
        } else {
            StatisticsLogger.onEvent("m_kwFidGWy", "o_3oC9ILvR", new String[]{book.getBook_id(), book.getStatus(), "", "", PointReadReferer.getReferer()});
            ParentNavigator.openFunDetailListDefault(context, book.getBook_id(), book.getBook_cname(),
                    book.getSdk(), book.getSdk_book_id(), book.getCover_url());
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        switch (event.type) {
            case 1100:
                // Only String payloads trigger the reload; the payload's value itself is not used.
                if (event.data != null && event.data instanceof String) {
                    bookAdded = true;
                    loadRemoteBooks();
                }
                break;
        }
    }


    public void unregister() {
        EventBus.unregister(1100, this);
    }

    public void onFunctionClicked(String function) {
        // function must not be null, since equals is called on it, and unknown keys do nothing.
        // The report entry opens footerText and the ranking entry opens footerLink as URLs. The
        // timer entry casts context to Activity, so the presenter must be built with an Activity
        // for that entry to work.
        if (function.equals(FUNCTION_RECORD)) {
            //录音列表
            Intent intent = new Intent(context, ParentReciteLocalVoiceListActivity.class);
            context.startActivity(intent);
        } else if (function.equals(FUNCTION_REPORT)) {
            //我的报告
            ParentNavigator.openWebViewByUrl(context, footerText);
        } else if (function.equals(FUNCTION_TIMER)) {
            //定时
            ShareManager.openRemindSettingsActivity((Activity) context, 3);

        } else if (function.equals(FUNCTION_RANKING)) {
            //排行榜
            ParentNavigator.openWebViewByUrl(context, footerLink);
        }


    }

    /**
     * Returns the repository tip, which onBookClicked opens as a URL when it is non-empty.
     */
    public String getBookId() {
        return repository.getTip();
    }
}
