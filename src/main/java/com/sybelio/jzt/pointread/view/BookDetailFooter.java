package com.sybelio.jzt.pointread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The bottom bar of a book's page: "point-read" (or "buy" for a book not bought yet), action
 * FOOTER_OPER_TYPE_BUY, and "add to shelf", action FOOTER_OPER_TYPE_ADD, shown while the book is
 * not on the shelf.
 */
public class BookDetailFooter extends LinearLayout {
    private final TextView mainButton;
    private final TextView addButton;
    private Function1<Integer, Unit> actionListener;

    public BookDetailFooter(Context context) {
        this(context, null);
    }

    public BookDetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.parent_book_detail_footer, this, true);
        mainButton = (TextView) findViewById(R.id.book_footer_main);
        addButton = (TextView) findViewById(R.id.book_footer_add);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(FooterOperTypeKt.FOOTER_OPER_TYPE_BUY);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(FooterOperTypeKt.FOOTER_OPER_TYPE_ADD);
            }
        });
    }

    private void fire(int action) {
        if (actionListener != null) {
            actionListener.invoke(action);
        }
    }

    public void setOnActionListener(Function1<Integer, Unit> listener) {
        this.actionListener = listener;
    }

    /** fromList: the page was opened from a book list rather than the shelf (same bar). */
    public void setData(boolean fromList, ParentBookDetailFunInfoDetail detail) {
        if (detail == null) {
            return;
        }
        mainButton.setText("not_purchased".equals(detail.getStatus()) ? R.string.point_read_buy : R.string.point_read_start);
        addButton.setVisibility(detail.isAlreadyAdded() ? GONE : VISIBLE);
    }
}
