package dev.syrelin.vhtoolforge.util;

/**
 * Holds the latest status message and the time until which it stays shown.
 */
public final class Toast {
    private static final long TOAST_MS = 5000;

    private static String message = "";
    /**
     * Starts at 0, so expired() is true before the first show().
     */
    private static long until;

    public static void show(String msg) {
        message = msg;
        // Each call replaces the message and restarts the window: shown at t=1000, it lasts until
        // t=6000.
        until = System.currentTimeMillis() + TOAST_MS;
    }

    public static String message() {
        return message;
    }

    public static boolean expired() {
        return System.currentTimeMillis() > until;
    }

    private Toast() {}
}
