package com.sybelio.jzt.recite.constant;

import com.sybelio.utils.AppContextHolder;

import java.io.File;

/** Where the recite (reading aloud) module keeps its downloaded and recorded files. */
public class ReciteConstants {
    public static final String CACHE_PATH = AppContextHolder.getContext().getCacheDir() + File.separator + "recite";
}
