/*
 * Serializable wrapper around one ParentMySelectedInfo, the my_app block, set and read as a single
 * reference.
 */
package com.sybelio.jzt.bean.main;

import java.io.Serializable;

/**
 * The study-progress tab's "my apps" block.
 */
public class ParentMainMyAppData implements Serializable {
    private com.sybelio.jzt.bean.ParentMySelectedInfo my_app;

    public com.sybelio.jzt.bean.ParentMySelectedInfo getMy_app() {
        return my_app;
    }

    public void setMy_app(com.sybelio.jzt.bean.ParentMySelectedInfo my_app) {
        this.my_app = my_app;
    }
}
