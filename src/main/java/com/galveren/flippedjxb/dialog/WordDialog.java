/*
 * Formats a word as an HTML string of lines ended by <br/>, then shows it in the platform alert
 * dialog with the word as title.
 */
package com.galveren.flippedjxb.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.galveren.flippedjxb.bean.WordNodeEntity;

/** The word box of a page's word spot: the word, its entry and frequency, its definitions and examples; shown at once. */
public class WordDialog {

    public WordDialog(Context context, WordNodeEntity word) {
        StringBuilder text = new StringBuilder();
        if (word.getEntry() != null) {
            text.append(word.getEntry()).append("<br/>");
        }
        if (word.getFrequency() != null) {
            text.append(word.getFrequency()).append("<br/>");
        }
        for (WordNodeEntity.DefinitionList definition : word.getDt_list()) {
            // A null part of speech or definition becomes empty; e.g. "n." and "apple" give "n.
            // apple<br/>".
            text.append(definition.getPos() == null ? "" : definition.getPos() + " ")
                    .append(definition.getDefinition() == null ? "" : definition.getDefinition()).append("<br/>");
        }
        for (String example : word.getExampleList()) {
            text.append(example).append("<br/>");
        }
        // Html.fromHtml turns each <br/> into a line break, and any markup inside the word's
        // fields is read as HTML too.
        new AlertDialog.Builder(context)
                .setTitle(word.getWord())
                .setMessage(Html.fromHtml(text.toString()))
                .setPositiveButton("关闭", null)
                .show();
    }
}
