/*
 * An abstract base with no members of its own, extended here by PermissionTrigger and
 * StopCallback.
 */
package com.sybelio.library.live.room.core;

public abstract class ConsumerBase<T> implements Consumer<T> {
}
