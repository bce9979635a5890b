/*
 * Builds share-info parameters whose extra keys depend on the share target. Each constructor fills
 * only the fields that one target needs. buildParameter adds clazz_level, book_id or unit_id only
 * for the matching target name.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.StringUtils;

public class ShareInfoApiParameter implements NetworkRequest {
	/**
	 * 自学类型
	 */
	private String selfStudyType;
	/**
	 * 分享目标
	 */
	private String shareTarget;
	/**
	 * 学生年级
	 */
	private int clazzLevel;
	/**
	 * 教材Id
	 */
	private String bookId;
	/**
	 * 章节id
	 */
	private String unitId;

	/**
	 * Pairs with target "BOOK_LIST"; bookId and unitId stay null.
	 */
	public ShareInfoApiParameter(String selfStudyType, String shareTarget,
			int clazzLevel) {
		this.selfStudyType = selfStudyType;
		this.shareTarget = shareTarget;
		this.clazzLevel = clazzLevel;
	}

	/**
	 * Pairs with "BOOK_DETAIL"; clazzLevel keeps its default of 0.
	 */
	public ShareInfoApiParameter(String selfStudyType, String shareTarget,
			String bookId) {
		this.selfStudyType = selfStudyType;
		this.shareTarget = shareTarget;
		this.bookId = bookId;
	}

	public ShareInfoApiParameter(String selfStudyType, String shareTarget,
			String bookId, String unitId) {
		this.selfStudyType = selfStudyType;
		this.shareTarget = shareTarget;
		this.bookId = bookId;
		this.unitId = unitId;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("self_study_type", new ParamValue(selfStudyType, true));
		params.put("share_target", new ParamValue(shareTarget, true));
		// Only these three targets add keys; any other target sends just self_study_type and
		// share_target. With BOOK_LIST and clazzLevel 3, clazz_level is sent as "3"; if a String
		// constructor was used instead, it is "0".
		if (StringUtils.isEqual(shareTarget, "BOOK_LIST")) {
			params.put("clazz_level",
					new ParamValue(String.valueOf(clazzLevel), true));
		}
		if (StringUtils.isEqual(shareTarget, "BOOK_DETAIL")) {
			params.put("book_id", new ParamValue(bookId, true));
		}
		// Reads both ids, and only the four-argument constructor sets unitId.
		if (StringUtils.isEqual(shareTarget, "UNIT_DETAIL")) {
			params.put("book_id", new ParamValue(bookId, true));
			params.put("unit_id", new ParamValue(unitId, true));
		}
		return params;
	}
}
