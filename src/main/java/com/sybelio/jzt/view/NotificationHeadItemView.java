/*
 * Header block for a notifications list. Once the layout is inflated, it finds its child views by
 * id. Callers can then fill a book list through an adapter, attach a click handler to the "more"
 * text, and switch between visible arrangements. Only three views change visibility: the book
 * list, the "more" text and the no-info text. Both setDisplayState and showNoInfo drive them, so
 * the book list reference must exist, from inflation or from setBookList, before either is called.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class NotificationHeadItemView extends LinearLayout {

    private AutoDownloadImgView headImage;
    private TextView teacherNameText = null;
    private TextView hintText = null;
    private ListViewForScrollView bookList;
    private TextView moreText;
    private TextView noInfoText;
    private ImageView iconView;

    com.sybelio.log.Logger logger = new com.sybelio.log.Logger("NotificationHeadItemView");

    /**
     * SHOW_MORE shows the book list and the "more" text. SHOW_NO_NOTIFY shows only the no-info
     * text. SHOW_NO_ACCOUNT hides all three.
     */
    public static enum DisplayState {
        SHOW_MORE, SHOW_NO_NOTIFY, SHOW_NO_ACCOUNT
    };

    public NotificationHeadItemView(Context context) {
        super(context);
    }

    public NotificationHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child lookups run here rather than in the constructors because the children exist only
        // after inflation. Every setter below dereferences these fields, so calling one before
        // inflation throws a NullPointerException.
        super.onFinishInflate();
        headImage = (AutoDownloadImgView) findViewById(R.id.notification_head_image);
        teacherNameText = (TextView) findViewById(R.id.notification_head_teacher_name);
        hintText = (TextView) findViewById(R.id.notification_head_hint);
        bookList = (ListViewForScrollView) findViewById(R.id.self_subject_book_list);
        moreText = (TextView) findViewById(R.id.notification_head_more);
        noInfoText = (TextView) findViewById(R.id.notification_head_no_info);
    }

    public void setNotice(String notice) {
    }

    public void setMoreClickListener(OnClickListener listener) {
        moreText.setOnClickListener(listener);
    }

    public ListViewForScrollView getBookList() {
        return bookList;
    }

    public void setBookAdapter(ListAdapter adapter) {
        bookList.setAdapter(adapter);
    }

    /**
     * Replaces the list that setBookAdapter, getBookList and the visibility methods act on. The
     * inflated list stays in the layout but no longer follows those calls.
     */
    public void setBookList(ListViewForScrollView defaultListView) {
        this.bookList = defaultListView;
    }

    /**
     * Boolean shortcut: true gives the same visibility as SHOW_NO_NOTIFY, and false the same as
     * SHOW_MORE.
     */
    public void showNoInfo(boolean show) {
        if(show) {
            moreText.setVisibility(View.GONE);
            bookList.setVisibility(View.GONE);
            noInfoText.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            bookList.setVisibility(View.VISIBLE);
            noInfoText.setVisibility(View.GONE);
        }
    }

    public void setDisplayState(DisplayState state) {
        // Switching on a null state throws a NullPointerException before any case runs.
        switch (state) {
            case SHOW_MORE:
                moreText.setVisibility(View.VISIBLE);
                bookList.setVisibility(View.VISIBLE);
                noInfoText.setVisibility(View.GONE);
                break;
            case SHOW_NO_NOTIFY:
                moreText.setVisibility(View.GONE);
                bookList.setVisibility(View.GONE);
                noInfoText.setVisibility(View.VISIBLE);
                break;
            case SHOW_NO_ACCOUNT:
                moreText.setVisibility(View.GONE);
                bookList.setVisibility(View.GONE);
                noInfoText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
