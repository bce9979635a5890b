/*
 * Groups the outcome of adding a book: a success flag, the grade, a recommended-book list and a
 * subject book list. Unlike most beans here, it does not implement Serializable and carries no
 * annotations. Both lists stay null until set.
 */
package com.sybelio.jzt.pointread.bean;

import java.util.List;

public class PointReadAddBookResult {

    /**
     * false on a new instance, so a result whose setSuccess is never called reads as a failure.
     */
    private boolean success;//成功
    private String clazz_level;//年级
    private List<PointReadRecommendBookInfo> recommend_book_list;//推荐教材列表
    private List<PointReadAddBookInfo> book_list;//科目列表


    public String getClazz_level() {
        return clazz_level;
    }

    public void setClazz_level(String clazz_level) {
        this.clazz_level = clazz_level;
    }

    public List<PointReadRecommendBookInfo> getRecommend_book_list() {
        return recommend_book_list;
    }

    public void setRecommend_book_list(List<PointReadRecommendBookInfo> recommend_book_list) {
        this.recommend_book_list = recommend_book_list;
    }

    public List<PointReadAddBookInfo> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<PointReadAddBookInfo> book_list) {
        this.book_list = book_list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "PointReadAddBookResult{" +
                "success=" + success +
                ", clazz_level='" + clazz_level + '\'' +
                ", recommend_book_list=" + recommend_book_list +
                ", book_list=" + book_list +
                '}';
    }
}
