package dev.syrelin.vhtoolforge.gui;

/**
 * The top-level tabs: pick targets, include sources, or view the plan.
 */
enum Tab {
    /**
     * Declaration order is the left-to-right order in the tab bar.
     */
    TARGETS, SOURCES, PLAN
}
