/*
 * Declares an empty class with no fields or methods.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity;

public class CommonPicFunActivity {
}
