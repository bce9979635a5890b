package com.sybelio.jzt.livestream.talkfun.model;

/** An expression of the panel: the text it puts into the input. */
public class ExpressionItem {
    public final String text;

    public ExpressionItem(String text) {
        this.text = text;
    }
}
