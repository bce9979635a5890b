/*
 * Builds the parameters of the book track request from the book id and subject given to the
 * constructor.
 */
package com.sybelio.jzt.recite.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** The tracks of a book for the walkman. */
public class ListenBookRequest implements NetworkRequest {
    private final String bookId;
    private final String subject;

    public ListenBookRequest(String bookId, String subject) {
        this.bookId = bookId;
        this.subject = subject;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // Both parameters are put with the same ParamValue flag set to true, as in the other
        // recite requests.
        params.put("book_id", new ParamValue(bookId, true));
        params.put("subject", new ParamValue(subject, true));
        return params;
    }
}
