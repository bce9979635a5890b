package com.sybelio.jzt.bean;

import java.util.List;

/**
 * The child regions of a region (RegionResponse): {"regions":[{"code","name"}]}.
 */
public class RegionListItem {
    public List<Region> regions;

    public static class Region {
        public String code;
        public String name;
    }
}
