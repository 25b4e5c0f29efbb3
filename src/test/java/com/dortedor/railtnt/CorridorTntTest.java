/*
 * JUnit checks of the corridor blocks against a host started once with the NeoForge loader. Tests
 * either prime a block through Host.prime and tick until the primed TNT is gone, or call detonate
 * directly with a null variant id, which gives no fuse and no blast. Each test builds its own
 * ServerLevel and lays terrain. Many carve a corridor first with CorridorCarver.carve. They then
 * read blocks back through the rail and shape helpers. The last test checks packaged assets and
 * names.
 */
package com.dortedor.railtnt;

import static com.dortedor.railtnt.RailTntContent.BOOSTER_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.CLEANUP_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.LONG_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.SMART_ASCENDING_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.SMART_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.SMART_DESCENDING_CORRIDOR_TNT_PATH;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortedor.railtnt.block.CorridorCarver;
import com.dortedor.railtnt.block.DirectionalTntBlock;
import com.dortedor.railtnt.entity.CorridorPrimedTnt;
import com.dortedor.railtnt.entity.SlopeCorridorPrimedTnt;

import host.Host;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The corridor blocks in play, lit as the game lights them, then the rules the jobs rest on.
 * Corridors run east from the origin; rails are read on the right-hand line, z = 1.
 */
class CorridorTntTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        // Started once for the class; each test makes fresh ServerLevel instances, so no world is
        // shared between tests.
        Host.start("neoforge");
    }

    @Test
    void placedBlockFacesItsPlacerAndPrimesIntoAnEntityThatDetonatesThereAfterTheFuse() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(5, 64, 5);
        // Priming south must remove the block at once and leave one entity at pos carrying the
        // block's state with FACING set to south.
        Host.prime(level, block(SMART_CORRIDOR_TNT_PATH), pos, Direction.SOUTH);
        assertTrue(level.getBlockState(pos).isAir());
        CorridorPrimedTnt primed = (CorridorPrimedTnt) level.getAllEntities().get(0);
        assertEquals(block(SMART_CORRIDOR_TNT_PATH).defaultBlockState().setValue(DirectionalTntBlock.FACING,
            Direction.SOUTH), primed.getBlockState());
        assertEquals(pos, primed.blockPosition());
        // Ticks 1 to 79 leave the entity alive and nothing carved. The 80th tick, matching vanilla
        // TNT's 80-tick fuse, detonates and removes it.
        for (int tick = 1; tick < 80; tick++) {
            level.tick();
        }
        assertFalse(primed.isRemoved());
        assertTrue(level.getBlockState(new BlockPos(4, 64, 6)).isAir());
        level.tick();
        assertTrue(level.getAllEntities().isEmpty());
        // Southward, the right-hand rail line runs west of the centre.
        assertTrue(level.getBlockState(new BlockPos(4, 64, 6)).is(BlockTags.RAILS));

        // A slope variant must prime a SlopeCorridorPrimedTnt and a flat one a plain
        // CorridorPrimedTnt; the list is read in priming order.
        Host.prime(level, block(SMART_ASCENDING_CORRIDOR_TNT_PATH), ORIGIN, Direction.EAST);
        Host.prime(level, block(CLEANUP_CORRIDOR_TNT_PATH), new BlockPos(0, 64, 20), Direction.EAST);
        assertInstanceOf(SlopeCorridorPrimedTnt.class, level.getAllEntities().get(0));
        assertFalse(level.getAllEntities().get(1) instanceof SlopeCorridorPrimedTnt);
    }

    @Test
    void smartCorridorBoresThroughAHillAndHaltsWhereTheViewAheadOpens() {
        ServerLevel level = new ServerLevel();
        // The stone floor runs under x −1 to 40, and a two-high hill covers x 1 to 20. The rail
        // must reach slice 20, the hill's last column, and stop there.
        Host.fill(level, Blocks.STONE, -1, 62, -2, 40, 63, 2);
        Host.fill(level, Blocks.STONE, 1, 64, -2, 20, 65, 2);
        ignite(level, SMART_CORRIDOR_TNT_PATH, ORIGIN);
        assertTrue(rail(level, 20, 64));
        assertFalse(rail(level, 21, 64));
    }

    @Test
    void smartCorridorHaltsAtAWallAheadButNotAtOneBeforeSlice8() {
        ServerLevel level = new ServerLevel();
        // A wall starting at x 30 stops the carve at slice 29. One starting at x 5, before slice
        // 8, is bored through, and the rails run to 50, its last column.
        Host.fill(level, Blocks.STONE, 30, 64, -1, 50, 65, 1);
        detonate(level, SMART_CORRIDOR_TNT_PATH, ORIGIN);
        assertTrue(rail(level, 29, 64));
        assertFalse(rail(level, 30, 64));

        ServerLevel walled = new ServerLevel();
        Host.fill(walled, Blocks.STONE, 5, 64, -1, 50, 65, 1);
        detonate(walled, SMART_CORRIDOR_TNT_PATH, ORIGIN);
        assertTrue(rail(walled, 50, 64));
        assertFalse(rail(walled, 51, 64));
    }

    @Test
    void longCorridorCarves1024Slices() {
        ServerLevel level = new ServerLevel();
        // With no terrain the long variant lays rails on slices 0 through 1023 and none on 1024.
        ignite(level, LONG_CORRIDOR_TNT_PATH, ORIGIN);
        assertTrue(rail(level, 1023, 64));
        assertFalse(rail(level, 1024, 64));
    }

    @Test
    void smartAscendingClimbsOneASliceAndHaltsAtY64WithABedAtTheTop() {
        ServerLevel level = new ServerLevel();
        // Slice s carries an ASCENDING_EAST rail at y 40 + s for s up to 24, which sits at y 64.
        // Slice 25 gets the bed at y 64 instead of a rail at y 65.
        ignite(level, SMART_ASCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 40, 0));
        for (int slice = 0; slice <= 24; slice++) {
            assertEquals(RailShape.ASCENDING_EAST, shape(level, slice, 40 + slice));
        }
        assertFalse(rail(level, 25, 65));
        assertTrue(level.getBlockState(new BlockPos(25, 64, 1)).is(CorridorCarver.BED));
    }

    @Test
    void smartDescendingFallsOneASliceAndHaltsAtY64() {
        ServerLevel level = new ServerLevel();
        ignite(level, SMART_DESCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 80, 0));
        // Slice 16 is at y 80 − 16 = 64; an eastward descent shows as ASCENDING_WEST.
        assertEquals(RailShape.ASCENDING_WEST, shape(level, 16, 64));
        assertFalse(rail(level, 17, 63));
    }

    @Test
    void slopedCarvesHaltWhereTheViewAheadChangesFromWhatSlice8Saw() {
        // Climbing through open air into a wall: the path closes in.
        ServerLevel level = new ServerLevel();
        // Climbing from y 0, slice s is at y s, so a stone block from x 20 leaves the last rail at
        // (19, 19).
        Host.fill(level, Blocks.STONE, 20, 0, -1, 30, 40, 1);
        detonate(level, SMART_ASCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 0, 0));
        assertTrue(rail(level, 19, 19));
        assertFalse(rail(level, 20, 20));

        // Falling through rock into a cave: the path opens up.
        ServerLevel rock = new ServerLevel();
        // Descending from y 100 inside rock whose underside is y 70, slice s is at y 100 − s, and
        // the carve must end at slice 34, y 66.
        Host.fill(rock, Blocks.STONE, -1, 70, -2, 40, 110, 2);
        detonate(rock, SMART_DESCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 100, 0));
        assertTrue(rail(rock, 34, 66));
        assertFalse(rail(rock, 35, 65));
    }

    @Test
    void flatPylonsAnchor16SlicesAfterTheGroundEndsAndSlopedOnesStandEvery16() {
        ServerLevel level = new ServerLevel();
        // Ground ends after x 9 over stone at y 50. Pylons must stand on that stone on the centre
        // line at x 26, 16 past x 10, and at x 58, with air at x 32.
        Host.fill(level, Blocks.STONE, -1, 62, -2, 9, 63, 2);
        Host.fill(level, Blocks.STONE, 10, 50, -2, 80, 50, 2);
        detonate(level, LONG_CORRIDOR_TNT_PATH, ORIGIN);
        for (int x : new int[]{26, 58}) {
            assertTrue(level.getBlockState(new BlockPos(x, 51, 0)).is(CorridorCarver.PYLON), "pylon at " + x);
        }
        assertTrue(level.getBlockState(new BlockPos(32, 51, 0)).isAir());

        // On a climb from (0, 0, 20) over stone at y −10, pylons are expected at x 16 and 32 at y
        // 0, with air at x 24.
        Host.fill(level, Blocks.STONE, 0, -10, 18, 64, -10, 22);
        detonate(level, SMART_ASCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 0, 20));
        assertTrue(level.getBlockState(new BlockPos(16, 0, 20)).is(CorridorCarver.PYLON));
        assertTrue(level.getBlockState(new BlockPos(32, 0, 20)).is(CorridorCarver.PYLON));
        assertTrue(level.getBlockState(new BlockPos(24, 0, 20)).isAir());
    }

    @Test
    void aTorchOrBedrockAheadEndsTheCarve() {
        ServerLevel level = new ServerLevel();
        level.setBlock(new BlockPos(20, 64, 0), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(new BlockPos(30, 65, 10), Blocks.BEDROCK.defaultBlockState(), 3);
        level.setBlock(new BlockPos(2, 64, 1), Blocks.BEDROCK.defaultBlockState(), 3);
        detonate(level, LONG_CORRIDOR_TNT_PATH, ORIGIN);
        // Bedrock on the rail line at slice 2 stays bedrock, yet the rails on z 1 still reach
        // slice 19 and stop at the torch on slice 20.
        assertTrue(level.getBlockState(new BlockPos(2, 64, 1)).is(Blocks.BEDROCK));
        detonate(level, LONG_CORRIDOR_TNT_PATH, new BlockPos(0, 64, 9));
        assertTrue(rail(level, 19, 64));
        assertFalse(rail(level, 20, 64));
        // The corridor centred on z 9 has its right-hand rails on z 10, and they end at slice 29,
        // beneath the bedrock at (30, 65, 10).
        assertTrue(level.getBlockState(new BlockPos(29, 64, 10)).is(BlockTags.RAILS));
        assertTrue(level.getBlockState(new BlockPos(30, 64, 10)).isAir());
    }

    @Test
    void cleanupClearsACorridorFromBetweenItsRailsAndRefillsRedstoneBedsOnGround() {
        ServerLevel level = new ServerLevel();
        Host.fill(level, Blocks.STONE, -1, 62, -2, 45, 63, 2);
        // A plain length of 40 carves slices 0 to 39 over stone. After cleanup no rail may remain,
        // and the block under slice 8's rail must be stone again.
        CorridorCarver.carve(level, ORIGIN, Direction.EAST, 40);
        ignite(level, CLEANUP_CORRIDOR_TNT_PATH, ORIGIN);
        for (int x = 0; x < 40; x++) {
            assertFalse(rail(level, x, 64), "rail left at " + x);
        }
        assertTrue(level.getBlockState(new BlockPos(8, 63, 1)).is(Blocks.STONE));
    }

    @Test
    void cleanupRemovesBedsAndPylonsOverAir() {
        ServerLevel level = new ServerLevel();
        Host.fill(level, Blocks.STONE, -1, 62, -2, 9, 63, 2);
        Host.fill(level, Blocks.STONE, 10, 50, -2, 40, 50, 2);
        // From x 10 the corridor runs over air. Cleanup must clear the carve's pylon at (26, 55,
        // 0) and the bed at (16, 63, 1), while the stone at y 50 stays.
        CorridorCarver.carve(level, ORIGIN, Direction.EAST, 40);
        assertTrue(level.getBlockState(new BlockPos(26, 55, 0)).is(CorridorCarver.PYLON));
        detonate(level, CLEANUP_CORRIDOR_TNT_PATH, ORIGIN);
        assertTrue(level.getBlockState(new BlockPos(16, 63, 1)).isAir());
        assertTrue(level.getBlockState(new BlockPos(26, 55, 0)).isAir());
        assertTrue(level.getBlockState(new BlockPos(26, 50, 0)).is(Blocks.STONE));
    }

    @Test
    void cleanupFollowsSlopesAndStopsAtATorchMark() {
        ServerLevel level = new ServerLevel();
        // Cleanup must strip every rail of a 20-slice climb at y 64 + s. On a flat corridor
        // centred on z 10 it must stop at the torch, clearing slice 19 but keeping slice 20.
        CorridorCarver.carve(level, ORIGIN, Direction.EAST, CorridorCarver.Profile.sloped(1).withLength(20));
        CorridorCarver.carve(level, new BlockPos(0, 64, 10), Direction.EAST, 40);
        level.setBlock(new BlockPos(20, 64, 10), Blocks.TORCH.defaultBlockState(), 3);
        detonate(level, CLEANUP_CORRIDOR_TNT_PATH, ORIGIN);
        detonate(level, CLEANUP_CORRIDOR_TNT_PATH, new BlockPos(0, 64, 10));
        for (int slice = 0; slice < 20; slice++) {
            assertFalse(rail(level, slice, 64 + slice), "rail left at " + slice);
        }
        assertTrue(level.getBlockState(new BlockPos(19, 64, 11)).isAir());
        assertTrue(level.getBlockState(new BlockPos(20, 64, 11)).is(BlockTags.RAILS));
    }

    @Test
    void boosterPowersBothRailsOf64SlicesOnRedstone() {
        ServerLevel level = new ServerLevel();
        // Both rails of slices 0 to 63 must become powered rails with POWERED set over redstone
        // blocks; slice 65 keeps a plain rail, and 64 goes unchecked.
        CorridorCarver.carve(level, ORIGIN, Direction.EAST, 100);
        ignite(level, BOOSTER_CORRIDOR_TNT_PATH, ORIGIN);
        for (int x = 0; x < 64; x++) {
            for (int z : new int[]{-1, 1}) {
                BlockState rail = level.getBlockState(new BlockPos(x, 64, z));
                assertTrue(rail.is(Blocks.POWERED_RAIL) && rail.getValue(PoweredRailBlock.POWERED), "slice " + x);
                assertTrue(level.getBlockState(new BlockPos(x, 63, z)).is(Blocks.REDSTONE_BLOCK));
            }
        }
        assertTrue(level.getBlockState(new BlockPos(65, 64, 1)).is(Blocks.RAIL));
    }

    @Test
    void boosterChangesBothRailsOfASliceOrNeither() {
        ServerLevel level = new ServerLevel();
        CorridorCarver.carve(level, ORIGIN, Direction.EAST, 20);
        // A curve on the right line at slice 10 leaves that slice unchanged on both sides and
        // slice 11's left rail plain. Slice 9 is powered, and detonate still returns true.
        BlockState curve = Blocks.RAIL.defaultBlockState().setValue(RailBlock.SHAPE, RailShape.SOUTH_EAST);
        level.setBlock(new BlockPos(10, 64, 1), curve, 3);
        assertTrue(detonate(level, BOOSTER_CORRIDOR_TNT_PATH, ORIGIN));
        assertTrue(level.getBlockState(new BlockPos(9, 64, -1)).is(Blocks.POWERED_RAIL));
        assertTrue(level.getBlockState(new BlockPos(10, 64, -1)).is(Blocks.RAIL));
        assertEquals(curve, level.getBlockState(new BlockPos(10, 64, 1)));
        assertTrue(level.getBlockState(new BlockPos(11, 64, -1)).is(Blocks.RAIL));
    }

    @Test
    void aBlastFromWorkDoneHurtsAndPushesEntitiesButSparesMinecartsWhileAFizzleDoesNothing() {
        ServerLevel level = new ServerLevel();
        // A mob at z 2.5 and a cart at z −2.5 flank the corridor. The blast must hurt and push the
        // mob but leave the cart undamaged and still.
        LivingEntity mob = mob(level);
        AbstractMinecart cart = new AbstractMinecart(null, level) {
        };
        cart.setPos(1.5D, 64.0D, -2.5D);
        level.addFreshEntity(cart);
        ignite(level, SMART_CORRIDOR_TNT_PATH, ORIGIN);
        assertTrue(mob.getHealth() < 20.0F);
        assertTrue(mob.getDeltaMovement().length() > 0.0D);
        assertEquals(0.0F, cart.getDamage());
        assertEquals(0.0D, cart.getDeltaMovement().length());

        // On an empty level these variants change nothing, so explode sets off no blast, and the
        // bystander keeps 20 health and no motion.
        for (String path : new String[]{CLEANUP_CORRIDOR_TNT_PATH, BOOSTER_CORRIDOR_TNT_PATH}) {
            ServerLevel bare = new ServerLevel();
            LivingEntity bystander = mob(bare);
            ignite(bare, path, ORIGIN);
            assertEquals(20.0F, bystander.getHealth(), path);
            assertEquals(Vec3.ZERO, bystander.getDeltaMovement(), path);
        }
    }

    @Test
    void everyBlockHasABlockstateForEachFacingAnItemModelAndAName() throws IOException {
        String lang = resource("lang/en_us.json");
        for (Identifier id : BuiltInRegistries.BLOCK.keySet()) {
            Block block = BuiltInRegistries.BLOCK.getValueOrThrow(ResourceKey.create(Registries.BLOCK, id));
            String states = resource("blockstates/" + id.path() + ".json");
            // Each of the four horizontal facings must appear as a blockstate variant such as
            // "facing=north".
            for (Direction facing : DirectionalTntBlock.FACING.getPossibleValues()) {
                assertTrue(states.contains("\"facing=" + facing.name().toLowerCase() + "\""), id + " " + facing);
            }
            // The block model must use vanilla's TNT side texture, and the item definition must
            // point at railtnt:block/<path>.
            assertTrue(resource("models/block/" + id.path() + ".json").contains("minecraft:block/tnt_side"));
            assertTrue(resource("items/" + id.path() + ".json").contains("\"railtnt:block/" + id.path() + "\""));
            // The item must share the block's description id, and that id, like each primed entity
            // type's, must be a key in en_us.json.
            assertEquals(block.getDescriptionId(),
                BuiltInRegistries.ITEM.getValueOrThrow(ResourceKey.create(Registries.ITEM, id)).getDescriptionId());
            assertTrue(lang.contains("\"" + block.getDescriptionId() + "\""), id.toString());
        }
        for (EntityType<?> type : new EntityType<?>[]{RailTntContent.corridorPrimedTntType(),
            RailTntContent.slopeCorridorPrimedTntType()}) {
            assertTrue(lang.contains("\"" + type.getDescriptionId() + "\""), type.toString());
        }
    }

    private static DirectionalTntBlock block(String path) {
        // The cast is needed because detonate is declared on DirectionalTntBlock.
        return (DirectionalTntBlock) RailTntContent.block(ResourceKey.create(Registries.BLOCK, RailTntContent.id(path)));
    }

    /** Placed facing east and lit as the game does, then ticked until the primed TNT is gone. */
    private static void ignite(ServerLevel level, String path, BlockPos pos) {
        Host.prime(level, block(path), pos, Direction.EAST);
        Host.tickOut(level);
    }

    private static boolean detonate(ServerLevel level, String path, BlockPos origin) {
        // Runs the block's work directly, with no fuse, no primed entity and so no blast.
        return block(path).detonate(level, origin, Direction.EAST, null);
    }

    private static boolean rail(ServerLevel level, int x, int y) {
        // Reads only z 1, the right-hand rail line of an eastward corridor centred on z 0.
        return level.getBlockState(new BlockPos(x, y, 1)).is(BlockTags.RAILS);
    }

    private static RailShape shape(ServerLevel level, int x, int y) {
        return level.getBlockState(new BlockPos(x, y, 1)).getValue(PoweredRailBlock.SHAPE);
    }

    private static LivingEntity mob(ServerLevel level) {
        LivingEntity mob = new LivingEntity(null, level) {
        };
        // Placed at z 2.5, just past the right-hand rails near slice 1.
        mob.setPos(1.5D, 64.0D, 2.5D);
        level.addFreshEntity(mob);
        return mob;
    }

    private static String resource(String path) throws IOException {
        // Looks under /assets/railtnt/ on the test classpath. A null stream fails with the path as
        // message, and try-with-resources closes the stream.
        try (InputStream in = CorridorTntTest.class.getResourceAsStream("/assets/railtnt/" + path)) {
            assertTrue(in != null, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
