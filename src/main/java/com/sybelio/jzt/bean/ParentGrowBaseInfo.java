package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * Common base of the blocks of the home and study-progress tabs (selected apps, ad lists).
 */
public class ParentGrowBaseInfo implements Serializable {
}
