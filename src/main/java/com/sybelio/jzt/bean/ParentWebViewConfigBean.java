package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * Which web core the embedded pages use ("CROSSWALK" or the system one) and the phone models that get a hardware layer.
 */
public class ParentWebViewConfigBean implements Serializable {
    private String type;
    private String open_hard_phone;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpen_hard_phone() {
        return open_hard_phone;
    }

    public void setOpen_hard_phone(String open_hard_phone) {
        this.open_hard_phone = open_hard_phone;
    }
}
