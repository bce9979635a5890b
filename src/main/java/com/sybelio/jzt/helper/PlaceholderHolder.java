/*
 * An empty class with no members or behavior.
 */
package com.sybelio.jzt.helper;

public class PlaceholderHolder {

}
