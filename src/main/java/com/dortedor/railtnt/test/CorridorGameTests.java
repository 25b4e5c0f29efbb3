package com.dortedor.railtnt.test;

import static com.dortedor.railtnt.RailTntContent.BOOSTER_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.CLEANUP_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.LONG_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.SMART_ASCENDING_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.SMART_CORRIDOR_TNT_PATH;
import static com.dortedor.railtnt.RailTntContent.SMART_DESCENDING_CORRIDOR_TNT_PATH;

import com.dortedor.railtnt.RailTntContent;
import com.dortedor.railtnt.block.CorridorCarver;
import com.dortedor.railtnt.block.DirectionalTntBlock;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;

/**
 * The game tests, one per variant, shared by both loaders' registrations. Each builds its scene,
 * detonates the variant's registered block eastward with its path as the variant id, so the attest
 * line is logged, and checks the world. Rails are read on the right-hand rail line, z = 1.
 */
public final class CorridorGameTests {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    private CorridorGameTests() {
    }

    /** Hands each test to {@code register} under railtnt:path. */
    public static void registerAll(BiConsumer<Identifier, Consumer<GameTestHelper>> register) {
        register.accept(RailTntContent.id(SMART_CORRIDOR_TNT_PATH), CorridorGameTests::smartCorridor);
        register.accept(RailTntContent.id(LONG_CORRIDOR_TNT_PATH), CorridorGameTests::longCorridor);
        register.accept(RailTntContent.id(SMART_ASCENDING_CORRIDOR_TNT_PATH), CorridorGameTests::smartAscending);
        register.accept(RailTntContent.id(SMART_DESCENDING_CORRIDOR_TNT_PATH), CorridorGameTests::smartDescending);
        register.accept(RailTntContent.id(CLEANUP_CORRIDOR_TNT_PATH), CorridorGameTests::cleanup);
        register.accept(RailTntContent.id(BOOSTER_CORRIDOR_TNT_PATH), CorridorGameTests::booster);
    }

    /** Bores through a hill on ground: the view ahead was blocked at slice 8 and opens past the hill's end. */
    private static void smartCorridor(GameTestHelper helper) {
        fill(helper, Blocks.STONE, -1, 63, -2, 40, 63, 2);
        fill(helper, Blocks.STONE, 1, 64, -1, 20, 65, 1);
        detonate(helper, SMART_CORRIDOR_TNT_PATH, ORIGIN);
        helper.assertTrue(rail(helper, 20, 64) && !rail(helper, 21, 64), "smart corridor should halt at slice 20");
        helper.succeed();
    }

    private static void longCorridor(GameTestHelper helper) {
        detonate(helper, LONG_CORRIDOR_TNT_PATH, ORIGIN);
        helper.assertTrue(rail(helper, 1023, 64) && !rail(helper, 1024, 64), "long corridor should lay 1024 slices");
        helper.succeed();
    }

    /** Climbs from y 40 through open air and halts on reaching y 64, with a bed at the top. */
    private static void smartAscending(GameTestHelper helper) {
        detonate(helper, SMART_ASCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 40, 0));
        helper.assertTrue(rail(helper, 24, 64) && !rail(helper, 25, 65), "ascent should halt at y 64");
        helper.assertTrue(helper.getBlockState(new BlockPos(25, 64, 1)).is(CorridorCarver.BED), "bed at the top");
        helper.succeed();
    }

    private static void smartDescending(GameTestHelper helper) {
        detonate(helper, SMART_DESCENDING_CORRIDOR_TNT_PATH, new BlockPos(0, 80, 0));
        helper.assertTrue(rail(helper, 16, 64) && !rail(helper, 17, 63), "descent should halt at y 64");
        helper.succeed();
    }

    /** Clears a 40-slice corridor on ground: rails gone, redstone beds refilled with the ground. */
    private static void cleanup(GameTestHelper helper) {
        fill(helper, Blocks.STONE, -1, 62, -2, 45, 63, 2);
        CorridorCarver.carve(helper.getLevel(), ORIGIN, Direction.EAST, 40);
        detonate(helper, CLEANUP_CORRIDOR_TNT_PATH, ORIGIN);
        for (int x = 0; x < 40; x++) {
            helper.assertTrue(!rail(helper, x, 64), "rail left at slice " + x);
        }
        helper.assertTrue(helper.getBlockState(new BlockPos(8, 63, 1)).is(Blocks.STONE), "bed refilled with stone");
        helper.succeed();
    }

    /** Boosts 64 slices of a 100-slice corridor; slice 65 keeps its plain rail (64 was powered by the carve). */
    private static void booster(GameTestHelper helper) {
        CorridorCarver.carve(helper.getLevel(), ORIGIN, Direction.EAST, 100);
        detonate(helper, BOOSTER_CORRIDOR_TNT_PATH, ORIGIN);
        helper.assertTrue(helper.getBlockState(new BlockPos(63, 64, 1)).is(Blocks.POWERED_RAIL)
                && helper.getBlockState(new BlockPos(63, 64, 1)).getValue(PoweredRailBlock.POWERED)
                && helper.getBlockState(new BlockPos(63, 63, 1)).is(Blocks.REDSTONE_BLOCK)
                && helper.getBlockState(new BlockPos(65, 64, 1)).is(Blocks.RAIL), "booster should power 64 slices");
        helper.succeed();
    }

    private static void detonate(GameTestHelper helper, String path, BlockPos origin) {
        Block block = RailTntContent.block(ResourceKey.create(Registries.BLOCK, RailTntContent.id(path)));
        ((DirectionalTntBlock) block).detonate(helper.getLevel(), origin, Direction.EAST, path);
    }

    private static boolean rail(GameTestHelper helper, int x, int y) {
        return helper.getBlockState(new BlockPos(x, y, 1)).is(BlockTags.RAILS);
    }

    private static void fill(GameTestHelper helper, Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    helper.setBlock(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
    }
}
