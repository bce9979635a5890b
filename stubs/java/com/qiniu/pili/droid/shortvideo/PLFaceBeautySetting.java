/*
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): called members only.
 * Face beauty levels; the stand-in applies none.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
    }
}
