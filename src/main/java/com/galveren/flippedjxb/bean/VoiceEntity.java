package com.galveren.flippedjxb.bean;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The sentences of one lesson of the lesson speech screens, read from the lesson's data file: one
 * element with a text attribute per sentence (id, text, sound, and role and avatar for a dialogue
 * line), the layout of the speech module's data.xml. A sentence not yet scored has score -1; a
 * scored one keeps its recording, its highlighted text and its weak words.
 */
public class VoiceEntity implements Serializable {
    private final List<VoiceItem> itemList = new ArrayList<>();

    public List<VoiceItem> getItemList() {
        return itemList;
    }

    /** The roles of the lesson's dialogue lines, each once, in the order they first speak. */
    public List<Role> getRoles() {
        List<Role> roles = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (VoiceItem item : itemList) {
            if (item.role != null && !names.contains(item.role.roleName)) {
                names.add(item.role.roleName);
                roles.add(item.role);
            }
        }
        return roles;
    }

    /** Gives null when the file is missing or unreadable. */
    public static VoiceEntity parse(String path) {
        VoiceEntity entity = new VoiceEntity();
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getAttributeValue(null, "text") == null) {
                    continue;
                }
                VoiceItem item = new VoiceItem();
                item.id = parser.getAttributeValue(null, "id");
                item.text = parser.getAttributeValue(null, "text");
                item.mp3 = parser.getAttributeValue(null, "sound");
                String role = parser.getAttributeValue(null, "role");
                if (role != null) {
                    item.role = new Role(role, parser.getAttributeValue(null, "avatar"));
                }
                entity.itemList.add(item);
            }
        } catch (Exception e) {
            return null;
        }
        return entity;
    }

    public static class Role implements Serializable {
        private final String roleName;
        private final String roleImg;

        public Role(String roleName, String roleImg) {
            this.roleName = roleName;
            this.roleImg = roleImg;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleImg() {
            return roleImg;
        }
    }

    public static class VoiceItem implements Serializable {
        private String id;
        private String text;
        private String mp3;
        private Role role;
        private int score = -1;
        private transient CharSequence ssb;
        private String ly_filpath;
        private String point;
        private String pointCnt;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getMp3() {
            return mp3;
        }

        public Role getRole() {
            return role;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public CharSequence getSsb() {
            return ssb;
        }

        public void setSsb(CharSequence ssb) {
            this.ssb = ssb;
        }

        public String getLy_filpath() {
            return ly_filpath;
        }

        public void setLy_filpath(String ly_filpath) {
            this.ly_filpath = ly_filpath;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getPointCnt() {
            return pointCnt;
        }

        public void setPointCnt(String pointCnt) {
            this.pointCnt = pointCnt;
        }
    }
}
