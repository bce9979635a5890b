package com.galveren.flippedjxb.listener;

import com.galveren.flippedjxb.sdk.model.UpdateUnit;

/** A page tells the reader whether its unit has a newer package: appear with the unit and the local version. */
public interface BookUpdateListener {
    void onUpdateStateChanged(boolean appear, UpdateUnit unit, String desc);
}
