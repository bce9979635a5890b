/*
 * Stand-in for the XML reader of iFlytek's scoring result (not served): reads the read_chapter,
 * sentence and word elements of the XML that the stand-in SpeechEvaluator writes. Text that is
 * no such XML gives an empty result.
 */
package com.iflytek.ise.result.xml;

import android.util.Xml;

import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlResultParser {

    public Result parse(String xml) {
        Result result = new Result();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Sentence sentence = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("read_chapter".equals(name)) {
                    result.content = attribute(parser, "content");
                    result.total_score = number(parser, "total_score");
                    result.is_rejected = Boolean.parseBoolean(attribute(parser, "is_rejected"));
                } else if ("sentence".equals(name)) {
                    sentence = new Sentence();
                    sentence.content = attribute(parser, "content");
                    sentence.total_score = number(parser, "total_score");
                    sentence.word_count = (int) number(parser, "word_count");
                    result.sentences.add(sentence);
                } else if ("word".equals(name) && sentence != null) {
                    Word word = new Word();
                    word.content = attribute(parser, "content");
                    word.total_score = number(parser, "total_score");
                    word.score = Math.round(word.total_score * 20);
                    sentence.words.add(word);
                }
            }
        } catch (Exception e) {
            // not the scoring XML: what was read so far stands
        }
        return result;
    }

    private static String attribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    private static float number(XmlPullParser parser, String name) {
        String value = attribute(parser, name);
        return value.isEmpty() ? 0 : Float.parseFloat(value);
    }
}
