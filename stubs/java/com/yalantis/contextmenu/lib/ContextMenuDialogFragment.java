/* Stand-in for Yalantis Context-Menu's ContextMenuDialogFragment (not on Maven Central): called
 * members only. A dialog with one row per menu object (icon and title on its colour, rows of the
 * action bar's height); a tap tells the listener the row's position and closes the menu. */
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = "ContextMenuDialogFragment";

    private MenuParams params;
    private OnMenuItemClickListener listener;

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.params = params;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(params.closableOutside);
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < params.menuObjects.size(); i++) {
            final int position = i;
            MenuObject item = params.menuObjects.get(i);
            TextView row = new TextView(getActivity());
            row.setText(item.title);
            row.setTextColor(0xFFFFFFFF);
            row.setBackgroundColor(item.bgColor);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(params.actionBarSize);
            row.setCompoundDrawablesWithIntrinsicBounds(item.resource, 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(v, position);
                    }
                }
            });
            rows.addView(row);
        }
        dialog.setContentView(rows);
        return dialog;
    }
}
