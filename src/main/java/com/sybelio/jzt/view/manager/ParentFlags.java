/*
 * Holds one process-wide instance, created eagerly, whose promptShown flag is set through
 * setPromptShown.
 */
package com.sybelio.jzt.view.manager;

/**
 * Process-wide flags of the home tab.
 */
public class ParentFlags {

    private static final ParentFlags INSTANCE = new ParentFlags();

    private boolean promptShown;

    public static ParentFlags getInstance() {
        return INSTANCE;
    }

    public void setPromptShown(boolean promptShown) {
        this.promptShown = promptShown;
    }
}
