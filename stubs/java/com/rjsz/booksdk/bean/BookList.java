/* Stand-in for the Renjiao textbook SDK's book list (com.rjsz.booksdk, not served by any
 * registry): called members only. */
package com.rjsz.booksdk.bean;

public class BookList {
    public static class Item {
    }
}
