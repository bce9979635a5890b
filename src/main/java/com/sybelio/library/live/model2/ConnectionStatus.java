/*
 * Connection state of a participant, with NONE as the unset value.
 */
package com.sybelio.library.live.model2;

public enum ConnectionStatus {
    NONE,
    ONLINE,
    OFFLINE,
}
