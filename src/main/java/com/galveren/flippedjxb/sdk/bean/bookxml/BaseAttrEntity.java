package com.galveren.flippedjxb.sdk.bean.bookxml;

/**
 * A hot spot on a book page from the book's xml: its id and its box in page coordinates
 * (BookInfoRelativeLayout scales it onto the page image).
 */
public class BaseAttrEntity {
	private String cid;
	private int x;
	private int y;
	private int width;
	private int height;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
