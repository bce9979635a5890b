package com.galveren.ienglish.speech.util;

import android.util.Xml;

import com.galveren.ienglish.speech.model.VideoItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the book's dialogue videos (videos.xml, or the "data" of the online module list): a
 * module element (attributes name, unit, key; a module without a key is keyed by its name, as the
 * online list sends it) holds video elements (attributes id, name, file, title, duration in ms).
 * Each video gets its module's names and the module's index as group id;
 * its video name is its file. Text that is no such XML gives an empty list.
 */
public class VideoXmlParser {

    public static ArrayList<VideoItem> parse(String xml) {
        ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
        if (xml == null) {
            return videos;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String module = null, unit = null, key = null;
            int group = -1;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("module".equals(parser.getName())) {
                    module = parser.getAttributeValue(null, "name");
                    unit = parser.getAttributeValue(null, "unit");
                    key = parser.getAttributeValue(null, "key") == null ? module : parser.getAttributeValue(null, "key");
                    group++;
                } else if ("video".equals(parser.getName()) && module != null) {
                    VideoItem video = new VideoItem();
                    video.setModuleName(module);
                    video.setUnitName(unit);
                    video.setModuleKey(key);
                    video.setGroupId(group);
                    video.setVideoId(parser.getAttributeValue(null, "id"));
                    video.setName(parser.getAttributeValue(null, "name"));
                    video.setFileName(parser.getAttributeValue(null, "file"));
                    video.setVideoName(video.getFileName());
                    video.setTitle(parser.getAttributeValue(null, "title"));
                    String duration = parser.getAttributeValue(null, "duration");
                    video.setDuration(duration == null ? 0 : Long.parseLong(duration));
                    videos.add(video);
                }
            }
        } catch (Exception e) {
            // not the video list: what was read so far stands
        }
        return videos;
    }
}
