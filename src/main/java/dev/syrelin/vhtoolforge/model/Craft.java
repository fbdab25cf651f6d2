package dev.syrelin.vhtoolforge.model;

/** One crafting-recipe line: the jewel size it yields and what it costs. */
public record Craft(int size, String cost) {}
