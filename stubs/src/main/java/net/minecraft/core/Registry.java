// Stand-in for Minecraft's registry: id to object both ways, in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<T> ordered = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Never frozen, so registration works at any time; the game's built-in registries reject it
     * once frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
        ordered.add(value);
        return value;
    }

    public T get(ResourceLocation id) { return byId.containsKey(id) || defaultKey == null ? byId.get(id) : byId.get(defaultKey); }

    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultKey); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public List<T> values() { return ordered; }
}
