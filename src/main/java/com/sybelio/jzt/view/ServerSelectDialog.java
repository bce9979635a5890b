/*
 * Shows a ListView as the whole dialog content, filled by setItems. Tapping row p sends p to the
 * listener, if one is set, and then dismisses the dialog, so the listener runs while the dialog is
 * still showing.
 */
package com.sybelio.jzt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The test build's server picker (login screen, env switch on): a list of the server names; a
 * tap reports the picked index and closes the dialog.
 */
public class ServerSelectDialog extends Dialog {

    public interface OnServerSelectedListener {
        void onServerSelected(int type);
    }

    private final ListView listView;
    private OnServerSelectedListener listener;

    public ServerSelectDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setCancelable(cancelable);
        listView = new ListView(context);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is the row's index in the list given to setItems, since no
                    // header views are added to this list.
                    listener.onServerSelected(position);
                }
                // Dismisses even when no listener is set, so a tap always closes the picker.
                dismiss();
            }
        });
    }

    public void setOnServerSelectedListener(OnServerSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> names) {
        // The names are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter.
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<String>(names)));
    }
}
