/*
 * A marker that extends Event; RoomListener builds its room callbacks on it.
 */
package com.sybelio.library.live.room.core;

public interface Listener extends Event {
}
