/*
 * Builds the request parameters for a class-list query, sending a class type and a school id as
 * text.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/*** 班级列表
 * 
 *
 */
public class ClassListParams implements NetworkRequest {

	private int clazzType;
	private String schoolId;
    public ClassListParams(int type,String schoolId) {
		this.clazzType = type;
		this.schoolId=schoolId;
	}
    
	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();
		map.put("clazz_type", new ParamValue(clazzType+"", true));
		// Concatenating with an empty string turns a null schoolId into the literal text "null".
		map.put("school_id", new ParamValue(schoolId+"", true));
		
		return map;
	}

	
}
