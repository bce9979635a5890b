/*
 * Works out layout sizes from the DisplayMetrics read once in the constructor: how many grid
 * columns fit in a row, text sizes in proportion to the screen width, and the scale at which a 747
 * by 1046 page fits. The space for the page is the screen height less the status bar and less a
 * top band that is 12% of the screen width.
 */
package com.example.kingsunlibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

public class ResolutionUtil {
	private DisplayMetrics dm;
	private Activity context;
	/**
	 * Reference page size; the ratio pageWidth/pageHeight keeps the page's aspect when it is
	 * scaled by height.
	 */
	private final int pageWidth = 747;
	private final int pageHeight = 1046;
	private float widthInches;
	public ResolutionUtil(Activity context) {
		this.context = context;
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The quotient keeps fractional inches: 1080 px at 480 dpi gives 2.25.
		widthInches = dm.widthPixels / (float) dm.densityDpi;
	}

	public DisplayMetrics getDm() {
		return dm;
	}

	/**
	 * Gives one column per 1.2 inches of width, with a minimum of 3. For example, 2.25 inches
	 * gives 1.875, truncated to 1 and raised to 3, and 6 inches gives 5.
	 */
	public int numEachRow() {
		int num = (int) (widthInches / 1.2f);
		num = num >= 3 ? num : 3;
		return num;
	}

	public float getTextSize(float portion) {
		// 160/densityDpi turns pixels into density-independent units. For example, width 1080, 480
		// dpi and portion 0.05 give 1080 × 0.05 × 1/3 = 18.
		float textSize = 160.0f / dm.densityDpi;// 此处为密度的比例
		return dm.widthPixels * portion * textSize;
	}

	public float getTextSizePx(float portion) {
		return dm.widthPixels * portion;
	}

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		// The result stays 0 when the platform has no status_bar_height dimension.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public boolean ifWidthScaleMIn() {
		float tmpWidthScale = dm.widthPixels / (float) pageWidth;
		// Available height is heightPixels minus the status bar minus 0.12 × width. For 1080×1920
		// with a 72 px bar this is 1718.4/1046 ≈ 1.64, against a width scale of 1080/747 ≈ 1.45,
		// so the result is true.
		float tmpHeightScale = (dm.heightPixels - getStatusBarHeight() - dm.widthPixels * 0.12f)
				/ (float) pageHeight;
		if (tmpWidthScale <= tmpHeightScale)
			return true;
		else
			return false;
	}

	public int getPageWidthByHeightScale() {
		// This is the page width when height is the limit: the available height times 747/1046.
		return (int) ((dm.heightPixels - getStatusBarHeight() - dm.widthPixels * 0.12f) * ((float) pageWidth / (float) pageHeight));
	}

	public int getPageTopMargin() {
		return (int) (dm.widthPixels * 0.12f);
	}

	public float getMinScale() {
		float tmpWidthScale = dm.widthPixels / (float) pageWidth;
		float tmpHeightScale = (dm.heightPixels - getStatusBarHeight() - dm.widthPixels * 0.12f)
				/ (float) pageHeight;
		Log.e("dm.widthPixels", dm.widthPixels + "");
        Log.e("dm.heightPixels", dm.heightPixels + "");
        Log.e("getStatusBarHeight()", getStatusBarHeight() + "");
        Log.e("widthScale",tmpWidthScale+"");
        Log.e("heightScale",tmpHeightScale+"");
		// The smaller scale fits the whole page on screen, which is the same choice
		// ifWidthScaleMIn makes.
		return tmpWidthScale < tmpHeightScale ? tmpWidthScale : tmpHeightScale;
	}
}
