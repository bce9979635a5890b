/*
 * Singleton wrapper around a native handwriting classifier that is given two model sets, num and
 * sym, of three files each (param, bin, labels). A static block loads the native library once.
 * loadModel resolves all six files, preferring a directory stored in preferences and otherwise
 * using files/model, copies any missing file there from the bundled assets, and passes the six
 * paths to the native init. recognize flattens track points into an int array for the native call,
 * and release frees native state so that loadModel can run again.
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

public class NcnnImageClassifier {
	private static final String TAG = "NcnnImageClassifier";
	
	private static final String NUM_PARAM_FILE = "hw_num.param";
	private static final String NUM_BIN_FILE = "hw_num.bin";
	private static final String NUM_LABELS_FILE = "hw_num.txt";
	
	private static final String SYM_PARAM_FILE = "sym.param";
	private static final String SYM_BIN_FILE = "sym.bin";
	private static final String SYM_LABELS_FILE = "sym.txt";
	
	private static final NcnnImageClassifier INSTANCE = new NcnnImageClassifier();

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
	 * path held the num param file, whatever happened to the other five files.
	 */
	private static boolean useAssetModel = true;
	
	private NcnnImageClassifier() {
	}
	
	public static boolean getLoaded() {
		return loaded;
	}
	
	static {
		// Throwable is caught because loadLibrary reports failure with UnsatisfiedLinkError, an
		// Error; the class still loads, and recognize, release and loadModel check loaded before
		// any native call.
		try {
			System.loadLibrary("NcnnImageClassifier");
			loaded = true;
		} catch (Throwable e) {
			e.printStackTrace();
			loaded = false;
		}
	}
	public static final int ZERO_CLASS = 0;
	public static final int ONE_CLASS = 1;
	public static final int TWO_CLASS = 2;
	public static final int THREE_CLASS = 3;
	public static final int FOUR_CLASS = 4;
	
	

	public static final NcnnImageClassifier getInstance() {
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
		// Packs each point as four consecutive ints; for example three points give an array of 12.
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
		
		// Set before the work, so a second call returns early; it is reset below if any copy
		// fails.
		prepared = true;
		// Reset on each run so that a false from an earlier preference path does not carry over.
		useAssetModel = true;

		String path = PreferenceUtils.getString("shared_preferences_set",
				"handwrite_source_path_value", "");
		
		File numParamFile = null;
		File numBinFile = null;
		File numLabelsFile = null;
		File symParamFile = null;
		File symBinFile = null;
		File symLabelsFile = null;
		// files under the configured path are preferred; missing ones fall back to the model dir
		if (!StringUtils.isEmpty(path)) {
			File numParamFile2 = new File(path, NUM_PARAM_FILE);
			File numBinFile2 = new File(path, NUM_BIN_FILE);
			File numLabelsFile2 = new File(path, NUM_LABELS_FILE);

			File symParamFile2 = new File(path, SYM_PARAM_FILE);
			File symBinFile2 = new File(path, SYM_BIN_FILE);
			File symLabelsFile2 = new File(path, SYM_LABELS_FILE);

			// Only numParamFile decides useAssetModel; each of the six files falls back on its own
			// below, so a path holding only hw_num.param still takes the other five from
			// files/model.
			if (numParamFile2.exists()) {
				useAssetModel = false;
			}
			numParamFile = numParamFile2;
			numBinFile = numBinFile2;
			numLabelsFile = numLabelsFile2;

			symParamFile = symParamFile2;
			symBinFile = symBinFile2;
			symLabelsFile = symLabelsFile2;
		}

		// Shared fallback directory for both model sets; it is created below before any copy
		// writes into it.
		File modelDir = new File(context.getFilesDir(), "model");
		
		if (numParamFile == null || (!numParamFile.exists())) {
			numParamFile = new File(modelDir, NUM_PARAM_FILE);
		}
		
		if (numBinFile == null || (!numBinFile.exists())) {
			numBinFile = new File(modelDir, NUM_BIN_FILE);
		}
		
		if (numLabelsFile == null || (!numLabelsFile.exists())) {
			numLabelsFile = new File(modelDir, NUM_LABELS_FILE);
		}
		
		if (symParamFile == null || (!symParamFile.exists())) {
			symParamFile = new File(modelDir, SYM_PARAM_FILE);
		}
		
		if (symBinFile == null || (!symBinFile.exists())) {
			symBinFile = new File(modelDir, SYM_BIN_FILE);
		}
		
		if (symLabelsFile == null || (!symLabelsFile.exists())) {
			symLabelsFile = new File(modelDir, SYM_LABELS_FILE);
		}
		
		if (!modelDir.exists()) {
			modelDir.mkdirs();
		}
		// Collects copy results with bitwise OR: each copy returns 0 or 1, so one failure among
		// the six leaves error at 1, and every missing file is still attempted.
		int error = 0;

		// Copies from assets only when the resolved file is missing, so a file already in
		// files/model is reused as it stands.
		if (!numParamFile.exists()) {
			error |= copy(context, NUM_PARAM_FILE, numParamFile);
		}

		if (!numBinFile.exists()) {
			error |= copy(context, NUM_BIN_FILE, numBinFile);
		}

		if (!numLabelsFile.exists()) {
			error |= copy(context, NUM_LABELS_FILE, numLabelsFile);
		}

		if (!symParamFile.exists()) {
			error |= copy(context, SYM_PARAM_FILE, symParamFile);
		}
		
		if (!symBinFile.exists()) {
			error |= copy(context, SYM_BIN_FILE, symBinFile);
		}
		
		if (!symLabelsFile.exists()) {
			error |= copy(context, SYM_LABELS_FILE, symLabelsFile);
		}
		
		// Any failed copy clears prepared so that the next loadModel retries, and _init is
		// skipped.
		if (error != 0) {
			prepared = false;
			return;
		}
		
		// Without the native library, files are still copied and prepared stays true, but nothing
		// is initialised.
		if (loaded) {
			this._init(numParamFile.getAbsolutePath(),
					numBinFile.getAbsolutePath(), numLabelsFile.getAbsolutePath(),
					symParamFile.getAbsolutePath(), symBinFile.getAbsolutePath(), symLabelsFile.getAbsolutePath());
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
			Log.e(TAG, e.getMessage(), e);
			error = 1;
			// Removes the partial temporary file; the error flag tells loadModel to clear
			// prepared.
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
	private native void _init(String numParamPath, String numBinPath, String numLabelPath, 
							  String symParamPath, String symBinPath, String symLabelPath);
	
	/**
	 * 识别
	 */
	private native String _recognize(int[] input, int topK);
	
	/**
	 *  释放
	 */
	private native void _release();
}
