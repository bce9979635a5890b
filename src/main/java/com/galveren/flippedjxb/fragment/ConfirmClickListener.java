/*
 * One tap closes the activity hosting the fragment.
 */
package com.galveren.flippedjxb.fragment;

import android.view.View;

/** The user's data is lost: the reader closes. */
class ConfirmClickListener implements View.OnClickListener {
    final BookContentFragment fragment;

    ConfirmClickListener(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the fragment is detached there is no activity, and the tap does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
