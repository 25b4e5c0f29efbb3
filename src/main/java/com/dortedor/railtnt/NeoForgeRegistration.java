/*
 * Queues the mod's blocks, their block items and two entity types in deferred registers under the
 * mod id, then attaches those registers to the mod event bus so the loader fills them during
 * registry creation. register is the single entry point and runs from the mod constructor.
 * blockWithItem pairs each block with an item under the same path. All object construction is left
 * to the factories in RailTntContent, which run only when the registers fire.
 */
package com.dortedor.railtnt;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers shared content through DeferredRegister for the NeoForge loader path. */
final class NeoForgeRegistration {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(RailTnt.MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(RailTnt.MOD_ID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(Registries.ENTITY_TYPE, RailTnt.MOD_ID);

    private NeoForgeRegistration() {
    }

    static void register(IEventBus modBus) {
        blockWithItem(RailTntContent.LONG_CORRIDOR_TNT_PATH, RailTntContent.LONG_CORRIDOR_TNT_ITEM,
            RailTntContent::createLongCorridorTnt);
        blockWithItem(RailTntContent.SMART_CORRIDOR_TNT_PATH, RailTntContent.SMART_CORRIDOR_TNT_ITEM,
            RailTntContent::createSmartCorridorTnt);
        blockWithItem(RailTntContent.SMART_ASCENDING_CORRIDOR_TNT_PATH,
            RailTntContent.SMART_ASCENDING_CORRIDOR_TNT_ITEM,
            RailTntContent::createSmartAscendingCorridorTnt);
        blockWithItem(RailTntContent.CLEANUP_CORRIDOR_TNT_PATH, RailTntContent.CLEANUP_CORRIDOR_TNT_ITEM,
            RailTntContent::createCleanupCorridorTnt);
        blockWithItem(RailTntContent.SMART_DESCENDING_CORRIDOR_TNT_PATH,
            RailTntContent.SMART_DESCENDING_CORRIDOR_TNT_ITEM,
            RailTntContent::createSmartDescendingCorridorTnt);
        blockWithItem(RailTntContent.BOOSTER_CORRIDOR_TNT_PATH, RailTntContent.BOOSTER_CORRIDOR_TNT_ITEM,
            RailTntContent::createBoosterCorridorTnt);
        ENTITY_TYPES.register(RailTntContent.CORRIDOR_PRIMED_TNT_PATH, RailTntContent::createCorridorPrimedTntType);
        ENTITY_TYPES.register(RailTntContent.SLOPE_CORRIDOR_PRIMED_TNT_PATH,
            RailTntContent::createSlopeCorridorPrimedTntType);

        // Attaching comes after every entry has been queued in this method, so each register
        // carries its full list when the registry event fires.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITY_TYPES.register(modBus);
    }

    private static void blockWithItem(
        String path,
        ResourceKey<Item> itemKey,
        Supplier<Block> blockFactory
    ) {
        DeferredBlock<Block> block = BLOCKS.register(path, blockFactory);
        // block.get() is called inside the supplier rather than here because the block exists only
        // once the block register has fired; the item key must come from the same path, and every
        // caller passes the matching pair.
        ITEMS.register(path, () -> RailTntContent.createBlockItem(itemKey, block.get()));
    }
}
