package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * Base of the home page's module data.
 */
public class ParentGrowBaseInfo implements Serializable {

}
