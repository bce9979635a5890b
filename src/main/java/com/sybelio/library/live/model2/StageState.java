/*
 * Deprecated set of four stage phases that carry no data or behavior.
 */
package com.sybelio.library.live.model2;

@Deprecated
public enum StageState {
    STAGE_IDLE,
    STAGE_BANK,
    STAGE_LIST,
    STAGE_OUT,
}
