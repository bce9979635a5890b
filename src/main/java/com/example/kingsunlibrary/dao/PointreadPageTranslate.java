/*
 * Groups recite translations under a page number. Equality and hash use the page alone, so in
 * hash-based collections two instances with the same page count as one, whatever translations they
 * hold.
 */
package com.example.kingsunlibrary.dao;

import java.util.ArrayList;
import java.util.List;

public class PointreadPageTranslate {
	
	private int page;
	private List<PointreadReciteTranslate> reciteTranslates = new ArrayList<PointreadReciteTranslate>();
	
	public PointreadPageTranslate() {}

	public PointreadPageTranslate(int pageNo) {
		super();
		this.page = pageNo;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<PointreadReciteTranslate> getReciteTranslates() {
		return reciteTranslates;
	}

	public void setReciteTranslates(List<PointreadReciteTranslate> reciteTranslates) {
		this.reciteTranslates = reciteTranslates;
	}
	/** 按页码判断是否相等 */
	@Override
	public boolean equals(Object o){
		// instanceof is false for null, so a null argument returns false without a separate check.
		if (!(o instanceof PointreadPageTranslate)) return false;
		PointreadPageTranslate other = (PointreadPageTranslate) o;
		return this.page == other.getPage();
	}

	@Override
	public int hashCode() {
		// Returns the page number itself, which matches equals.
		return page;
	}

	@Override
	public String toString() {
		return "PageTranslate [page=" + page + ", reciteTranslates="
				+ reciteTranslates + "]";
	}
	
	
	
}
