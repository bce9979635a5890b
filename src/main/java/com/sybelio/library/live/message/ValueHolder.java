/*
 * Plain mutable holder of a generic value plus public counters, flag and text.
 */
package com.sybelio.library.live.message;

@Deprecated
public class ValueHolder<T> {
    public int index;
    public int count;
    public int total;
    public boolean flag;
    public T value;
    public String text;
    public int number;

}
