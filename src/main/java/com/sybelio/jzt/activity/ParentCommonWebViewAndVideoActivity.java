package com.sybelio.jzt.activity;

/**
 * The web page screen opened for pages that play videos (video albums, ARouter web-and-video
 * links): the common web page screen with the same extras (load_url, load_params); the web
 * fragment plays the page's videos.
 */
public class ParentCommonWebViewAndVideoActivity extends ParentCommonWebViewActivity {
}
