/*
 * Registers six TNT blocks, a block item for each, and two primed-TNT entity types through three
 * Forge deferred registers, then binds those registers to the mod bus group. The register method
 * first queues every entry and only then binds each register to the bus, so the entries are in
 * place before the registry events fire. Each item's supplier resolves its block through a
 * RegistryObject, so items are built only after their blocks exist.
 */
package com.dortedor.railtnt;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

final class ForgeRegistration {
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, RailTnt.MOD_ID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, RailTnt.MOD_ID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, RailTnt.MOD_ID);

    private ForgeRegistration() {
    }

    static void register(BusGroup modBus) {
        blockWithItem(RailTntContent.LONG_CORRIDOR_TNT_PATH, RailTntContent.LONG_CORRIDOR_TNT_ITEM, RailTntContent::createLongCorridorTnt);
        blockWithItem(RailTntContent.SMART_CORRIDOR_TNT_PATH, RailTntContent.SMART_CORRIDOR_TNT_ITEM, RailTntContent::createSmartCorridorTnt);
        blockWithItem(RailTntContent.SMART_ASCENDING_CORRIDOR_TNT_PATH, RailTntContent.SMART_ASCENDING_CORRIDOR_TNT_ITEM, RailTntContent::createSmartAscendingCorridorTnt);
        blockWithItem(RailTntContent.CLEANUP_CORRIDOR_TNT_PATH, RailTntContent.CLEANUP_CORRIDOR_TNT_ITEM, RailTntContent::createCleanupCorridorTnt);
        blockWithItem(RailTntContent.SMART_DESCENDING_CORRIDOR_TNT_PATH, RailTntContent.SMART_DESCENDING_CORRIDOR_TNT_ITEM, RailTntContent::createSmartDescendingCorridorTnt);
        blockWithItem(RailTntContent.BOOSTER_CORRIDOR_TNT_PATH, RailTntContent.BOOSTER_CORRIDOR_TNT_ITEM, RailTntContent::createBoosterCorridorTnt);

        ENTITY_TYPES.register(RailTntContent.CORRIDOR_PRIMED_TNT_PATH, RailTntContent::createCorridorPrimedTntType);
        ENTITY_TYPES.register(RailTntContent.SLOPE_CORRIDOR_PRIMED_TNT_PATH, RailTntContent::createSlopeCorridorPrimedTntType);

        // Each register is bound only after all of its entries have been queued above.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITY_TYPES.register(modBus);
    }

    /**
     * The block and its item share the same path, so each block item gets its block's id.
     * block.get() is called inside the item supplier rather than here, because the block object is
     * created only when the block registry event runs.
     */
    private static void blockWithItem(String path, ResourceKey<Item> itemKey, Supplier<Block> blockFactory) {
        RegistryObject<Block> block = BLOCKS.register(path, blockFactory);
        ITEMS.register(path, () -> RailTntContent.createBlockItem(itemKey, block.get()));
    }
}
