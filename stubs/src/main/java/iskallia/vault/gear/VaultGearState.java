package iskallia.vault.gear;

/** Stand-in for the_vault's VaultGearState: whether a gear item's modifiers are revealed. */
public enum VaultGearState {
    UNIDENTIFIED, IDENTIFIED
}
