package com.sybelio.jzt.bean.main;

import java.io.Serializable;

/**
 * The home tab's common data: the "my selected apps" block.
 */
public class ParentMainCommonData implements Serializable {
    private com.sybelio.jzt.bean.ParentMySelectedInfo common_app;

    public com.sybelio.jzt.bean.ParentMySelectedInfo getCommon_app() {
        return common_app;
    }

    public void setCommon_app(com.sybelio.jzt.bean.ParentMySelectedInfo common_app) {
        this.common_app = common_app;
    }
}
