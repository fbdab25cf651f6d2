package iskallia.vault.gear.attribute;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the_vault's VaultGearAttribute: a gear stat with the type of its values, kept in the
 * item tag as an int, float, double, byte (true/false) or string. An attribute of type Object (one
 * the stand-in does not define) takes its value's type from the tag.
 */
public class VaultGearAttribute<T> {
    private final ResourceLocation id;
    private final Class<T> type;

    public VaultGearAttribute(ResourceLocation id, Class<T> type) {
        this.id = id;
        this.type = type;
    }

    public ResourceLocation getRegistryName() {
        return id;
    }

    public BinaryTag write(Object value) {
        if (value instanceof Integer i) return IntBinaryTag.of(i);
        if (value instanceof Float f) return FloatBinaryTag.of(f);
        if (value instanceof Number n) return DoubleBinaryTag.of(n.doubleValue());
        if (value instanceof Boolean b) return ByteBinaryTag.of(b ? (byte) 1 : 0);
        return StringBinaryTag.of(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public T read(BinaryTag tag) {
        Object v;
        if (tag instanceof StringBinaryTag s) {
            v = type == ResourceLocation.class ? new ResourceLocation(s.value()) : s.value();
        } else {
            NumberBinaryTag n = (NumberBinaryTag) tag;
            boolean byTag = type == Object.class;
            if (type == Integer.class || byTag && tag instanceof IntBinaryTag) v = n.intValue();
            else if (type == Float.class || byTag && tag instanceof FloatBinaryTag) v = n.floatValue();
            else if (type == Boolean.class || byTag && tag instanceof ByteBinaryTag) v = n.byteValue() != 0;
            else v = n.doubleValue();
        }
        return (T) v;
    }
}
