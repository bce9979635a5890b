/*
 * Makes one pull-parser pass that fills a single WordDetail: the root's entry, one Meaning per
 * meaning tag and one string per example tag, each list kept in document order; malformed text
 * throws to the caller.
 */
package com.galveren.ienglish.speech.util;

import android.util.Xml;

import com.galveren.ienglish.speech.model.WordDetail;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads a word's dictionary page (its xml, once decoded): the root's entry attribute, meaning
 * elements (attributes phonetic, definition, voice) and example elements (their text).
 */
public class WordDetailParser {

    public static WordDetail parse(String xml) throws Exception {
        WordDetail detail = new WordDetail();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Depth 1 is the root start tag, so an entry attribute on a deeper element is ignored,
            // and a root carrying entry is never read as a meaning or example.
            if (parser.getDepth() == 1 && parser.getAttributeValue(null, "entry") != null) {
                detail.setEntry(parser.getAttributeValue(null, "entry"));
            } else if ("meaning".equals(parser.getName())) {
                detail.getMeanings().add(new WordDetail.Meaning(parser.getAttributeValue(null, "phonetic"),
                        parser.getAttributeValue(null, "definition"), parser.getAttributeValue(null, "voice")));
            } else if ("example".equals(parser.getName())) {
                // nextText returns the element's text and moves to its end tag; it throws when an
                // example holds child elements.
                detail.getExamples().add(parser.nextText());
            }
        }
        return detail;
    }
}
