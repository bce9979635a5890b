/*
 * Singleton wrapper around a native handwriting classifier. A static block loads the native
 * library once. loadModel then resolves a param, a bin and a label file, preferring a directory
 * stored in preferences and otherwise using files/model, where missing files are copied from the
 * bundled assets; it passes their paths to the native init. recognize flattens track points into
 * an int array for the native call, and release frees native state so that loadModel can run
 * again.
 */
package com.sybelio.library.handwrite.ncnn;

import android.content.Context;
import android.util.Log;

import com.sybelio.library.handwrite.model.TrackPoint;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NcnnImageChineseClassifier {
	private static final String LOG_TAG = "ChineseClassifier";
	
	private static final String PARAM_FILE_NAME = "handwriting_chinese_V0.5.1.param";
	private static final String BIN_FILE_NAME = "handwriting_chinese_V0.5.1.bin";
	private static final String LABELS_FILE_NAME = "chineselabels.txt";
	
	private static final NcnnImageChineseClassifier INSTANCE = new NcnnImageChineseClassifier();

	/**
	 * whether the native library was loaded
	 */
	private static boolean loaded = false;

	/**
	 * Set at the start of loadModel and cleared by release or by a failed copy; while it is true,
	 * loadModel returns at once, and release only calls _release when it is set and the library
	 * loaded.
	 */
	private boolean prepared = false;
	
	/**
	 * Static, so it keeps the result of the latest loadModel; it is false only when the configured
	 * path held the param file, even if the bin and label files came from files/model.
	 */
	private static boolean useAssetModel = true;
	
	public static final int TOP_K = 5;
	
	private NcnnImageChineseClassifier() {
	}
	
	public static boolean getLoaded() {
		return loaded;
	}
	
	static {
		// Throwable is caught because loadLibrary reports failure with UnsatisfiedLinkError, an
		// Error; the class still loads, and recognize, release and loadModel check loaded before
		// any native call.
		try {
			System.loadLibrary("NcnnImageChineseClassifier");
			loaded = true;
		} catch (Throwable e) {
			e.printStackTrace();
			loaded = false;
		}
	}

	public static final NcnnImageChineseClassifier getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns an empty string without touching native code if the library failed to load; the
	 * result otherwise is whatever _recognize returns for the given topK.
	 */
	public String recognize(List<TrackPoint> points, int topK) {
		if (!loaded) {
			return "";
		}
		// 4 ints per point: status, x, y, time
		int[] input = new int[points.size() * 4];
		// Packs each point as four consecutive ints; for example two points give
		// [s0,x0,y0,t0,s1,x1,y1,t1].
		for (int i = 0, j = points.size(); i < j; i++) {
			TrackPoint point = points.get(i);
			input[i * 4 + 0] = point.status;
			input[i * 4 + 1] = point.x;
			input[i * 4 + 2] = point.y;
			input[i * 4 + 3] = point.time;
		}

		return _recognize(input, topK);
	}

	public void release() {
		if (prepared && loaded) {
			_release();
		}
		prepared = false;
	}
	
	/**
	 * Only the first call after construction, after release() or after a failed asset copy does any work.
	 */
	public void loadModel(Context context) {

		if (prepared) {
			return;
		}
		
		// Set before the work, so a second call returns early; it is reset below if a copy fails.
		prepared = true;
		// Reset on each run so that a false from an earlier preference path does not carry over.
		useAssetModel = true;

		String path = PreferenceUtils.getString("shared_preferences_set",
				"handwrite_source_path_value", "");
		
		File paramFile = null;
		File binFile = null;
		File labelFile = null;
		
		// files under the configured path are preferred; missing ones fall back to the model dir
		if (!StringUtils.isEmpty(path)) {
			File paramFile2 = new File(path, PARAM_FILE_NAME);
			File binFile2 = new File(path, BIN_FILE_NAME);
			File labelFile2 = new File(path, LABELS_FILE_NAME);

			// Only the param file decides useAssetModel; each of the three files falls back on its
			// own below.
			if (paramFile2.exists()) {
				useAssetModel = false;
			}
			paramFile = paramFile2;
			binFile = binFile2;
			labelFile = labelFile2;
		}

		File modelDir = new File(context.getFilesDir(), "model");
		
		if (paramFile == null || (!paramFile.exists())) {
			paramFile = new File(modelDir, PARAM_FILE_NAME);
		}
		
		if (binFile == null || (!binFile.exists())) {
			binFile = new File(modelDir, BIN_FILE_NAME);
		}
		
		if (labelFile == null || (!labelFile.exists())) {
			labelFile = new File(modelDir, LABELS_FILE_NAME);
		}
		
		if (!modelDir.exists()) {
			modelDir.mkdirs();
		}

		boolean copied = true;
		// Copies from assets only when the resolved file is missing, so a file already in
		// files/model is reused as it stands.
		if (!paramFile.exists() && copy(context, PARAM_FILE_NAME, paramFile) != 0) {
			paramFile.delete();
			copied = false;
		}

		if (!binFile.exists() && copy(context, BIN_FILE_NAME, binFile) != 0) {
			binFile.delete();
			copied = false;
		}

		if (!labelFile.exists() && copy(context, LABELS_FILE_NAME, labelFile) != 0) {
			labelFile.delete();
			copied = false;
		}
		
		// Any failed copy clears prepared so that the next loadModel retries, and _init is
		// skipped.
		if (!copied) {
			prepared = false;
			return;
		}
		
		// Without the native library, files are still copied and prepared stays true, but nothing
		// is initialised.
		if (loaded) {
			this._init(paramFile.getAbsolutePath(),
					binFile.getAbsolutePath(), labelFile.getAbsolutePath());
		}
	}
	
	/**
	 * Returns 0 on success and 1 on any failure. It writes to a .tmp sibling and then renames it,
	 * so the target name appears only with complete content, and an interrupted copy leaves
	 * nothing that the exists checks in loadModel would accept.
	 */
	private int copy(Context context, String assetsFileName, File filePath) {
		int error = 0;
		InputStream input = null;
		OutputStream output = null;
		File tmpFile = new File(filePath.getPath() + ".tmp");
		try {
			input = context.getAssets().open(assetsFileName);

			output = new FileOutputStream(tmpFile);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = input.read(buf)) > 0) {
				output.write(buf, 0, len);
			}
			// Closed before the rename and set to null so that finally does not close it twice.
			output.close();
			output = null;
			if (!tmpFile.renameTo(filePath)) {
				throw new IOException("rename failed: " + filePath);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			error = 1;
			tmpFile.delete();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
		return error;
	}
	
	/**
	 * Reports the choice made by the latest loadModel; it is true before any call.
	 */
	public static boolean getUseAssetModel() {
		return useAssetModel;
	}
	
	/**
	 * 初始化
	 */
	private native void _init(String paramPath, String binPath, String labelPath);
	
	/**
	 * 识别
	 */
	private native String _recognize(int[] input, int topK);
	
	/**
	 *  释放
	 */
	private native void _release();
}
