// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final ResourceKey<EntityType<?>> id;

    private EntityType(ResourceKey<EntityType<?>> id) {
        this.id = id;
    }

    /** The key the type was built with (Builder.build). */
    public ResourceKey<EntityType<?>> id() {
        return id;
    }

    public String getDescriptionId() {
        return "entity." + id.location().namespace() + "." + id.location().path();
    }

    @Override
    public String toString() {
        return id.location().toString();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * Size, tracking and fire rules matter to the client and the physics, and spawning by factory to
     * the game's spawner; the stand-in has none of them.
     */
    public static class Builder<T extends Entity> {
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> fireImmune() {
            return this;
        }

        public Builder<T> sized(float width, float height) {
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> id) {
            return new EntityType<>(id);
        }
    }
}
