/*
 * Lists the reading and playback modes, each tied to a fixed int code from 0 to 12. A static
 * lookup maps a code back to its constant, and value() gives the code back.
 */
package com.galveren.flippedjxb.sdk.data;

public enum SpeechReadMode {

	/**
	 * 点翻译翻转-中文
	 */
	TRANSLATE(0),

	/**
	 * 既有错误又有复读
	 */
	ERROR(1),

	/**
	 * 不翻译模式
	 */
	DISMISS(2),

	/**
	 * 翻页模式
	 */
	FLIPP(3),

	/**
	 * 复读索引
	 */
	REPEAT(4),

	/**
	 * 点翻译单句模式
	 */
	SINGLE(5),

	/**
	 * 连续播放模式
	 */
	SERIALREAD(6),

	/**
	 * 不规范索引
	 */
	UNNORMAL(7),

	/**
	 * 复读显示模式
	 */
	REPEATSWITCHSINGLE(8),

	/**
	 * 既有连读又有复读
	 */
	REPEATANDSERIALREAD(9),

	/**
	 * 带翻译播放时将要播放下一遍
	 */
	WILLREPEAT(10), 
	
	/**
	 * 开启翻译后，第一次关闭翻译
	 */
	TRANSLATEDIMSS(11), 
	
	/**
	 * 点击播放或停止时发送的用来控制播放按钮状态
	 */
	MEDIAPLAYSTATE(12);

	/**
	 * The code given by the constant's declaration. It is the number that value() returns and that
	 * valueOf(int) accepts.
	 */
	private int value = 0;

	private SpeechReadMode(int value) {
		this.value = value;
	}

	/**
	 * Maps an int code to its constant through a switch. Any code outside 0 to 12 falls back to
	 * UNNORMAL, so valueOf(13) and valueOf(-1) both return UNNORMAL instead of throwing. This
	 * overload is separate from the enum's name-based valueOf(String).
	 */
	public static SpeechReadMode valueOf(int value) {

		SpeechReadMode result;
		switch (value) {
		case 0:
			result = TRANSLATE;
			break;
		case 1:
			result = ERROR;
			break;
		case 2:
			result = DISMISS;
			break;
		case 3:
			result = FLIPP;
			break;

		case 4:
			result = REPEAT;
			break;
		case 5:
			result = SINGLE;
			break;
		case 6:
			result = SERIALREAD;
			break;

		case 7:
			result = UNNORMAL;
			break;
		case 8:
			result = REPEATSWITCHSINGLE;
			break;

		case 9:
			result = REPEATANDSERIALREAD;
			break;

		case 10:
			result = WILLREPEAT;
			break;

		case 11:
			result = TRANSLATEDIMSS;
			break;

		case 12:
			result = MEDIAPLAYSTATE;
			break;

		default:
			result = UNNORMAL;

		}
		return result;
	}

	/**
	 * Returns the construction code, so valueOf(m.value()) gives back m for every constant.
	 */
	public int value() {
		return value;
	}

}
