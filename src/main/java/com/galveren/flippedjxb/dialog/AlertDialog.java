/*
 * Builds a confirmation dialog from code. builder() creates a white vertical layout of a title, a
 * message and a horizontal button row. The other setters fill these views, so builder() must be
 * called before any of them. Buttons share the row's width equally, and show() adds a default
 * button when none was added.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's confirmation dialog, built in chains: new AlertDialog(context).builder().setTitle(..)
 * .setMsg(..).setCancelable(..).setPositiveButton(text, listener).setNegativeButton(text, listener)
 * .show(). A button closes the dialog and then calls its listener; without buttons an OK button
 * that only closes it is shown.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private LinearLayout buttons;
    private boolean hasButton;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // 16 dp converted to pixels; e.g. density 2 gives 32 px. The bottom padding uses half of
        // it.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // Hidden until setTitle makes it visible, so a dialog without a title shows only the
        // message.
        title.setVisibility(View.GONE);
        msg = new TextView(context);
        msg.setTextColor(Color.DKGRAY);
        msg.setTextSize(16);
        msg.setGravity(Gravity.CENTER);
        msg.setPadding(0, pad / 2, 0, pad);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(title);
        root.addView(msg);
        root.addView(buttons);
        dialog = new Dialog(context);
        // A window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The dialog is 85% of the screen width; e.g. 1080 px gives 918 px.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        addButton(text, listener, Color.rgb(0x1E, 0x88, 0xE5));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // The negative button stands first (left), as the positive one is the right-hand choice.
        addButton(text, listener, Color.GRAY);
        // addButton appends, so the last child is the button just added. Moving it to index 0
        // turns positive-then-negative into [negative, positive].
        Button negative = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
        buttons.removeView(negative);
        buttons.addView(negative, 0);
        return this;
    }

    private void addButton(String text, final View.OnClickListener listener, int color) {
        // Tells show() that a button exists, so the default OK is not added.
        hasButton = true;
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener gets the tapped button; a null
                // listener only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Zero width with weight 1 gives each button an equal share; two buttons take half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show() {
        if (!hasButton) {
            // The default button has a null listener, so it only closes the dialog.
            setPositiveButton("确定", null);
        }
        dialog.show();
    }

    public boolean isShowing() {
        // The null check lets this be called before builder() without failing.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
