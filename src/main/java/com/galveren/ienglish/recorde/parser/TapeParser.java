package com.galveren.ienglish.recorde.parser;

import android.util.Xml;

import com.galveren.ienglish.recorde.model.TapeItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads a book's tape list (tapes.xml, as the server's online module list sends it):
 * <pre>
 * &lt;tapes&gt;
 *   &lt;module name="MODULE 1 - Unit 1" unit="Module 1" title="Unit 1 Hello"&gt;
 *     &lt;tape file="01.mp3"&gt;Listen and point&lt;/tape&gt;
 *   &lt;/module&gt;
 * &lt;/tapes&gt;
 * </pre>
 * A module's files lie in data/&lt;module&gt;/audio/. An empty or unreadable text gives an empty
 * list (the screen then offers the download).
 */
public class TapeParser {

    public static ArrayList<TapeItem> parse(String xml) {
        ArrayList<TapeItem> tapes = new ArrayList<>();
        if (xml == null || xml.trim().isEmpty()) {
            return tapes;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String module = null, unit = null, title = null;
            int section = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("module".equals(parser.getName())) {
                    module = parser.getAttributeValue(null, "name");
                    unit = parser.getAttributeValue(null, "unit");
                    title = parser.getAttributeValue(null, "title");
                    section++;
                } else if ("tape".equals(parser.getName()) && module != null) {
                    String file = parser.getAttributeValue(null, "file");
                    tapes.add(new TapeItem(module, module, file, parser.nextText(), unit, title, section));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return tapes;
    }
}
