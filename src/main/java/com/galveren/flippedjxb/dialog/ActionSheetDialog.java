/*
 * Builds a bottom-anchored sheet by chained calls. builder() has to run first, because it creates
 * the dialog and the vertical container that every other method uses. setTitle and addSheetItem
 * then add rows made by row(), and show() displays the sheet.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen: a title and one row per item, in the item's
 * colour; a tap closes the sheet and runs the item's listener.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * ARGB values with full alpha: opaque blue and opaque red.
         */
        Blue(0xFF037BFF), Red(0xFFFD4A2E);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Inserted at index 0, so the title stays on top even when set after the items.
        content.addView(row(title, Color.GRAY), 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is the number of rows present when the item is added, so it counts an earlier
        // title. With a title the first item reports 1, without one it reports 0; a title added
        // later does not change indexes already captured.
        final int which = content.getChildCount();
        TextView item = row(text, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs; a null listener only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not density-scaled.
        view.setPadding(0, 30, 0, 30);
        return view;
    }
}
