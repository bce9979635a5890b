/*
 * Stand-in for the Unisound oral-evaluation SDK (obfuscated com.g.a.*; not served): the language
 * of the online evaluation.
 */
package com.g.a.a.a.a.e;

public enum d_2 {
    OnlineCH, OnlineUS
}
