package com.example.goetyastrology.client;

/**
 * The late sky pass: a mode that draws sky content after the level instead of at AFTER_SKY.
 * The mode is never on, so it never defers and every caller takes its direct path.
 */
public final class LateSkyPass {
    private LateSkyPass() {}

    public static boolean deferring() {
        return false;
    }

    /** Runs the task at once, since nothing is ever deferred. */
    public static void submit(Runnable task) {
        task.run();
    }
}
