/* Stand-in for the Renjiao textbook SDK's book list (com.rjsz.booksdk, not served by any
 * registry): called members only; an item is a book by its SDK id. */
package com.rjsz.booksdk.bean;

public class BookList {
    public static class Item {
        public final String id;

        public Item(String id) {
            this.id = id;
        }
    }
}
