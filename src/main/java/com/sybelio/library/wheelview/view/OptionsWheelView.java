/*
 * Builds a dialog in code: a confirm text on top, and below it a row of equally wide
 * NumberPickers, some of which may be hidden. Confirm first reports the wheels' values to the
 * options listener, then dismisses the dialog. The single platform dismiss listener installed in
 * the constructor then passes the first wheel's shown value to the wheelview dismiss listener.
 * Subclasses can change what confirm reports and what the dismiss listener is given.
 */
package com.sybelio.library.wheelview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;



import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog of wheels (NumberPickers) with a confirm button. Pressing confirm reports the
 * selected option indexes (first, second, third wheel) and closes the dialog; closing in any way
 * tells the dismiss listener (the wheelview OnDismissListener; Dialog's own nested
 * OnDismissListener would shadow that simple name here).
 */
public class OptionsWheelView extends Dialog {

    /**
     * index is the first wheel's value, centerIndex the second's, and leftIndex the third's (0
     * when there are only two wheels).
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int index, int centerIndex, int leftIndex);
    }

    protected final LinearLayout wheelRow;
    protected final List<NumberPicker> wheels = new ArrayList<NumberPicker>();
    private final TextView confirmButton;
    private OnOptionsSelectListener optionsSelectListener;
    private com.sybelio.library.wheelview.listener.OnDismissListener dismissListener;

    public OptionsWheelView(Context context, int wheelCount) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        confirmButton = new TextView(context);
        confirmButton.setText("确定");
        confirmButton.setTextColor(Color.parseColor("#FFFF8A00"));
        confirmButton.setGravity(Gravity.RIGHT);
        confirmButton.setPadding(30, 24, 30, 24);
        root.addView(confirmButton);
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // At least two pickers are always built, so wheels.get(0) and wheels.get(1) never fail.
        // For example, a wheelCount of 1 builds two pickers and hides the second, and a wheelCount
        // of 3 shows three.
        for (int i = 0; i < Math.max(2, wheelCount); i++) {
            NumberPicker wheel = new NumberPicker(context);
            // Blocking descendant focus stops the picker's inner edit field from taking focus and
            // opening the keyboard.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.add(wheel);
            // Zero width with weight 1 gives every visible wheel an equal share of the row.
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (i >= wheelCount) {
                wheel.setVisibility(View.GONE);
            }
        }
        setContentView(root);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read before dismissing, so the options listener runs before the
                // dismiss listener.
                onConfirm();
                dismiss();
            }
        });
        // This bridge is the dialog's only platform dismiss listener. Passing a DialogInterface
        // listener to the inherited setter would replace it and stop the wheelview listener from
        // being called.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(getShownValue());
                }
            }
        });
    }

    /** What confirm does: reports the selected indexes. */
    protected void onConfirm() {
        if (optionsSelectListener != null) {
            // The reported numbers are NumberPicker values, which equal positions only when each
            // wheel's minimum is 0. A third value is read only when a third picker exists.
            optionsSelectListener.onOptionsSelect(wheels.get(0).getValue(), wheels.get(1).getValue(),
                    wheels.size() > 2 ? wheels.get(2).getValue() : 0);
        }
    }

    /** The value the first wheel shows (its text when it shows texts). */
    protected Object getShownValue() {
        NumberPicker first = wheels.get(0);
        String[] texts = first.getDisplayedValues();
        // With displayed values {"A","B","C"} and value 1, this returns "B". With no displayed
        // values, it returns the boxed int value.
        return texts != null && first.getValue() < texts.length ? texts[first.getValue()] : first.getValue();
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public void setOnDismissListener(com.sybelio.library.wheelview.listener.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            // Hidden wheels get the same wrap setting as the visible ones.
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    /** The wheels' text size in sp (the confirm button's too). */
    public void setTextSize(float sp) {
        confirmButton.setTextSize(sp);
    }

    public View getFirstWheel() {
        return wheels.get(0);
    }

    public View getSecondWheel() {
        return wheels.get(1);
    }

    public View getConfirmButton() {
        return confirmButton;
    }
}
