/*
 * Defines the registry paths and keys the mod uses, its creative tab placement, and the factories
 * that build its blocks, items and primed TNT entity types. Keys are derived from the path strings
 * through id, so a block and its item share one path under the mod namespace. The create methods
 * are suppliers handed to the registration code and run when registries fill. The block, item and
 * two entity-type lookups read the filled registries, so they only work after registration.
 */
package com.dortedor.railtnt;

import com.dortedor.railtnt.block.BoosterTntBlock;
import com.dortedor.railtnt.block.CleanupTntBlock;
import com.dortedor.railtnt.block.CorridorCarver;
import com.dortedor.railtnt.block.CorridorTntBlock;
import com.dortedor.railtnt.block.SlopeCorridorTntBlock;
import com.dortedor.railtnt.entity.CorridorPrimedTnt;
import com.dortedor.railtnt.entity.SlopeCorridorPrimedTnt;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Loader-independent content definitions shared by the registration code.
 */
public final class RailTntContent {
    public static final String LONG_CORRIDOR_TNT_PATH = "long_corridor_tnt";
    public static final String SMART_CORRIDOR_TNT_PATH = "smart_corridor_tnt";
    public static final String SMART_ASCENDING_CORRIDOR_TNT_PATH = "smart_ascending_corridor_tnt";
    public static final String SMART_DESCENDING_CORRIDOR_TNT_PATH = "smart_descending_corridor_tnt";
    public static final String CLEANUP_CORRIDOR_TNT_PATH = "cleanup_corridor_tnt";
    public static final String BOOSTER_CORRIDOR_TNT_PATH = "booster_corridor_tnt";
    public static final String CORRIDOR_PRIMED_TNT_PATH = "corridor_primed_tnt";
    public static final String SLOPE_CORRIDOR_PRIMED_TNT_PATH = "slope_corridor_primed_tnt";

    /**
     * Block and item keys are built from the same path constants, so changing a path renames the
     * block and its item together.
     */
    public static final ResourceKey<Block> LONG_CORRIDOR_TNT_BLOCK = blockKey(LONG_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Block> SMART_CORRIDOR_TNT_BLOCK = blockKey(SMART_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Block> SMART_ASCENDING_CORRIDOR_TNT_BLOCK =
        blockKey(SMART_ASCENDING_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Block> SMART_DESCENDING_CORRIDOR_TNT_BLOCK =
        blockKey(SMART_DESCENDING_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Block> CLEANUP_CORRIDOR_TNT_BLOCK = blockKey(CLEANUP_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Block> BOOSTER_CORRIDOR_TNT_BLOCK = blockKey(BOOSTER_CORRIDOR_TNT_PATH);

    public static final ResourceKey<Item> LONG_CORRIDOR_TNT_ITEM = itemKey(LONG_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Item> SMART_CORRIDOR_TNT_ITEM = itemKey(SMART_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Item> SMART_ASCENDING_CORRIDOR_TNT_ITEM =
        itemKey(SMART_ASCENDING_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Item> SMART_DESCENDING_CORRIDOR_TNT_ITEM =
        itemKey(SMART_DESCENDING_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Item> CLEANUP_CORRIDOR_TNT_ITEM = itemKey(CLEANUP_CORRIDOR_TNT_PATH);
    public static final ResourceKey<Item> BOOSTER_CORRIDOR_TNT_ITEM = itemKey(BOOSTER_CORRIDOR_TNT_PATH);

    public static final ResourceKey<EntityType<?>> CORRIDOR_PRIMED_TNT = entityKey(CORRIDOR_PRIMED_TNT_PATH);
    public static final ResourceKey<EntityType<?>> SLOPE_CORRIDOR_PRIMED_TNT = entityKey(SLOPE_CORRIDOR_PRIMED_TNT_PATH);

    /**
     * Uses the default minecraft namespace, so it matches the built-in redstone blocks tab rather
     * than a tab of this mod.
     */
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS_TAB =
        ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("redstone_blocks"));

    /**
     * The order here is the order the six items appear in the tab, which differs from the
     * registration order: the smart corridor comes before the long one.
     */
    public static final List<ResourceKey<Item>> CREATIVE_TAB_ORDER = List.of(
        SMART_CORRIDOR_TNT_ITEM,
        LONG_CORRIDOR_TNT_ITEM,
        SMART_ASCENDING_CORRIDOR_TNT_ITEM,
        SMART_DESCENDING_CORRIDOR_TNT_ITEM,
        CLEANUP_CORRIDOR_TNT_ITEM,
        BOOSTER_CORRIDOR_TNT_ITEM
    );

    private RailTntContent() {
    }

    private static ResourceKey<Block> blockKey(String path) {
        return ResourceKey.create(Registries.BLOCK, id(path));
    }

    private static ResourceKey<Item> itemKey(String path) {
        return ResourceKey.create(Registries.ITEM, id(path));
    }

    private static ResourceKey<EntityType<?>> entityKey(String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, id(path));
    }

    /**
     * Every block, item and entity key in this class goes through here, so all of them sit in the
     * railtnt namespace; for example "booster_corridor_tnt" becomes railtnt:booster_corridor_tnt.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(RailTnt.MOD_ID, path);
    }

    /**
     * Zero strength gives zero hardness and blast resistance, so the block breaks instantly. setId
     * attaches the registry key, which each factory takes from its own path so that it matches the
     * name the block is registered under.
     */
    private static BlockBehaviour.Properties tntProperties(ResourceKey<Block> key) {
        return BlockBehaviour.Properties.of()
            .setId(key)
            .strength(0.0F)
            .sound(SoundType.GRASS);
    }

    /**
     * The flat and long corridors share CorridorTntBlock and differ only in the carving profile
     * passed in.
     */
    public static Block createSmartCorridorTnt() {
        return new CorridorTntBlock(tntProperties(SMART_CORRIDOR_TNT_BLOCK), CorridorCarver.Profile.smartFlat());
    }

    public static Block createLongCorridorTnt() {
        return new CorridorTntBlock(tntProperties(LONG_CORRIDOR_TNT_BLOCK), CorridorCarver.Profile.longRun());
    }

    /**
     * Both sloped variants use SlopeCorridorTntBlock and differ only in the profile.
     */
    public static Block createSmartAscendingCorridorTnt() {
        return new SlopeCorridorTntBlock(
            tntProperties(SMART_ASCENDING_CORRIDOR_TNT_BLOCK),
            CorridorCarver.Profile.smartAscending()
        );
    }

    public static Block createSmartDescendingCorridorTnt() {
        return new SlopeCorridorTntBlock(
            tntProperties(SMART_DESCENDING_CORRIDOR_TNT_BLOCK),
            CorridorCarver.Profile.smartDescending()
        );
    }

    /**
     * The cleanup and booster blocks take no carving profile, only the shared properties.
     */
    public static Block createCleanupCorridorTnt() {
        return new CleanupTntBlock(tntProperties(CLEANUP_CORRIDOR_TNT_BLOCK));
    }

    public static Block createBoosterCorridorTnt() {
        return new BoosterTntBlock(tntProperties(BOOSTER_CORRIDOR_TNT_BLOCK));
    }

    /**
     * useBlockDescriptionPrefix makes the item use the block's description id, so the item shows
     * the block's name.
     */
    public static Item createBlockItem(ResourceKey<Item> key, Block block) {
        return new BlockItem(block, new Item.Properties().setId(key).useBlockDescriptionPrefix());
    }

    public static EntityType<CorridorPrimedTnt> createCorridorPrimedTntType() {
        return primedTntBuilder(CorridorPrimedTnt::new).build(CORRIDOR_PRIMED_TNT);
    }

    public static EntityType<SlopeCorridorPrimedTnt> createSlopeCorridorPrimedTntType() {
        return primedTntBuilder(SlopeCorridorPrimedTnt::new).build(SLOPE_CORRIDOR_PRIMED_TNT);
    }

    /**
     * Both primed entity types share these settings: a 0.98 by 0.98 hitbox, fire immunity, a
     * tracking range of 10 chunks and position updates sent every 10 ticks.
     */
    private static <T extends Entity> EntityType.Builder<T> primedTntBuilder(EntityType.EntityFactory<T> factory) {
        return EntityType.Builder.<T>of(factory, MobCategory.MISC)
            .fireImmune()
            .sized(0.98F, 0.98F)
            .eyeHeight(0.15F)
            .clientTrackingRange(10)
            .updateInterval(10);
    }

    /**
     * getValueOrThrow throws if the key is not yet registered, so neither this nor item may be
     * called before registration finishes; the creative tab listener calls item after that point.
     */
    public static Block block(ResourceKey<Block> key) {
        return BuiltInRegistries.BLOCK.getValueOrThrow(key);
    }

    public static Item item(ResourceKey<Item> key) {
        return BuiltInRegistries.ITEM.getValueOrThrow(key);
    }

    /**
     * The cast is unchecked but holds because this key is registered with the supplier that builds
     * EntityType<CorridorPrimedTnt>; the client renderer registration relies on it.
     */
    @SuppressWarnings("unchecked")
    public static EntityType<CorridorPrimedTnt> corridorPrimedTntType() {
        return (EntityType<CorridorPrimedTnt>) BuiltInRegistries.ENTITY_TYPE.getValueOrThrow(CORRIDOR_PRIMED_TNT);
    }

    /**
     * The same reasoning applies here: the slope key is registered with
     * createSlopeCorridorPrimedTntType.
     */
    @SuppressWarnings("unchecked")
    public static EntityType<SlopeCorridorPrimedTnt> slopeCorridorPrimedTntType() {
        return (EntityType<SlopeCorridorPrimedTnt>) BuiltInRegistries.ENTITY_TYPE.getValueOrThrow(SLOPE_CORRIDOR_PRIMED_TNT);
    }
}
