package appeng.api.stacks;

/** Stand-in for AE2's AEKey: what one storage entry holds (the stand-in has only item keys). */
public abstract class AEKey {
}
