/*
 * Per-image data for a book page: the image path and name, plus lookup maps and entity lists for
 * click reading, menus, translation, new words and speech evaluation. Values come in through the
 * constructor or setters and are returned as the same references. Lists and maps are therefore
 * shared with whoever supplied them, and nothing is validated or copied.
 */
package com.galveren.flippedjxb.sdk.bean.bookxml;

import java.util.ArrayList;
import java.util.Map;

public class IEnglishBean {

	private String img_src;//图片带斜杠路劲
	private String img_name;//图片名称没有后缀
	/**
	 * Unlike `fanyi_map`, which maps each key to one string, this map gives each key an array of
	 * strings.
	 */
	private Map<String,String[]> yyzs_map;//语音朗读逻辑
	private Map<String,String> fanyi_map;//翻译逻辑
	/**
	 * All five lists are declared as ArrayList rather than List, so callers must pass that
	 * concrete type.
	 */
	private ArrayList<ClickReadAttrEntity> clickReadAttrEntityArrayList;//用户存储单击朗读对象
	private ArrayList<MenuAttriEntity> menuAttriEntityArrayList;//用于存储菜单文件对象
	private ArrayList<FanyiAttrEntity> fanyiAttrEntityArrayList;//用于存储翻译对象
	private ArrayList<WordAttrEntity> wordAttrEntityArrayList;   //用于暂时存储生字文件
	private ArrayList<YyzsAttrEntity> yyzsAttrEntityArrayList;  //用于存储语音评测对象

	public IEnglishBean() {
	}

	/**
	 * `img_src` comes before `img_name` here; both are Strings, so swapping them still compiles
	 * and silently stores the path as the name.
	 */
	public IEnglishBean(String img_src, String img_name, Map<String, String[]> yyzs_map, Map<String, String> fanyi_map, ArrayList<ClickReadAttrEntity> clickReadAttrEntityArrayList, ArrayList<MenuAttriEntity> menuAttriEntityArrayList, ArrayList<FanyiAttrEntity> fanyiAttrEntityArrayList, ArrayList<WordAttrEntity> wordAttrEntityArrayList, ArrayList<YyzsAttrEntity> yyzsAttrEntityArrayList) {
		this.img_src = img_src;
		this.img_name = img_name;
		this.yyzs_map = yyzs_map;
		this.fanyi_map = fanyi_map;
		this.clickReadAttrEntityArrayList = clickReadAttrEntityArrayList;
		this.menuAttriEntityArrayList = menuAttriEntityArrayList;
		this.fanyiAttrEntityArrayList = fanyiAttrEntityArrayList;
		this.wordAttrEntityArrayList = wordAttrEntityArrayList;
		this.yyzsAttrEntityArrayList = yyzsAttrEntityArrayList;
	}

	public String getImg_name() {
		return img_name;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public String getImg_src() {
		return img_src;
	}

	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}

	public Map<String, String[]> getYyzs_map() {
		return yyzs_map;
	}

	public void setYyzs_map(Map<String, String[]> yyzs_map) {
		this.yyzs_map = yyzs_map;
	}

	public Map<String, String> getFanyi_map() {
		return fanyi_map;
	}

	public void setFanyi_map(Map<String, String> fanyi_map) {
		this.fanyi_map = fanyi_map;
	}

	public ArrayList<ClickReadAttrEntity> getClickReadAttrEntityArrayList() {
		return clickReadAttrEntityArrayList;
	}

	public void setClickReadAttrEntityArrayList(ArrayList<ClickReadAttrEntity> clickReadAttrEntityArrayList) {
		this.clickReadAttrEntityArrayList = clickReadAttrEntityArrayList;
	}

	public ArrayList<MenuAttriEntity> getMenuAttriEntityArrayList() {
		return menuAttriEntityArrayList;
	}

	public void setMenuAttriEntityArrayList(ArrayList<MenuAttriEntity> menuAttriEntityArrayList) {
		this.menuAttriEntityArrayList = menuAttriEntityArrayList;
	}

	public ArrayList<FanyiAttrEntity> getFanyiAttrEntityArrayList() {
		return fanyiAttrEntityArrayList;
	}

	public void setFanyiAttrEntityArrayList(ArrayList<FanyiAttrEntity> fanyiAttrEntityArrayList) {
		this.fanyiAttrEntityArrayList = fanyiAttrEntityArrayList;
	}

	public ArrayList<WordAttrEntity> getWordAttrEntityArrayList() {
		return wordAttrEntityArrayList;
	}

	public void setWordAttrEntityArrayList(ArrayList<WordAttrEntity> wordAttrEntityArrayList) {
		this.wordAttrEntityArrayList = wordAttrEntityArrayList;
	}

	public ArrayList<YyzsAttrEntity> getYyzsAttrEntityArrayList() {
		return yyzsAttrEntityArrayList;
	}

	public void setYyzsAttrEntityArrayList(ArrayList<YyzsAttrEntity> yyzsAttrEntityArrayList) {
		this.yyzsAttrEntityArrayList = yyzsAttrEntityArrayList;
	}
}
