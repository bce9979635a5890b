/*
 * Holds one player's profile and challenge statistics, built from a JSON object by parseRawData
 * and read through getters. It is Serializable, so it can be passed in serialized form. All string
 * fields come from optString and all numeric fields from optInt, so missing keys never throw.
 */
package com.sybelio.jzt.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

public class PkUserInfo implements Serializable {
	/**
	 * A fixed value, so serialized instances stay compatible as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6555479842679604837L;
	private String userId;
	private String nickName;
	private String avatarUrl;
	private int pkScore; //pk值
	private String gender;
	private int fightTotal; //挑战总数
	private int fightWin; //胜利数
	private int donateIntegral; //捐赠积分值
	private int rank; //排名
	private int integral; //积分
	/**
	 * Kept as the raw integer from "is_accepted"; unlike is_ronin it is not converted to a
	 * boolean.
	 */
	private int isAccepted; //是否被挑战
	/**
	 * Derived from the integer field "is_ronin" during parsing, not read as a JSON boolean.
	 */
	private boolean isRonin;
	private int defenceQuestionsCount;

    /**
     * Returns null for empty text. Throws JSONException when non-empty text is not a JSON object.
     * Otherwise missing keys give "" for strings and 0 for numbers; for example {"user_id":7}
     * gives userId "7" and a rank of 0.
     */
    public static PkUserInfo parseRawData(String rawData) throws JSONException{
    	PkUserInfo pkUserInfo = null;
        if (StringUtils.isEmpty(rawData)) {
            return pkUserInfo;
        }

        pkUserInfo = new PkUserInfo();
        JSONObject jsonObject = new JSONObject(rawData);
        // optString turns a numeric id into its text form, so ids come back as strings whether the
        // server sends numbers or strings.
        pkUserInfo.setUserId(jsonObject.optString("user_id"));

        pkUserInfo.setNickName(jsonObject.optString("nick_name"));
        pkUserInfo.setGender(jsonObject.optString("gender"));

        pkUserInfo.setAvatarUrl(jsonObject.optString("avatar_url"));
        pkUserInfo.setPkScore(jsonObject.optInt("pk_score"));
        pkUserInfo.setFightTotal(jsonObject.optInt("fight_total"));
        pkUserInfo.setFightWin(jsonObject.optInt("fight_win"));
        pkUserInfo.setDonateIntegral(jsonObject.optInt("donate_integral"));
        pkUserInfo.setIntegral(jsonObject.optInt("integral"));
        pkUserInfo.setRank(jsonObject.optInt("rank"));
        pkUserInfo.setIsAccepted(jsonObject.optInt("is_accepted"));
        pkUserInfo.setDefenceQuestionsCount(jsonObject.optInt("defence_questions_count"));
        // Only the value 1 means true; 0, 2 or a missing key all give false.
        pkUserInfo.setRonin(jsonObject.optInt("is_ronin") == 1 ? true : false);

        return pkUserInfo;
    }

	public int getDefenceQuestionsCount() {
		return defenceQuestionsCount;
	}

	public void setDefenceQuestionsCount(int defenceQuestionsCount) {
		this.defenceQuestionsCount = defenceQuestionsCount;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getFightTotal() {
		return fightTotal;
	}

	public void setFightTotal(int fightTotal) {
		this.fightTotal = fightTotal;
	}

	public int getFightWin() {
		return fightWin;
	}

	public void setFightWin(int fightWin) {
		this.fightWin = fightWin;
	}

	public int getDonateIntegral() {
		return donateIntegral;
	}

	public void setDonateIntegral(int donateIntegral) {
		this.donateIntegral = donateIntegral;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getIsAccepted() {
		return isAccepted;
	}

	public void setIsAccepted(int isAccepted) {
		this.isAccepted = isAccepted;
	}

	public int getPkScore() {
		return pkScore;
	}

	public void setPkScore(int pkScore) {
		this.pkScore = pkScore;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean isRonin() {
		return isRonin;
	}

	public void setRonin(boolean ronin) {
		isRonin = ronin;
	}
}
