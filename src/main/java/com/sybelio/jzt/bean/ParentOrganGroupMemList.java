/*
 * Holds an organisation chat group's roster as three lists of the nested ParentOrganGroupUserInfo
 * (owners, members, admins), plus the group-wide send flag and the daily mention-all quota. Only
 * owner_list and member_list have setters. admin_list, send_available and count have only getters,
 * so they change only when the fields are filled directly, as a JSON reader does.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The members of an organisation chat group: its owners and the other members.
 */
public class ParentOrganGroupMemList implements Serializable {

    /** One member: name, avatar and chat id. */
    public static class ParentOrganGroupUserInfo implements Serializable {
        private String name;
        private String img_url;
        private String ease_mob_user_id;
        /**
         * A primitive, so a member whose data never set it reads as not an owner.
         */
        private boolean owner;
        /**
         * Starts true. Gson builds the object through its no-argument constructor, which keeps
         * this initializer, so a member whose data leaves out the flag may still send.
         */
        private boolean send_available = true;

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public boolean isSend_available() {
            return send_available;
        }

        public void setSend_available(boolean send_available) {
            this.send_available = send_available;
        }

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
    }

    private List<ParentOrganGroupUserInfo> owner_list;
    private List<ParentOrganGroupUserInfo> member_list;
    /**
     * Has no setter, unlike the owner and member lists, and stays null when the data leaves it
     * out.
     */
    private List<ParentOrganGroupUserInfo> admin_list;
    /**
     * Also starts true, so the group counts as muted only when false is actually sent. It is
     * separate from each member's own send_available.
     */
    private boolean send_available = true;
    /**
     * Stays 0 when absent, which counts as no mention-all allowed.
     */
    private int count;

    public List<ParentOrganGroupUserInfo> getAdmin_list() {
        return admin_list;
    }

    /** Whether the group's members may send (false: the whole group is muted). */
    public boolean isSend_available() {
        return send_available;
    }

    /** How many times a day the group's owner may mention all members. */
    public int getCount() {
        return count;
    }

    public List<ParentOrganGroupUserInfo> getOwner_list() {
        return owner_list;
    }

    public void setOwner_list(List<ParentOrganGroupUserInfo> owner_list) {
        this.owner_list = owner_list;
    }

    public List<ParentOrganGroupUserInfo> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<ParentOrganGroupUserInfo> member_list) {
        this.member_list = member_list;
    }
}
