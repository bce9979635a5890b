/*
 * Speech-reading entry with an mp3 name, a translation and a sequence number that decides its sort
 * order.
 */
package com.galveren.flippedjxb.sdk.bean.bookxml;

public class SpeechReadEntity extends BaseAttrEntity  implements Comparable<SpeechReadEntity> {
	private int sequenced; //整数
	private String mp3;
	private String translate;

	public String getMp3() {
		return mp3;
	}

	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	public int getSequenced() {
		return sequenced;
	}

	public void setSequenced(int sequenced) {
		this.sequenced = sequenced;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	@Override
	public int compareTo(SpeechReadEntity o) {
		// Sorts in ascending order of `sequenced`: comparing 2 with 5 gives -3, so the entry with
		// 2 comes first.
		return this.getSequenced()-o.getSequenced();
	}
}
