package com.dortedor.railtnt.block;

import com.dortedor.railtnt.RailTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;

/**
 * Clears the rails, redstone beds and bridge pylons that a carved corridor leaves behind.
 *
 * <p>Where the rails stand on solid ground, a redstone bed is refilled with the walkway's block; where
 * they span open air, the beds and the pylon beneath the walkway are removed instead.
 */
public final class CorridorCleanup {
    /** The most slices a single cleanup walks. */
    public static final int CLEANUP_LENGTH = 256;

    /** A real rise is never this value, so it is a usable "there is no rail pair here" marker. */
    public static final int NO_RAIL = Integer.MIN_VALUE;

    private CorridorCleanup() {
    }

    /**
     * Returns how many slices were cleared: 0 when the origin is not between a matching rail pair,
     * and never more than CLEANUP_LENGTH.
     */
    public static int clear(ServerLevel level, BlockPos origin, Direction horizontal) {
        if (!isBetweenRails(level, origin, horizontal)) {
            return 0;
        }

        // Walk forward slice by slice, following the rails up or down, until they end or a mark ends the run.
        int cleared = 0;
        // The current slice's vertical offset from the origin is the sum of the rises walked so
        // far. After three ascending slices, the fourth sits at height 3.
        int height = 0;
        while (cleared < CLEANUP_LENGTH) {
            BlockPos slice = CorridorCarver.at(origin, horizontal, cleared, 0, height);

            int rise = railRise(level, slice, horizontal);
            if (rise == NO_RAIL) {
                break;
            }

            // This is read before the slice is cleared. The marked slice is still cleared and
            // counted, then the walk stops. The first three slices never end on a mark.
            boolean last = cleared >= CorridorCarver.HAZARD_MIN_RUN
                    && CorridorSurvey.hazardAhead(level, slice, horizontal, 2, rise);
            clearSlice(level, slice, horizontal, rise);

            cleared++;
            height += rise;
            if (last) {
                break;
            }
        }
        return cleared;
    }

    /**
     * Clears the section and, when a variant is given, logs how many slices were swept out of the
     * {@link #CLEANUP_LENGTH} allowed.
     */
    public static int clear(ServerLevel level, BlockPos origin, Direction horizontal, String variant) {
        int swept = clear(level, origin, horizontal);
        if (variant != null) {
            RailTnt.LOGGER.info(CorridorCarver.attestLine(variant, swept, CLEANUP_LENGTH));
        }
        return swept;
    }

    /**
     * Whether this position lies between two rails that share the same rise. Anything else is not part of
     * the section and must not be touched.
     */
    public static boolean isBetweenRails(ServerLevel level, BlockPos slice, Direction horizontal) {
        return railRise(level, slice, horizontal) != NO_RAIL;
    }

    /**
     * The rise shared by both rails of this slice: 1 when ascending, -1 when descending, 0 otherwise, or
     * {@link #NO_RAIL} where the pair is missing or mismatched.
     */
    public static int railRise(ServerLevel level, BlockPos slice, Direction horizontal) {
        // A missing left rail ends the check here. The right rail must then report the same rise,
        // so one sloped rail beside one flat rail is not a pair.
        int left = riseAt(level, slice, horizontal, -CorridorCarver.RAIL_OFFSET);
        if (left == NO_RAIL) {
            return NO_RAIL;
        }
        if (riseAt(level, slice, horizontal, CorridorCarver.RAIL_OFFSET) != left) {
            return NO_RAIL;
        }
        return left;
    }

    private static int riseAt(ServerLevel level, BlockPos slice, Direction horizontal, int sideways) {
        BlockState state = level.getBlockState(CorridorCarver.at(slice, horizontal, 0, sideways, 0));
        if (!state.is(BlockTags.RAILS)) {
            return NO_RAIL;
        }

        // A block in the rails tag that is not a BaseRailBlock has no shape to read, so it counts
        // as flat.
        if (!(state.getBlock() instanceof BaseRailBlock rail)) {
            return 0;
        }

        RailShape shape = state.getValue(rail.getShapeProperty());
        if (shape == CorridorCarver.shapeFor(horizontal, 1)) {
            return 1;
        }
        if (shape == CorridorCarver.shapeFor(horizontal, -1)) {
            return -1;
        }
        return 0;
    }

    /**
     * Whether neither rail has a sturdy top face just below its bed: the slice is a span over open space
     * rather than track laid on ground.
     */
    public static boolean isSpanningAir(ServerLevel level, BlockPos slice, Direction horizontal, int rise) {
        // The probe sits one block below the deck: two below the rail when level, three on a
        // slope.
        int depth = deckDepth(rise) + 1;

        for (int sideways : new int[]{-CorridorCarver.RAIL_OFFSET, CorridorCarver.RAIL_OFFSET}) {
            BlockPos below = CorridorCarver.at(slice, horizontal, 0, sideways, -depth);
            // Sturdy ground under either rail is enough for the slice to count as track on ground.
            if (level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
                return false;
            }
        }
        return true;
    }

    /** How deep the deck under a rail reaches: one block when level, two on a slope. */
    private static int deckDepth(int rise) {
        return rise == 0 ? 1 : 2;
    }

    private static void clearSlice(ServerLevel level, BlockPos slice, Direction horizontal, int rise) {
        boolean spanning = isSpanningAir(level, slice, horizontal, rise);
        // The block under the middle of the slice; on ground its state refills removed redstone beds.
        BlockPos walkway = CorridorCarver.at(slice, horizontal, 0, 0, -1);
        // This is read once, before either side is touched, so both redstone beds are refilled
        // with the same state.
        BlockState walkwayState = level.getBlockState(walkway);

        for (int sideways : new int[]{-CorridorCarver.RAIL_OFFSET, CorridorCarver.RAIL_OFFSET}) {
            BlockPos rail = CorridorCarver.at(slice, horizontal, 0, sideways, 0);
            BlockPos bed = rail.below();

            remove(level, rail);

            boolean redstoneBed = level.getBlockState(bed).is(Blocks.REDSTONE_BLOCK);

            // Over air, a redstone bed is always removed. Any other bed is removed only if it is
            // the carver's BED block.
            if (spanning) {
                if (redstoneBed) {
                    remove(level, bed);
                } else {
                    removeIf(level, bed, CorridorCarver.BED);
                }
                // A sloped deck is two blocks deep.
                if (rise != 0) {
                    removeIf(level, bed.below(), CorridorCarver.BED);
                }
            } else if (redstoneBed) {
                refill(level, bed, walkwayState);
            }
        }

        // The pylon is dropped only after both rails are handled, starting from the block under
        // the middle of the slice.
        if (spanning) {
            dropPylon(level, walkway);
        }
    }

    /** Puts the given block in place of a bed, or air where that block is air or has a block entity. */
    private static void refill(ServerLevel level, BlockPos bed, BlockState fill) {
        if (fill.isAir() || fill.hasBlockEntity()) {
            remove(level, bed);
            return;
        }
        level.setBlock(bed, fill, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
    }

    /** Walks a pylon column straight down and removes it, at most PYLON_MAX_DEPTH + 1 blocks deep. */
    private static void dropPylon(ServerLevel level, BlockPos pillar) {
        BlockPos pos = pillar;
        // The first block that is not a pylon ends the walk, so nothing below the column's end is
        // touched.
        for (int run = 0; run <= CorridorCarver.PYLON_MAX_DEPTH; run++) {
            if (!level.getBlockState(pos).is(CorridorCarver.PYLON)) {
                return;
            }
            remove(level, pos);
            pos = pos.below();
        }
    }

    private static void removeIf(ServerLevel level, BlockPos pos, Block expected) {
        if (level.getBlockState(pos).is(expected)) {
            remove(level, pos);
        }
    }

    private static void remove(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Air is skipped, so no needless block change is sent.
        if (!state.isAir()) {
            // These flags send the change to clients but notify no neighbours and skip shape
            // updates.
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        }
    }
}
