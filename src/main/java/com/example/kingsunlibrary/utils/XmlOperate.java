/*
 * Reads a dialog's button layout from an XML file with a pull parser. Each <button> element
 * becomes one DialogButtonConfig, built from its first attribute as the id and from its width,
 * height, x, y and soundpath child elements. The list is then sorted by id. A null path or a
 * missing file gives an empty list, and a parse error stops reading and keeps the buttons finished
 * so far.
 */
package com.example.kingsunlibrary.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Xml的操作
 */
public class XmlOperate {
	private static final String TAG = "XmlOperate";

	/**
	 * @param xmlPath
	 *            xml的路径
	 * @return dialog的config和button的config.
	 * @throws IOException
	 */
	public static List<DialogButtonConfig> getDialogButtonConfigs(
			Context context, String xmlPath) throws IOException {
		List<DialogButtonConfig> result = new ArrayList<DialogButtonConfig>();
		Log.e(TAG, "xmlPath: " + xmlPath);
		if (xmlPath != null) {
			File file = new File(xmlPath);
			// Set up front so that child tags met before any <button> do not hit null; those
			// values go into a config that is never added.
			DialogButtonConfig buttonConfig = new DialogButtonConfig();
			if (file.exists()) {
				InputStream inputStream = null;
				try {
					inputStream = new FileInputStream(xmlPath);
					XmlPullParserFactory factory = XmlPullParserFactory
							.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xmlDoc = Xml.newPullParser();
					xmlDoc.setInput(inputStream, "utf-8");
					int eventType = xmlDoc.getEventType();

					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							// The list is cleared at the start of the document.
							result = new ArrayList<DialogButtonConfig>();
							break;
						case XmlPullParser.START_TAG:
							String nodeName = xmlDoc.getName();
							if ("button".equals(nodeName)) {
								buttonConfig = new DialogButtonConfig();
								// The id is whatever attribute comes first, whatever its name;
								// text that is not a number throws NumberFormatException, which
								// the catch below handles.
								buttonConfig.setId(Integer.parseInt(xmlDoc
										.getAttributeValue(0).trim()));
							} else if ("width".equals(nodeName)) {
								// nextText reads the element's text and moves to its END_TAG, so
								// the END_TAG case only needs to match button; a repeated child
								// element overwrites the earlier value.
								buttonConfig.setWidth(Float.parseFloat(xmlDoc
										.nextText().trim()));
							} else if ("height".equals(nodeName)) {
								buttonConfig.setHeight(Float.parseFloat(xmlDoc
										.nextText().trim()));
							} else if ("x".equals(nodeName)) {
								buttonConfig.setcX(Float.parseFloat(xmlDoc
										.nextText().trim()));
							} else if ("y".equals(nodeName)) {
								buttonConfig.setcY(Float.parseFloat(xmlDoc
										.nextText().trim()));
							} else if ("soundpath".equals(nodeName)) {
								buttonConfig.setSoundFilePath(xmlDoc
										.nextText().trim());
							}
							break;
						case XmlPullParser.END_TAG:
							if ("button".equals(xmlDoc.getName())) {
								// A button is added only when its closing tag is reached.
								result.add(buttonConfig);
							}
							break;
						default:
							break;
						}

						eventType = xmlDoc.next();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
                    // The stream is closed on both the normal path and the error path; an
                    // IOException thrown by close here leaves the method through its throws
                    // clause.
                    if (inputStream!=null){
                        inputStream.close();
                    }
                    e.printStackTrace();
				}

			}

		}
		return sortBySortNum(result);
	}

	/**
	 * Sorts the list in place by ascending id with a bubble sort and returns that same list. Equal
	 * ids keep their file order. For example, [3,1,2] becomes [1,3,2] and then [1,2,3].
	 */
	public static List<DialogButtonConfig> sortBySortNum(
			List<DialogButtonConfig> pointreadElements) {
		for (int i = 0; i < pointreadElements.size(); i++) {
			for (int j = 0; j < pointreadElements.size() - i - 1; j++) {
				if (pointreadElements.get(j).getId() > pointreadElements
						.get(j + 1).getId()) {
					DialogButtonConfig temp = pointreadElements.get(j);
					pointreadElements.set(j, pointreadElements.get(j + 1));
					pointreadElements.set(j + 1, temp);
				}
			}
		}
		return pointreadElements;
	}
}
