package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Stand-in for Minecraft's Registry: the item registry, which gives air for an unknown id. */
public class Registry<T> {
    public static final Registry<Item> f_122827_ = new Registry<>();

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    /** Adds an entry; the hosts (Minecraft and each loaded mod) call this for their items. */
    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    public T m_7745_(ResourceLocation id) {
        T v = byId.get(id);
        return v != null ? v : this == f_122827_ ? (T) Items.f_41852_ : null;
    }

    /** The id an entry was registered under, or null. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }
}
