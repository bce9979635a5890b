package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * What the student app hands back (as JSON in the "rawdata" query of the parent_new_add_child
 * link) after a child registered there: where it came from, a status (1 = registered) and the
 * child's account.
 */
public class RegistStudentInfo implements Serializable {
    private String from;
    private int status_code;
    private UserInfo user_info;

    public String getFrom() {
        return from;
    }

    public int getStatus_code() {
        return status_code;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public static class UserInfo implements Serializable {
        private String uid;
        private String mobile;
        private String pwd;

        public String getUid() {
            return uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPwd() {
            return pwd;
        }
    }
}
