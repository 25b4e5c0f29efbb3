package com.dortedor.railtnt.block;

import com.dortedor.railtnt.RailTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;

/**
 * Carves a corridor downrange from a detonated corridor TNT block: a hollow three wide, twin rails
 * on the two outer columns of the floor, a powered rail on a redstone block every
 * {@link #POWERED_RAIL_INTERVAL} slices, glowstone inset into the walls every
 * {@link #LIGHT_INTERVAL} slices, and pylons down to solid footing under slices that hang over air.
 */
public final class CorridorCarver {
    /** Slices carved downrange by default. */
    public static final int LENGTH = 256;
    /** Cleared columns on each side of the centre line. */
    public static final int HALF_WIDTH = 1;
    /** Cleared rows on a flat corridor: the rail floor at 0, the headroom at 1. */
    public static final int HEIGHT = 2;
    /** Side offset of each rail line. */
    public static final int RAIL_OFFSET = 1;
    /** A powered-rail slice every this many slices. */
    public static final int POWERED_RAIL_INTERVAL = 8;
    /** Side offset of the lights, inset into the walls. */
    public static final int LIGHT_OFFSET = 2;
    /** Row of the inset lights. */
    public static final int LIGHT_HEIGHT = 1;
    /** A light slice every this many slices. */
    public static final int LIGHT_INTERVAL = 32;
    public static final Block LIGHT = Blocks.GLOWSTONE;
    /** Laid under rails and walkway where footing is missing. */
    public static final Block BED = Blocks.STONE_BRICKS;
    /** A pylon every this many slices on a flat run. */
    public static final int PYLON_INTERVAL = 32;
    /** Pylon anchor offset of a flat profile. */
    public static final int PYLON_EMERGENCE_OFFSET = 16;
    /** {@link Profile#pylonAnchorOffset} value for an unphased grid, as sloped profiles use. */
    public static final int UNPHASED_PYLONS = -1;
    /** How far below a pylon its footing is searched for. */
    public static final int PYLON_MAX_DEPTH = 48;
    public static final Block PYLON = Blocks.STONE_BRICKS;
    /** Slices carved by a sloped run. */
    public static final int SLOPE_LENGTH = 64;
    /** A pylon every this many slices on a sloped run. */
    public static final int SLOPE_PYLON_INTERVAL = 16;
    /** Cleared rows on a sloped run. */
    public static final int SLOPE_HEIGHT = 4;
    /** Every slice of a sloped run is powered. */
    public static final int SLOPE_POWERED_RAIL_INTERVAL = 1;
    public static final int SMART_ASCENT_CLEARANCE = 8;
    public static final int SMART_ASCENT_APPROACH = 1;
    public static final int SMART_ASCENT_APPROACH_HEIGHT = 2;
    public static final int SMART_DESCENT_CLEARANCE = 4;
    /** Slice from which a smart ascending run checks its halt rule. */
    public static final int SMART_ASCENT_MIN_RUN = 8;
    /** Slice from which a smart descending run checks its halt rule. */
    public static final int SMART_DESCENT_MIN_RUN = 8;
    public static final int GROUND_LEVEL_Y = 64;
    /** Slice from which a smart flat run checks its halt rule. */
    public static final int SMART_FLAT_MIN_RUN = 8;
    public static final int SMART_FLAT_BREAKOUT_CLEARANCE = 8;
    public static final int SMART_FLAT_WALL_DEPTH = 4;
    /** Slices boosted before a hazard ahead can stop the run. */
    public static final int HAZARD_MIN_RUN = 3;
    public static final int HAZARD_MARK_DEPTH = 1;
    /** Most slices a booster converts. */
    public static final int BOOSTER_LENGTH = 64;
    /** Length of the long-run profile. */
    public static final int LONG_LENGTH = 1024;
    /** Set without neighbour updates. */
    public static final int BLOCK_FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
    /** Version written into attest lines. */
    public static final int ATTEST_FORMAT_VERSION = 1;

    private CorridorCarver() {
    }

    /**
     * spine runs along facing, side to the right of travel, height straight up. Facing north from
     * (0, 64, 0), spine 2 and side 1 give (1, 64, -2).
     */
    public static BlockPos at(BlockPos origin, Direction facing, int spine, int side, int height) {
        Direction right = facing.getClockWise();
        return new BlockPos(
                origin.getX() + facing.getStepX() * spine + right.getStepX() * side,
                origin.getY() + height,
                origin.getZ() + facing.getStepZ() * spine + right.getStepZ() * side);
    }

    public static RailShape shapeFor(Direction facing) {
        return shapeFor(facing, 0);
    }

    /** The rail shape that follows the grade: flat east-west or north-south, or the ascending shape
     * of the direction travel climbs in. */
    public static RailShape shapeFor(Direction facing, int rise) {
        if (rise == 0) {
            return facing.getAxis() == Direction.Axis.Z ? RailShape.NORTH_SOUTH : RailShape.EAST_WEST;
        }
        // Ascending shapes are named for the direction the track climbs toward, so a descending
        // run uses the opposite: facing east with rise -1 gives ASCENDING_WEST.
        return switch (rise > 0 ? facing : facing.getOpposite()) {
            case NORTH -> RailShape.ASCENDING_NORTH;
            case SOUTH -> RailShape.ASCENDING_SOUTH;
            case EAST -> RailShape.ASCENDING_EAST;
            case WEST -> RailShape.ASCENDING_WEST;
            // Reached only with a non-zero rise; with rise 0 a vertical facing returns EAST_WEST
            // above.
            default -> throw new IllegalArgumentException("a corridor cannot run vertically: " + facing);
        };
    }

    public static boolean isBoosterSlice(int slice) {
        return isBoosterSlice(slice, POWERED_RAIL_INTERVAL);
    }

    public static boolean isBoosterSlice(int slice, int interval) {
        // Slice 0, the mouth, is always a booster slice, unlike lights and pylons. An interval of
        // 0 throws ArithmeticException; an interval of 1 powers every slice.
        return slice % interval == 0;
    }

    /** Every {@link #LIGHT_INTERVAL} slices, mouth excluded. */
    public static boolean isLightSlice(int slice) {
        return slice > 0 && slice % LIGHT_INTERVAL == 0;
    }

    public static boolean isPylonSlice(int slice) {
        return isPylonSlice(slice, PYLON_INTERVAL);
    }

    /** Mouth excluded, like the lights. */
    public static boolean isPylonSlice(int slice, int interval) {
        return slice > 0 && slice % interval == 0;
    }

    public static void carve(ServerLevel level, BlockPos origin, Direction facing) {
        carve(level, origin, facing, LENGTH);
    }

    /** Carves a flat corridor of the given length. */
    public static void carve(ServerLevel level, BlockPos origin, Direction facing, int length) {
        carve(level, origin, facing, Profile.flat().withLength(length));
    }

    /** The shape of a carve: its length, grade, cleared height, powered-rail and pylon spacing, and
     * the halt rule with the slice it applies from. */
    public record Profile(int length, int rise, int height, int poweredRailInterval, int pylonInterval,
                          int pylonAnchorOffset, Halt halt, int detectFrom) {
        public static Profile flat() {
            return new Profile(LENGTH, 0, HEIGHT, POWERED_RAIL_INTERVAL, PYLON_INTERVAL, PYLON_EMERGENCE_OFFSET,
                    Halt.NONE, 0);
        }

        public static Profile sloped(int rise) {
            return new Profile(SLOPE_LENGTH, rise, SLOPE_HEIGHT, SLOPE_POWERED_RAIL_INTERVAL, SLOPE_PYLON_INTERVAL,
                    UNPHASED_PYLONS, Halt.NONE, 0);
        }

        public static Profile smartAscending() {
            // Climbs one block per slice and checks its halt rule from slice 8 onward.
            return sloped(1).withHalt(Halt.STATE_CHANGE, SMART_ASCENT_MIN_RUN);
        }

        public static Profile smartDescending() {
            return sloped(-1).withHalt(Halt.STATE_CHANGE, SMART_DESCENT_MIN_RUN);
        }

        public static Profile smartFlat() {
            return flat().withHalt(Halt.TERRAIN_CHANGE, SMART_FLAT_MIN_RUN);
        }

        public static Profile longRun() {
            return flat().withLength(LONG_LENGTH);
        }

        public Profile withLength(int newLength) {
            return new Profile(newLength, rise, height, poweredRailInterval, pylonInterval, pylonAnchorOffset, halt,
                    detectFrom);
        }

        public Profile withHalt(Halt newHalt, int newDetectFrom) {
            return new Profile(length, rise, height, poweredRailInterval, pylonInterval, pylonAnchorOffset, newHalt,
                    newDetectFrom);
        }

        public boolean pylonsArePhased() {
            return pylonAnchorOffset != UNPHASED_PYLONS;
        }
    }

    public enum Halt {
        NONE,
        STATE_CHANGE,
        TERRAIN_CHANGE
    }

    /** Carves slice by slice down the corridor, surveying each slice first and stopping early when
     * the survey calls a halt. */
    public static void carve(ServerLevel level, BlockPos origin, Direction facing, Profile profile) {
        carve(level, origin, facing, profile, null);
    }

    /** As {@link #carve(ServerLevel, BlockPos, Direction, Profile)}, then logs an attest line when a
     * variant id is given. */
    public static void carve(ServerLevel level, BlockPos origin, Direction facing, Profile profile, String variantId) {
        CorridorSurvey survey = new CorridorSurvey(profile);
        int carved = 0;
        for (int slice = 0; slice < profile.length(); slice++) {
            // Each slice sits slice * rise above the origin: on a rise of 1, slice 10 is 10
            // blocks up; on a rise of -1, 10 down.
            BlockPos centre = at(origin, facing, slice, 0, slice * profile.rise());
            // The survey sees the slice before it is carved, and its pylon choice replaces the
            // fixed isPylonSlice grid.
            survey.survey(level, centre, facing, slice);
            carveSlice(level, centre, facing, slice, profile, survey.pylonSlice(slice));
            // The slice on which a halt fires is still carved and counted: a halt at slice 9
            // leaves carved at 10.
            carved = slice + 1;
            if (survey.halt()) {
                break;
            }
        }
        // A sloped run gets a rail bed at its upper end.
        if (profile.rise() != 0) {
            layTerminalRiser(level, origin, facing, profile, carved);
        }
        if (variantId != null) {
            RailTnt.LOGGER.info(attestLine(variantId, carved, profile.length()));
        }
    }

    public static String attestLine(String variantId, int carved, int length) {
        // halted is carved < length. A run halted at 40 of 64 logs halted=true; a run of length 0
        // logs carved=0 and halted=false.
        return String.format("[%s] attest v=%d variant=%s carved=%d length=%d halted=%b",
                RailTnt.MOD_ID, ATTEST_FORMAT_VERSION, variantId, carved, length, carved < length);
    }

    /** Beds under both rail lines at the upper end of a sloped run: one slice past the last carved
     * slice when climbing, one slice behind the mouth when descending. */
    private static void layTerminalRiser(ServerLevel level, BlockPos origin, Direction facing,
                                         Profile profile, int carved) {
        int rise = profile.rise();
        // Climbing, the bed sits one slice past the last carved slice, at that slice's rail
        // height. For 64 slices on a rise of 1 that is slice 64 at height 63, where the last
        // ascending rail reaches its top. Descending, the top is behind the mouth at origin
        // height.
        int slice = rise > 0 ? carved : -1;
        int height = rise > 0 ? (carved - 1) * rise : 0;
        for (int side : new int[]{-RAIL_OFFSET, RAIL_OFFSET}) {
            railBed(level, at(origin, facing, slice, side, height));
        }
    }

    /** A flat slice: the full shell, rails in place. */
    public static void carveSlice(ServerLevel level, BlockPos origin, Direction facing, int slice) {
        carveSlice(level, origin, facing, slice, Profile.flat());
    }

    public static void carveSlice(ServerLevel level, BlockPos origin, Direction facing, int slice, Profile profile) {
        // This overload places pylons on the fixed interval grid and ignores pylonAnchorOffset.
        carveSlice(level, origin, facing, slice, profile, isPylonSlice(slice, profile.pylonInterval()));
    }

    /** Carves one slice: clears the shell, lays the walkway and rails on their beds, insets lights on
     * light slices, and raises a pylon when {@code pylon} is set. */
    public static void carveSlice(ServerLevel level, BlockPos origin, Direction facing, int slice,
                                  Profile profile, boolean pylon) {
        RailShape shape = shapeFor(facing, profile.rise());
        for (int side = -HALF_WIDTH; side <= HALF_WIDTH; side++) {
            // Clears rows 0 to height - 1: 2 rows on a flat profile, 4 on a sloped one.
            for (int h = 0; h < profile.height(); h++) {
                clear(level, at(origin, facing, 0, side, h));
            }
            // Only the centre column gets a walkway bed; the two rail columns get their own
            // footing below.
            if (side != -RAIL_OFFSET && side != RAIL_OFFSET) {
                walkwayBed(level, at(origin, facing, 0, side, -1));
            }
        }

        boolean boosted = isBoosterSlice(slice, profile.poweredRailInterval());
        for (int side : new int[]{-RAIL_OFFSET, RAIL_OFFSET}) {
            BlockPos rail = at(origin, facing, 0, side, 0);
            if (boosted) {
                // Footing first: the redstone block that powers the rail.
                support(level, rail.below(), Blocks.REDSTONE_BLOCK.defaultBlockState());
                place(level, rail, Blocks.POWERED_RAIL.defaultBlockState()
                        .setValue(PoweredRailBlock.SHAPE, shape)
                        .setValue(PoweredRailBlock.POWERED, true));
            } else {
                // Footing first: a bed where the rail would have nothing to stand on.
                railBed(level, rail.below());
                place(level, rail, Blocks.RAIL.defaultBlockState().setValue(RailBlock.SHAPE, shape));
            }
            // On a grade, also fill air or water beneath the bed.
            if (profile.rise() != 0) {
                // Fills the block two below the rail, under its bed, keeping the grade filled
                // beneath.
                rampUnderside(level, rail.below().below());
            }
        }

        if (isLightSlice(slice)) {
            for (int side : new int[]{-LIGHT_OFFSET, LIGHT_OFFSET}) {
                embedLight(level, at(origin, facing, 0, side, LIGHT_HEIGHT));
            }
        }

        if (pylon) {
            raisePylon(level, origin, facing);
        }
    }

    /** Builds a pylon from under the centre of the slice down to solid footing, if the block under
     * the centre is air. */
    private static void raisePylon(ServerLevel level, BlockPos origin, Direction facing) {
        // The walkway bed was placed earlier in this slice, so a pylon goes up only where the
        // centre was left over air.
        BlockPos top = at(origin, facing, 0, 0, -1);
        if (!level.isInWorldBounds(top) || !level.getBlockState(top).isAir()) {
            return;
        }
        // Plant only where solid footing is found within PYLON_MAX_DEPTH.
        BlockPos foot = findFooting(level, top.below());
        if (foot == null) {
            return;
        }
        // The pylon runs from top down to just above the footing; the footing block is not
        // replaced. With top at y 60 and footing at y 55, blocks 60 down to 56 are set.
        support(level, top, PYLON.defaultBlockState());
        BlockPos column = top.below();
        while (column.getY() > foot.getY()) {
            // Pass-through blocks such as logs and leaves on the way down are overwritten by the
            // pylon.
            support(level, column, PYLON.defaultBlockState());
            column = column.below();
        }
    }

    /** The first block below {@code from} that a pylon does not pass through, if it can be stood on;
     * {@code null} when there is none within {@link #PYLON_MAX_DEPTH} or it is not standable. */
    private static BlockPos findFooting(ServerLevel level, BlockPos from) {
        BlockPos pos = from;
        // At most PYLON_MAX_DEPTH blocks are searched, starting one below the top of the pylon.
        for (int depth = 0; depth < PYLON_MAX_DEPTH; depth++) {
            if (!level.isInWorldBounds(pos)) {
                return null;
            }
            BlockState state = level.getBlockState(pos);
            // The first block that is neither air nor pass-through decides. Water, ice or a block
            // without a sturdy top gives null, so no pylon is planted.
            if (!state.isAir() && !passesThrough(state)) {
                boolean standable = state.isFaceSturdy(level, pos, Direction.UP) && state.getFluidState().isEmpty()
                        && !state.is(BlockTags.ICE);
                return standable ? pos : null;
            }
            pos = pos.below();
        }
        return null;
    }

    private static final TagKey<Block> SAPLINGS = TagKey.create(Registries.BLOCK,
            Identifier.withDefaultNamespace("saplings"));

    /** Vegetation, soft and replaceable blocks a pylon is built down through; never fluids. */
    static boolean passesThrough(BlockState state) {
        // A waterlogged block stops the pylon even when its tags would let it pass.
        if (!state.getFluidState().isEmpty()) {
            return false;
        }
        return state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES) || state.is(SAPLINGS)
                || state.is(BlockTags.FLOWERS) || state.is(BlockTags.CROPS) || state.is(BlockTags.CAVE_VINES)
                || state.is(BlockTags.WOOL) || state.is(BlockTags.WOOL_CARPETS) || state.is(BlockTags.SNOW)
                || state.is(Blocks.BAMBOO) || state.is(Blocks.SUGAR_CANE) || state.is(Blocks.CACTUS)
                || state.is(Blocks.VINE) || state.is(Blocks.MOSS_CARPET) || state.is(Blocks.PUMPKIN)
                || state.is(Blocks.MELON) || state.canBeReplaced();
    }

    private static void rampUnderside(ServerLevel level, BlockPos target) {
        if (!level.isInWorldBounds(target)) {
            return;
        }
        BlockState state = level.getBlockState(target);
        // Only air or water is filled; lava and solid blocks are left as they are.
        if (!state.isAir() && !state.getFluidState().is(FluidTags.WATER)) {
            return;
        }
        support(level, target, BED.defaultBlockState());
    }

    private static void clear(ServerLevel level, BlockPos target) {
        if (!level.isInWorldBounds(target) || level.getBlockState(target).isAir()) {
            return;
        }
        if (isIndestructible(level, target)) {
            return;
        }
        // Wall torches are kept, so existing lighting survives inside the cleared shell.
        if (isPreservedLighting(level.getBlockState(target))) {
            return;
        }
        level.setBlock(target, Blocks.AIR.defaultBlockState(), BLOCK_FLAGS);
    }

    private static boolean isPreservedLighting(BlockState state) {
        return state.is(Blocks.WALL_TORCH) || state.is(Blocks.SOUL_WALL_TORCH);
    }

    private static void railBed(ServerLevel level, BlockPos target) {
        if (!level.isInWorldBounds(target)) {
            return;
        }
        BlockState state = level.getBlockState(target);
        // Ice is replaced even though its top is sturdy; any other sturdy block stays.
        if (state.isFaceSturdy(level, target, Direction.UP) && !state.is(BlockTags.ICE)) {
            return;
        }
        support(level, target, BED.defaultBlockState());
    }

    /** Fills a walkway block that is not sturdy, but only where the block below it is. */
    private static void walkwayBed(ServerLevel level, BlockPos target) {
        if (!level.isInWorldBounds(target) || level.getBlockState(target).isFaceSturdy(level, target, Direction.UP)) {
            return;
        }
        BlockPos below = target.below();
        // Left unfilled when nothing sturdy is below, so a raised pylon can hold up the centre
        // instead.
        if (!level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
            return;
        }
        support(level, target, BED.defaultBlockState());
    }

    /** Replaces a solid wall block with the light. */
    private static void embedLight(ServerLevel level, BlockPos target) {
        if (!level.isInWorldBounds(target) || isIndestructible(level, target)) {
            return;
        }
        BlockState state = level.getBlockState(target);
        // Only solid wall blocks become lights, so no light is placed in open air or fluid.
        if (!state.isSolid()) {
            return;
        }
        level.setBlock(target, LIGHT.defaultBlockState(), BLOCK_FLAGS);
    }

    private static void support(ServerLevel level, BlockPos target, BlockState state) {
        if (!level.isInWorldBounds(target) || isIndestructible(level, target)) {
            return;
        }
        level.setBlock(target, state, BLOCK_FLAGS);
    }

    private static void place(ServerLevel level, BlockPos target, BlockState state) {
        if (!level.isInWorldBounds(target) || isIndestructible(level, target)) {
            return;
        }
        // Rails are set with 530 rather than BLOCK_FLAGS, the same value CorridorBoost uses for
        // its powered rails.
        level.setBlock(target, state, 530);
    }

    private static boolean isIndestructible(ServerLevel level, BlockPos target) {
        // A negative destroy speed marks an unbreakable block such as bedrock, which every write
        // here leaves untouched.
        return level.getBlockState(target).getDestroySpeed(level, target) < 0.0F;
    }
}
