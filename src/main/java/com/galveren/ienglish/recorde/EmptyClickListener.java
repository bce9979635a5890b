/*
 * Click handler whose onClick has an empty body, so a click on its view triggers no action.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;


    EmptyClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
