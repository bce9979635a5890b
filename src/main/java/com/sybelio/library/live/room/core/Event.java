/*
 * A marker type with no methods; LiveManager stores every listener as one.
 */
package com.sybelio.library.live.room.core;

public interface Event {
}
