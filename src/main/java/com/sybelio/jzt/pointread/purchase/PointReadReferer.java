/*
 * Stores and reads back the most recent purchase referer code in the key-value database, under the
 * key "orderPay_referer" in instance 1; each save overwrites the previous code.
 */
package com.sybelio.jzt.pointread.purchase;

import com.sybelio.jzt.database.KeyValueDatabase;

public class PointReadReferer {
	/**
	 * Fixed referer codes passed to saveReferer; the purchase dialog uses CODE_F and CODE_H.
	 */
	public static final String CODE_A = "330019";
	public static final String CODE_B = "330020";
	public static final String CODE_C = "330024";
	public static final String CODE_D = "330251";
	public static final String CODE_E = "330259";
	public static final String CODE_F = "330209";
	public static final String CODE_G = "330210";
	public static final String CODE_H = "330212";
	public static final String CODE_I = "330213";
	public static final String CODE_J = "330217";
	public static final String CODE_K = "330218";

	public static final String REFERER_KEY = "referer";
	public static final String ORDER_PAY_KEY = "orderPay";

	public static void saveReferer(final String referer) {
		KeyValueDatabase.getInstance(1).putValue(ORDER_PAY_KEY + "_" + REFERER_KEY, referer);
	}

	public static String getReferer() {
		return KeyValueDatabase.getInstance(1).getValue(ORDER_PAY_KEY + "_" + REFERER_KEY);
	}
}
