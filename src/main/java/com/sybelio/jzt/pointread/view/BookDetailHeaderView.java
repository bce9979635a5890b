/*
 * Inflates the book header layout into this RelativeLayout and fills it from a book detail. The
 * cover and title come through their own setters, while setDetail sets the publisher and chooses
 * what the price line shows.
 */
package com.sybelio.jzt.pointread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoDetail;
import com.sybelio.library.views.AutoDownloadImgView;

/** The head of a book's page: cover, name, publisher and price or expiry. */
public class BookDetailHeaderView extends RelativeLayout {
    private final AutoDownloadImgView cover;
    private final TextView title;
    private final TextView publisher;
    private final TextView price;

    public BookDetailHeaderView(Context context) {
        this(context, null);
    }

    public BookDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this view with attach set to true makes the inflated widgets children of this
        // view, so the findViewById calls below can find all four of them.
        LayoutInflater.from(context).inflate(R.layout.parent_book_detail_header_view, this, true);
        cover = (AutoDownloadImgView) findViewById(R.id.book_header_cover);
        title = (TextView) findViewById(R.id.book_header_title);
        publisher = (TextView) findViewById(R.id.book_header_publisher);
        price = (TextView) findViewById(R.id.book_header_price);
    }

    public void setDetail(ParentBookDetailFunInfoDetail detail) {
        if (detail == null) {
            return;
        }
        publisher.setText(detail.getPublisher());
        // The price shows only when the status is exactly "not_purchased" and the price is not 0.
        // For example, a book that is not purchased with price 0 goes on to the expiry branch, and
        // if it has no expiry the line is cleared.
        if ("not_purchased".equals(detail.getStatus()) && detail.getPrice() != 0) {
            price.setText(getContext().getString(R.string.point_read_price, detail.getPrice()));
        } else if (detail.getExpire() != null && !detail.getExpire().isEmpty()) {
            price.setText("有效期至" + detail.getExpire());
        } else {
            price.setText("");
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setImageUrl(String url) {
        cover.setImageUrl(url);
    }
}
