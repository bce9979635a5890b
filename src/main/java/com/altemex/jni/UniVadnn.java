package com.altemex.jni;

import android.util.Log;

import com.altemex.edu.oraleval.sdk.sep15.SdkConfig;

import java.io.File;

public class UniVadnn {
	static {
		Log.e("load is or not?", "yes");
		// Runs once when the class initializes, before any native method can be called.
		System.loadLibrary("vadnn");
	}

	/**
	 * Loads the model file and initializes the native VAD.
	 * 
	 * @param callback
	 *            object handed to the native layer
	 * @param signalLevel
	 *            value for option 2
	 * @param mode
	 *            value for option 0
	 * @throws InitException
	 *             if the model file is missing or initialization fails
	 */
	public UniVadnn(Object callback, int signalLevel, int mode)
			throws InitException {
		// The model path is checked before any native call, so a missing file raises
		// InitException.
		if (!new File(SdkConfig.dnnpath).exists()) {
			throw new InitException();
		}
		Log.d("UniVadnn", SdkConfig.dnnpath);
		this.nativeHandle = uniVadInit(SdkConfig.dnnpath, callback);
		// A zero handle means native initialization failed, so the constructor throws instead of
		// returning an unusable object.
		if (this.nativeHandle == 0L)
			throw new InitException();

		this.reset();
		uniVadSetOption(this.nativeHandle, 0, String.valueOf(mode));

		uniVadSetOption(this.nativeHandle, 2, String.valueOf(signalLevel));
	}

	/**
	 * Vad process.
	 * 
	 * @param data
	 *            length should be 320
	 */
	public int process(byte[] data) {
		// The length passed is always 320, whatever data.length is, so callers should supply
		// arrays of at least 320 bytes.
		return uniVadProcess(this.nativeHandle, data, 320);
	}

	public void release() {
		@SuppressWarnings("unused")
		int i = uniVadFree(this.nativeHandle);
	}

	public void reset() {
		@SuppressWarnings("unused")
		int i = uniVadReset(this.nativeHandle);
	}

	public static class InitException extends Exception {
	}

	public static native long uniVadInit(String paramString,
			Object paramVadCallback);

	public static native int uniVadReset(long paramLong);

	public static native int uniVadProcess(long handle, byte[] byteArr,
			int length);

	public static native int uniVadSetOption(long handle, int option, String value);

	public static native int uniVadFree(long handle);

	private long nativeHandle;
}
