package com.sybelio.jzt.bean;

import java.util.List;

/**
 * The schools of a region (SchoolListResponse): {"schools":[{"id","name"}]}.
 */
public class SchoolListItem {
    public List<School> schools;

    public static class School {
        public String id;
        public String name;
    }
}
