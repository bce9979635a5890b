/*
 * Menu entity that adds a list of menu items to the base attributes; the list is stored and
 * returned by reference.
 */
package com.galveren.flippedjxb.sdk.bean.bookxml;

import java.util.ArrayList;

/**
 * 菜单属性对象
 */
public class MenuAttriEntity extends BaseAttrEntity {
	private ArrayList<MenuItemAttrEntity>  menuItemList;

	public ArrayList<MenuItemAttrEntity> getMenuItemList() {
		return menuItemList;
	}

	public void setMenuItemList(ArrayList<MenuItemAttrEntity> menuItemList) {
		this.menuItemList = menuItemList;
	}
}
