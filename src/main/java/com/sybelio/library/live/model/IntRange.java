/*
 * Plain mutable pair of ints; nothing checks that start is at most end.
 */
package com.sybelio.library.live.model;

@Deprecated
public class IntRange {
    public int start;
    public int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
