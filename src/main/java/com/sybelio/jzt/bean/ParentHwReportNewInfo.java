/*
 * Gson-mapped, Serializable report holding a student's perform text, credit values, two link
 * strings, a show flag and a per-subject list of ParentHwReportDetailInfo rows. Each row has its
 * own subject, perform, color, credit and url. The outer fields are package-private behind getters
 * and setters, while the nested row class exposes public fields.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentHwReportNewInfo implements Serializable {
	// 学生id
	@SerializedName("studentId")
	String studentId;
	// 表现
	@SerializedName("perform")
	String perform;
	// 心愿值
	@SerializedName("credit")
	Double credit;
	// 心愿值总值
	@SerializedName("total_credit")
	Double total_credit;
	// 规则指南
	@SerializedName("gudie_url")
	String gudie_url;
	// 查看心愿值日志
	@SerializedName("logs_url")
	String logs_url;
	// 科目指南
	@SerializedName("subject_detail")
	List<ParentHwReportDetailInfo> subject_detail;
	// 是否显示心愿值
	@SerializedName("show")
	Boolean show;

	@SerializedName("perform_title")
	String perform_title;

	@SerializedName("perform_credit_title")
	String perform_credit_title;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getPerform() {
		return perform;
	}

	public void setPerform(String perform) {
		this.perform = perform;
	}

	/**
	 * Returns a boxed Double, and total_credit and show are boxed in the same way. A missing key
	 * leaves null, so unboxing the result into a double or boolean throws NullPointerException.
	 */
	public Double getCredit() {
		return credit;
	}

	public void setCredit(Double credit) {
		this.credit = credit;
	}

	public Double getTotal_credit() {
		return total_credit;
	}

	public void setTotal_credit(Double total_credit) {
		this.total_credit = total_credit;
	}

	public String getGudie_url() {
		return gudie_url;
	}

	public void setGudie_url(String gudie_url) {
		this.gudie_url = gudie_url;
	}

	public String getLogs_url() {
		return logs_url;
	}

	public void setLogs_url(String logs_url) {
		this.logs_url = logs_url;
	}

	public List<ParentHwReportDetailInfo> getSubject_detail() {
		return subject_detail;
	}

	public void setSubject_detail(List<ParentHwReportDetailInfo> subject_detail) {
		this.subject_detail = subject_detail;
	}

	/**
	 * Returns null, not false, when the JSON omits show.
	 */
	public Boolean getShow() {
		return show;
	}

	public void setShow(Boolean show) {
		this.show = show;
	}

	public String getPerform_title() {
		return perform_title;
	}

	public void setPerform_title(String perform_title) {
		this.perform_title = perform_title;
	}

	public String getPerform_credit_title() {
		return perform_credit_title;
	}

	public void setPerform_credit_title(String perform_credit_title) {
		this.perform_credit_title = perform_credit_title;
	}

	/**
	 * Static and Serializable so the subject_detail list can be serialized along with its parent.
	 * Its credit is also a boxed Double that may be null.
	 */
	public static class ParentHwReportDetailInfo implements Serializable {
		@SerializedName("subject")
		public String subject;
		@SerializedName("perform")
		public String perform;
		@SerializedName("color")
		public String color;
		@SerializedName("credit")
		public Double credit;
		@SerializedName("url")
		public String url;
	}
}
