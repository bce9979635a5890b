/*
 * Stand-in for the Unisound oral-evaluation SDK (obfuscated com.g.a.*; not served): the error
 * that the evaluation reports. b is its code.
 */
package com.g.a.a.a.a;

public class e_2 {
    public final int b;

    public e_2(int code) {
        b = code;
    }
}
