/*
 * Carries a session id and a book id and turns them into the parameters "sid" and "book_id". The
 * values are fixed at construction, and each buildParameter call builds a fresh ParamMap.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class BookDetailRequest implements NetworkRequest {

    private String sid = "";
    private String bookId = "";

    public BookDetailRequest(String sid,String bookId) {
        this.sid = sid;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamValue(sid, true));
        params.put("book_id", new ParamValue(bookId, true));

        return params;
    }

}
