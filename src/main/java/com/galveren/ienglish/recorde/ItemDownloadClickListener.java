/*
 * Click handler for a section header's icon: it looks up the module name of the item at the bound
 * position and asks the activity to download it.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class ItemDownloadClickListener implements View.OnClickListener {
    final TapeListAdapter adapter;
    final int position;

    ItemDownloadClickListener(TapeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Goes through the static ListenTapeActivity.instance rather than a held reference to the
        // activity.
        ListenTapeActivity.instance.downloadModule(adapter.items.get(position).getModuleName());
    }
}
