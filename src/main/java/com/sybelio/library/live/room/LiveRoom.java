package com.sybelio.library.live.room;

/**
 * Whose stream the public-class player shows.
 */
public enum LiveRoom {
    TEACHERS,
    ASISTANT_TEACHER
}
