package com.galveren.flippedjxb.sdk.bean.bookxml;

/**
 * One entry of a page menu (MenuAttriEntity): its action (PlayAudio, FollowRead, Read, Recite...),
 * its name, the file it plays and the module it belongs to.
 */
public class MenuItemAttrEntity {
	private String action;
	private String name;
	private String file;
	private String module_name;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}
}
