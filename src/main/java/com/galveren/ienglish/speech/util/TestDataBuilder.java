package com.galveren.ienglish.speech.util;

import android.util.Xml;

import com.galveren.ienglish.speech.entity.ExerciseItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The sentences of one voice topic. The topic is there when its Vmain.xml is; its data.xml holds
 * one element with a text attribute per sentence (id, text, sound, answer, and role and avatar for
 * a dialogue line). The test id of a sentence is book id + topic + sentence id. Gives null when the
 * topic's files are missing or unreadable.
 */
public class TestDataBuilder {

    public static ExerciseItem build(String bookDir, String vmainPath, String dataXmlPath, int mode,
                                     String bookId, String moduleType, String voiceName) {
        if (!new File(vmainPath).isFile() || !new File(dataXmlPath).isFile()) {
            return null;
        }
        ExerciseItem exercise = new ExerciseItem();
        try (InputStream in = new FileInputStream(dataXmlPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getAttributeValue(null, "text") == null) {
                    continue;
                }
                ExerciseItem.ExerciseEntry entry = new ExerciseItem.ExerciseEntry();
                entry.setId(parser.getAttributeValue(null, "id"));
                entry.setTestId(bookId + voiceName + entry.getId());
                entry.setText(parser.getAttributeValue(null, "text"));
                entry.setSoundFile(parser.getAttributeValue(null, "sound"));
                entry.setAnswer(parser.getAttributeValue(null, "answer"));
                String role = parser.getAttributeValue(null, "role");
                if (role != null) {
                    entry.setRole(new ExerciseItem.Role(role, parser.getAttributeValue(null, "avatar")));
                }
                exercise.getItems().add(entry);
            }
        } catch (Exception e) {
            return null;
        }
        return exercise;
    }
}
