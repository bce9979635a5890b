/*
 * A TextWatcher, added by every constructor, rewrites the text after each edit in phone mode.
 * beforeTextChanged notes whether a single space is being deleted; afterTextChanged strips the
 * spaces, regroups the characters, replaces the text and puts the cursor back after the same
 * number of digits. The formatting flag stops the watcher's own replacement from being handled a
 * second time. The change listener then hears every edit, whether it was reformatted or not.
 */
package com.sybelio.jzt.view.customview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field for phone numbers and passwords. In phone mode the number is shown in groups of
 * 3-4-4 ("138 0000 0000"); getTextWithoutSpace gives it back without the spaces. A listener hears
 * each change of the text.
 */
public class CommonPhoneSpaceEditText extends EditText {
    /**
     * Phone mode is on by default; with it off, the text stays as typed.
     */
    private boolean phoneModel = true;
    private boolean formatting;
    private int deletedSpaceAt = -1;
    private EditTextTextChangeListener listener;

    public CommonPhoneSpaceEditText(Context context) {
        super(context);
        init();
    }

    public CommonPhoneSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonPhoneSpaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only a one-character deletion of a space is recorded; any other edit clears the
                // mark.
                deletedSpaceAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                if (phoneModel) {
                    String text = s.toString();
                    int cursor = Selection.getSelectionEnd(s);
                    // A missing selection, reported as -1, puts the cursor at the end.
                    if (cursor < 0 || cursor > text.length()) {
                        cursor = text.length();
                    }
                    // Deleting only a space would be undone by regrouping, so the character before
                    // it is removed instead. For example, deleting the space at index 3 of "138 0"
                    // leaves "1380", which becomes "13" + "0" = "130" with the cursor at 2. A mark
                    // at index 0 is skipped, since nothing stands before it.
                    if (deletedSpaceAt > 0 && deletedSpaceAt <= text.length()) {
                        text = text.substring(0, deletedSpaceAt - 1) + text.substring(deletedSpaceAt);
                        cursor = deletedSpaceAt - 1;
                    }
                    deletedSpaceAt = -1;
                    // The cursor is kept as a count of digits before it, which stays valid while
                    // the spaces move.
                    int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
                    String grouped = group(text.replace(" ", ""));
                    if (!grouped.equals(s.toString())) {
                        formatting = true;
                        // The replacement re-enters afterTextChanged. The flag makes that nested
                        // call return at once, so the listener is called only once, by the outer
                        // call.
                        s.replace(0, s.length(), grouped);
                        formatting = false;
                        // Maps the digit count back to a position, adding one space after 3 digits
                        // and two after 7; for example, 8 digits before the cursor gives position
                        // 10.
                        int pos = digitsBefore + (digitsBefore > 7 ? 2 : digitsBefore > 3 ? 1 : 0);
                        Selection.setSelection(s, Math.min(pos, s.length()));
                    }
                }
                if (listener != null) {
                    listener.onTextChanged(s);
                }
            }
        });
    }

    private static String group(String digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and 8th characters, and everything past the 11th stays
            // in the last group.
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    public void setIsPhoneModel(boolean isPhoneModel) {
        this.phoneModel = isPhoneModel;
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }

    public void setOnEditTextTextChangeListener(EditTextTextChangeListener listener) {
        this.listener = listener;
    }

    public interface EditTextTextChangeListener {
        void onTextChanged(CharSequence s);
    }
}
