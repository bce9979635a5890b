package com.galveren.ienglish.speech.util;

import android.util.Xml;

import com.galveren.ienglish.speech.model.WordItem;
import com.galveren.ienglish.speech.model.WordModule;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the book's word list (words.xml, once decoded): a module element (attributes name, unit,
 * key, alias) holds word elements (attribute word). Each word gets its module's names, the
 * module's index as menu position and group id, and its own index in the module.
 */
public class WordModuleParser {

    public static ArrayList<WordModule> parse(String xml) throws Exception {
        ArrayList<WordModule> modules = new ArrayList<WordModule>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        WordModule module = null;
        String unit = null, key = null, alias = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("module".equals(parser.getName())) {
                module = new WordModule();
                module.setName(parser.getAttributeValue(null, "name"));
                unit = parser.getAttributeValue(null, "unit");
                key = parser.getAttributeValue(null, "key");
                alias = parser.getAttributeValue(null, "alias");
                modules.add(module);
            } else if ("word".equals(parser.getName()) && module != null) {
                WordItem word = new WordItem();
                word.setWord(parser.getAttributeValue(null, "word"));
                word.setModuleName(module.getName());
                word.setUnitName(unit);
                word.setModuleKey(key);
                word.setAliasName(alias);
                word.setGroupId(modules.size() - 1);
                word.setMenuPosition(modules.size() - 1);
                word.setPosition(module.getWords().size());
                module.getWords().add(word);
            }
        }
        return modules;
    }
}
