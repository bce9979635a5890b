package com.galveren.flippedjxb.sdk.bean.bookxml;

/**
 * 生字对象: the text that the hot spot reads out.
 */
public class WordAttrEntity extends BaseAttrEntity {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
