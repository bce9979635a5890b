package com.sybelio.j.dialog;

/**
 * How much a dialog matters, from LOW to HIGHEST.
 */
public enum DialogPriority {
    LOW, HIGHEST
}
