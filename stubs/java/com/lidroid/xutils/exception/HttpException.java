/* Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served by any registry; the code
 * names it com.c.a.d.c_2 and com.c.a.d.HttpException): called members only. A failed HTTP request
 * with its code (the HTTP status, or 0 when no answer came). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
