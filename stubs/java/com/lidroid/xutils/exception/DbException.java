/* Stand-in for xUtils 2's DbException (com.lidroid.xutils, not served by any registry; the code
 * names it com.c.a.d.b_2 and com.support.lib.exception.DbException): called members only. A
 * failed database operation of DbUtils. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
