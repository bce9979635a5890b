package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/**
 * Sends the current student's id together with an allow flag written as "true" or "false".
 */
public class SidAllowParams implements NetworkRequest {

	private boolean allow;
	/**
	 * This field is recomputed on every buildParameter call and is never set by the constructor.
	 */
	private String sid;

	public SidAllowParams(boolean allow) {
		this.allow = allow;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();

		Student student = UserInfoManager.getInstance().getCurrentStudent();
		// When there is no current student, sid is null, so null is sent.
		sid = student != null ? "" + student.getStudent_id() : null;
		map.put("sid", new ParamValue(sid, true));
		map.put("allow", new ParamValue("" + allow, true));

		return map;
	}

}
