// Stand-in for Forge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/** Filled when its registry's register event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier name;
    private T value;

    RegistryObject(Identifier name) {
        this.name = name;
    }

    public Identifier getId() {
        return name;
    }

    @SuppressWarnings("unchecked")
    <R> R bind(R registered) {
        value = (T) registered;
        return registered;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return value;
    }
}
