/*
 * Holds the one StageController for the process, so every caller of
 * getInstance().getStageController() shares its state; init starts the engine through it.
 */
package com.sybelio.library.live_module.stage;

/** The one stage of the room being shown. */
public final class StageSession {
    private static final StageSession INSTANCE = new StageSession();
    private final StageController controller = new StageController();

    public static StageSession getInstance() {
        return INSTANCE;
    }

    public void init() {
        controller.init();
    }

    public StageController getStageController() {
        return controller;
    }

    private StageSession() {
    }
}
