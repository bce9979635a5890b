/*
 * Carries an error code and message into an rx Observer's onError, as BookDetailModelImpl does.
 */
package com.sybelio.jzt.pointread.model;

public class ApiThrowable extends Throwable {

	private int errorCode;

	private String msg;

	/**
	 * The message is kept only in msg and nothing is passed to Throwable, so getMessage() returns
	 * null and callers must read getMsg().
	 */
	public ApiThrowable(int errorCode, String msg) {
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "ApiThrowable{" + "errorCode=" + errorCode + ", msg='" + msg
				+ '\'' + '}';
	}

}
