// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** The fluid in a block, known by its tags; empty when it has none. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(Set.of());

    private final Set<TagKey<Fluid>> tags;

    public FluidState(Set<TagKey<Fluid>> tags) {
        this.tags = tags;
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public boolean is(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }
}
