package iskallia.vault.gear.attribute.type;

import java.util.List;

/** Stand-in for the_vault's VaultGearAttributeTypeMerger: folds all values of one attribute into one result. */
public interface VaultGearAttributeTypeMerger<T, V> {
    V merge(List<T> values);

    static <T> VaultGearAttributeTypeMerger<T, List<T>> asList() {
        return values -> values;
    }
}
