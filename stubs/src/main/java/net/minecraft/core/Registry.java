// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registry filled through the loaders' register events; it refuses an entry whose own id differs. */
public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<T, ResourceKey<T>> declaredId;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<T, ResourceKey<T>> declaredId) {
        this.key = key;
        this.declaredId = declaredId;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Never frozen here, so late registration works; the game throws once registries are frozen.
     */
    public T register(ResourceKey<T> id, T value) {
        if (!id.equals(declaredId.apply(value))) {
            throw new IllegalStateException("Id of " + id + " does not match the one the entry was built with: "
                    + declaredId.apply(value));
        }
        if (entries.putIfAbsent(id.location(), value) != null) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        return value;
    }

    public T getValueOrThrow(ResourceKey<T> id) {
        T value = entries.get(id.location());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + id);
        }
        return value;
    }

    /**
     * Unknown values give null here; the game's defaulted registries give their default key.
     */
    public Identifier getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    public Set<Identifier> keySet() {
        return entries.keySet();
    }
}
