package com.galveren.flippedjxb.download;

/**
 * 概述:回调接口
 */
public interface ResultCallback {
	
	/**
	 * 回调接口
	 */
	void onResult(int resultCode, String message);
}
