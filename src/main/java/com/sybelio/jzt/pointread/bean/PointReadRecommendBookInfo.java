package com.sybelio.jzt.pointread.bean;

/** A book recommended on the add-book page (recommend_book_list). */
public class PointReadRecommendBookInfo extends BookInfoBase {
}
