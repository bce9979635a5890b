/*
 * Two paths are relative; paymentPath alone is absolute, joining AppConfig.webBaseUrl with its
 * path when the class is initialized.
 */
package com.sybelio.jzt.constant;

import com.sybelio.jzt.AppConfig;

public class UrlPaths {
    public static final String bindingChildPath = "/view/mobile/parent/binding_child/index.vpage";
    public static final String paymentPath = (AppConfig.webBaseUrl + "/view/mobile/parent/payment/index.vpage");
    public static final String personalHomePath = "/view/mobile/parent/new_personal/home.vpage";
}
