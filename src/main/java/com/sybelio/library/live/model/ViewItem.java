/*
 * Serializable list item that holds display text, a selection flag and the view it is bound to.
 */
package com.sybelio.library.live.model;

import android.view.View;

import java.io.Serializable;

public class ViewItem implements Serializable {

    private String text;
    private boolean selected;
    /**
     * Transient, so this is null after deserialization until setView is called again.
     */
    private transient View view;

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ViewItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
