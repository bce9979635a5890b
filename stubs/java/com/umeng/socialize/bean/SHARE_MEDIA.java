/* Stand-in for Umeng share's platform list (see UMShareAPI): the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
