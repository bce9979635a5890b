/*
 * Generic result carrier: a value, a message and a validity flag, all public and unchecked.
 */
package com.sybelio.library.live.model;

public class ValueHolder<T> {

    public T value;
    public String message;
    public boolean valid;

}
