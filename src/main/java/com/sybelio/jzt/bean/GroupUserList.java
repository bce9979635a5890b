/*
 * Holds a chat group's parent list for picking mentions. Each entry carries display data (name,
 * image, a sort key) and fields that track a chosen mention in the text. The list is null until
 * set.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The parents of a chat group, as the @-mention list shows them.
 */
public class GroupUserList implements Serializable {

    /** One user of the list; all marks the "everyone" row, start/end the mention's place in the typed text. */
    public static class GroupUserInfo implements Serializable {
        private String name;
        private String img_url;
        private String ease_mob_user_id;
        /**
         * Stored as given; nothing here derives it from the name.
         */
        private String sort_letters;
        /**
         * Defaults to false, so only entries set to true act as the everyone row.
         */
        private boolean all;
        /**
         * start and end are plain ints that default to 0; they are not checked against each other
         * or against the text.
         */
        private int start;
        private int end;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getEase_mob_user_id() {
            return ease_mob_user_id;
        }

        public void setEase_mob_user_id(String ease_mob_user_id) {
            this.ease_mob_user_id = ease_mob_user_id;
        }

        public String getSort_letters() {
            return sort_letters;
        }

        public void setSort_letters(String sort_letters) {
            this.sort_letters = sort_letters;
        }

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    /**
     * Returned and stored by reference, so changes made through the getter show in this object.
     */
    private List<GroupUserInfo> parent_list;

    public List<GroupUserInfo> getParent_list() {
        return parent_list;
    }

    public void setParent_list(List<GroupUserInfo> parent_list) {
        this.parent_list = parent_list;
    }
}
