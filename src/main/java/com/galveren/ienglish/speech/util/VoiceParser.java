/*
 * Makes one pass of a pull parser over the catalogue text and turns each start tag that carries
 * voiceName into a ContentItem, in document order; element names and nesting are not checked, so
 * such tags count at any depth.
 */
package com.galveren.ienglish.speech.util;

import android.util.Xml;

import com.galveren.ienglish.speech.model.ContentItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the book's voice catalogue (voice.xml, once decoded): every element with a voiceName
 * attribute is one topic, its attributes moduleName, module, moduleKey, unitName, title and
 * voiceName.
 */
public class VoiceParser {

    /**
     * Parse errors are thrown to the caller, and a null xml fails at new StringReader.
     */
    public static ArrayList<ContentItem> parse(String xml) throws Exception {
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // A matching tag that lacks one of the other attributes just leaves that field null,
            // while a tag without voiceName adds nothing, whatever else it holds.
            if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "voiceName") != null) {
                ContentItem item = new ContentItem();
                item.setModuleName(parser.getAttributeValue(null, "moduleName"));
                item.setModule(parser.getAttributeValue(null, "module"));
                item.setModuleKey(parser.getAttributeValue(null, "moduleKey"));
                item.setUnitName(parser.getAttributeValue(null, "unitName"));
                item.setTitle(parser.getAttributeValue(null, "title"));
                item.setVoiceName(parser.getAttributeValue(null, "voiceName"));
                items.add(item);
            }
        }
        return items;
    }
}
