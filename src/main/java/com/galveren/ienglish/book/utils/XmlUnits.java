/*
 * Reads a book's units.xml from its download folder, passes the text through the SDK's encodeJson,
 * parses it with dom4j and flattens it into three index-aligned lists: display names, start pages
 * and hasUnit flags. Each module adds one row, followed by one row per unit when its hasUnit is
 * "1". The lists live in static fields that every call replaces, and the request argument picks
 * which of the three is returned.
 */
package com.galveren.ienglish.book.utils;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class XmlUnits {
	/**
	 * Kept index-aligned: row i in each list describes the same module or unit.
	 */
	private static ArrayList<String> hasUnitsList;
	private static ArrayList<String> mainList;
	private static ArrayList<String> pageList;

	/**
	 * request 1 returns the names, 2 the start pages, and any other value the hasUnit flags.
	 */
	public static ArrayList<String> getMainList(int request, String bookId,String rootPath) {

		mainList = new ArrayList<String>();
		pageList = new ArrayList<String>();
		hasUnitsList = new ArrayList<String>();

		// Each path segment is a c32 name. rootPath is joined without a separator, so it must
		// end with one.
		String key = SDKClient.getService(SdkService.class).c32("bookDown") + File.separator + SDKClient
				.getService(SdkService.class).c32(bookId) + "/" +SDKClient.getService(SdkService.class).c32("units.xml");
		// The path is simply rootPath followed by key.
		String path=rootPath+key;

		return unitName(path, request);
	}

	private static ArrayList<String> unitName(String path, int request) {
		mainList = new ArrayList<String>();
		pageList = new ArrayList<String>();
		hasUnitsList = new ArrayList<String>();
		try {

			// readFile's text goes through encodeJson, and the result must be XML text for
			// parseText.
			String x = SDKClient.getService(SdkService.class).encodeJson(readFile(path));

			Document document = DocumentHelper.parseText(x); // 将字符串转为XML

			Element rootElt = document.getRootElement(); // 获取根节点

			Element modulList = rootElt.element("moduleList");
			List<Element> modules = modulList.elements("module");

			for (Element module : modules) {
				if (module != null) {
					String unitNameText = "";
					String unitTitle = "";
					String text_name = module.elementText("name");
					String text_hasUnits = module.elementText("hasUnit");
					String startPage = module.elementText("startPage");
					String text_title = module.elementText("title");
					if (text_title != null) {
						// Module rows join name and title with two spaces, e.g. "MODULE 1  Hello",
						// or use the name alone when there is no title.
						mainList.add(text_name + "  " + text_title);
					} else {
						mainList.add(text_name);
					}
					// This is null when the module has no hasUnit element, because elementText
					// returns null for a missing child.
					hasUnitsList.add(text_hasUnits);
					pageList.add(startPage);
					// Only modules whose hasUnit is "1" add unit rows. A module with no hasUnit
					// element adds no unit rows.
					if (!"1".equals(text_hasUnits)) {

					} else {

						Element units = module.element("units");

						if (units != null) {

							List<Element> unitList = units.elements("unit");

							for (Element unit : unitList) {

								if (unit != null) {
									unitNameText = unit.elementText("name");
									unitTitle = unit.elementText("title");

									String unitStartPage = unit.elementText("startPage");

									// Unit rows are stored as "name@title" with an empty flag,
									// which is the form the popup adapter splits at "@"; a missing
									// title yields "name@null".
									mainList.add(unitNameText + "@" + unitTitle);
									hasUnitsList.add("");
									pageList.add(unitStartPage);
								}

							}

						}

					}

				}
			}

		} catch (DocumentException e) {
			// Any failure, such as a missing moduleList, is printed. The lists keep whatever rows
			// were added before it, so a partial or empty list can be returned.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (request == 1) {

			return mainList;
		} else if (request == 2) {

			return pageList;
		} else {

			return hasUnitsList;
		}

	}

	private static String readFile(String path) {// 逐行读取文件内容，每行前加换行符
		// If the file cannot be opened or read, the exception is printed and the text read so far
		// is returned, down to an empty string.
		String str = "";
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			while (true) {
				String s = br.readLine();
				if (s == null) {

					br.close();

					break;
				}
				str += "\n" + s;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;

	}
}
