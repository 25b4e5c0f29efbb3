// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Block id not set");
        }
        this.properties = properties;
    }

    /** The key the block was built with (Properties.setId). */
    public ResourceKey<Block> id() {
        return properties.id;
    }

    /**
     * What a block is made of. Beside the game's own setters, the stand-in keeps here what the game
     * reads from shapes, fluids and data: tags and whether the block has a block entity.
     */
    public static class Properties {
        ResourceKey<Block> id;
        float destroyTime;
        boolean air;
        boolean replaceable;
        boolean collision = true;
        boolean liquid;
        boolean blockEntity;
        final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties air() {
            this.air = true;
            return noCollision().replaceable();
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties noCollision() {
            this.collision = false;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return noCollision().replaceable();
        }

        public Properties blockEntity() {
            this.blockEntity = true;
            return this;
        }

        @SafeVarargs
        public final Properties tag(TagKey<Block>... tags) {
            this.tags.addAll(List.of(tags));
            return this;
        }
    }
}
