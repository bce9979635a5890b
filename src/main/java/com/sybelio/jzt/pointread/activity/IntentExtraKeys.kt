/*
 * Defines the intent extra keys for a book's id, key and source screen.
 */
package com.sybelio.jzt.pointread.activity

const val INTENT_BOOK_ID = "INTENT_BOOK_ID"
const val INTENT_BOOK_KEY = "INTENT_BOOK_KEY"
const val INTENT_BOOK_FROM = "INTENT_BOOK_FROM"
