package com.sybelio.jzt.pointread.bean;

/** A book of the add-book page's list for the chosen grade and publisher (book_list). */
public class PointReadAddBookInfo extends BookInfoBase {
}
