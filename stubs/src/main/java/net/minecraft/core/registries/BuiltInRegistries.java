// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Global, as in the game; filled only by the loaders' register events. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, Block::id);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, Item::id);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, EntityType::id);

    private BuiltInRegistries() {
    }
}
