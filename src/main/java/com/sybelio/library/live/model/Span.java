/*
 * Plain pair of int bounds; nothing ties start to end.
 */
package com.sybelio.library.live.model;

@Deprecated
public class Span {

    public int start;
    public int end;
}
