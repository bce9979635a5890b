/*
 * Serializable holder of a book's page layout: a map from integer keys to resource file names,
 * several page counts, and the book's width and height. The constructors and setters store values
 * exactly as given. Nothing checks the counts against each other, so callers must keep them
 * consistent.
 */
package com.galveren.flippedjxb.sdk.bean.bookxml;

import java.io.Serializable;
import java.util.Map;

/**
 * The map must also be serializable for the whole object to serialize.
 */
public class BookInfo implements Serializable {
	/**
	 * Stored by reference, so any later changes the caller makes to the map show up here.
	 */
	private Map<Integer,String> pageNameMap; 	//资源文件名称
	private int viewPagerTotal;					//逻辑页码
	private int coverPageTotal;						//封面页码
	private int pageTotal;					//逻辑页码之外的页码 每个文件装一页
	private int appendTotal;				//底部逻辑页４的总页数
	private int showPagerToal;				//显示的总页码
	/**
	 * Width and height are plain ints; this class fixes no unit for them.
	 */
	private int book_width;
	private int book_height;

	public BookInfo() {
	}

	public BookInfo(Map<Integer, String> pageNameMap, int viewPagerTotal, int coverPageTotal, int pageTotal, int appendTotal, int showPagerToal, int book_width, int book_height) {
		this.pageNameMap = pageNameMap;
		this.viewPagerTotal = viewPagerTotal;
		this.coverPageTotal = coverPageTotal;
		this.pageTotal = pageTotal;
		this.appendTotal = appendTotal;
		this.showPagerToal = showPagerToal;
		this.book_width = book_width;
		this.book_height = book_height;
	}

	public Map<Integer, String> getPageNameMap() {
		return pageNameMap;
	}

	public void setPageNameMap(Map<Integer, String> pageNameMap) {
		this.pageNameMap = pageNameMap;
	}

	public int getViewPagerTotal() {
		return viewPagerTotal;
	}

	public void setViewPagerTotal(int viewPagerTotal) {
		this.viewPagerTotal = viewPagerTotal;
	}

	public int getCoverPageTotal() {
		return coverPageTotal;
	}

	public void setCoverPageTotal(int coverPageTotal) {
		this.coverPageTotal = coverPageTotal;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public int getBook_width() {
		return book_width;
	}

	public void setBook_width(int book_width) {
		this.book_width = book_width;
	}

	public int getBook_height() {
		return book_height;
	}

	public void setBook_height(int book_height) {
		this.book_height = book_height;
	}

	public int getAppendTotal() {
		return appendTotal;
	}

	public void setAppendTotal(int appendTotal) {
		this.appendTotal = appendTotal;
	}

	public int getShowPagerToal() {
		return showPagerToal;
	}

	public void setShowPagerToal(int showPagerToal) {
		this.showPagerToal = showPagerToal;
	}
}
