package com.galveren.ienglish.video.util;

import android.util.Xml;

import com.galveren.ienglish.video.bean.VideoItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads a book's video list (videos.xml, as the server's online module list sends it):
 * <pre>
 * &lt;videos&gt;
 *   &lt;module name="MODULE 1 - Unit 1" title="Hello"&gt;
 *     &lt;video file="01.mp4" duration="65000"&gt;Hello, Sam&lt;/video&gt;
 *   &lt;/module&gt;
 * &lt;/videos&gt;
 * </pre>
 * A module's files lie in data/&lt;module&gt;/mp4/, its captions in data/&lt;module&gt;/mp4/captions/.
 * An empty or unreadable text gives an empty list.
 */
public class VideoParser {

    public static ArrayList<VideoItem> parse(String xml) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        if (xml == null || xml.trim().isEmpty()) {
            return videos;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String module = null, title = null;
            int group = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("module".equals(parser.getName())) {
                    module = parser.getAttributeValue(null, "name");
                    title = parser.getAttributeValue(null, "title");
                    group++;
                } else if ("video".equals(parser.getName()) && module != null) {
                    String file = parser.getAttributeValue(null, "file");
                    String duration = parser.getAttributeValue(null, "duration");
                    videos.add(new VideoItem(module, title, module, file, parser.nextText(),
                            duration == null ? 0 : Long.parseLong(duration), group));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return videos;
    }
}
