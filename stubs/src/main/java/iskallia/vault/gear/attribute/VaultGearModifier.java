package iskallia.vault.gear.attribute;

import java.util.List;

/** Stand-in for the_vault's VaultGearModifier: one attribute with its rolled value. */
public class VaultGearModifier<T> {

    /** Where a modifier sits on the gear; prefixes and suffixes are the explicit ones. */
    public enum AffixType {
        IMPLICIT, PREFIX, SUFFIX;

        public static List<AffixType> explicits() {
            return List.of(PREFIX, SUFFIX);
        }
    }

    private final VaultGearAttribute<T> attribute;
    private final T value;

    public VaultGearModifier(VaultGearAttribute<T> attribute, T value) {
        this.attribute = attribute;
        this.value = value;
    }

    public VaultGearAttribute<T> getAttribute() {
        return attribute;
    }

    public T getValue() {
        return value;
    }
}
