package com.dortedor.railtnt.block;

import com.dortedor.railtnt.RailTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;

/** Lays powered rail on an existing corridor in place. */
public final class CorridorBoost {
    private CorridorBoost() {
    }

    /** Converts the twin rails from the mouth of the corridor downrange, stopping where the rail line
     * ends or after the first slice with a hazard ahead; returns the number of slices converted. */
    public static int boost(ServerLevel level, BlockPos origin, Direction facing) {
        // Nothing is converted unless the origin passes this check; no slice is walked.
        if (!CorridorCleanup.isBetweenRails(level, origin, facing)) {
            return 0;
        }

        int converted = 0;
        // y follows the rail line up and down: each slice adds its own rise, so after three slices
        // rising 1 the fourth is looked for 3 above the origin.
        int y = 0;
        while (converted < CorridorCarver.BOOSTER_LENGTH) {
            BlockPos slice = CorridorCarver.at(origin, facing, converted, 0, y);
            int rise = CorridorCleanup.railRise(level, slice, facing);
            if (rise == Integer.MIN_VALUE) {
                break; // no rail line here
            }
            // The hazard check starts only once HAZARD_MIN_RUN (3) slices are converted, and it is
            // read before this slice is converted; the hazardous slice itself is still boosted.
            boolean last = converted >= CorridorCarver.HAZARD_MIN_RUN
                    && CorridorSurvey.hazardAhead(level, slice, facing, 2, rise);
            // A slice that cannot be converted ends the run; converted counts only slices whose
            // rails were both replaced.
            if (!boostSlice(level, slice, facing)) {
                break;
            }
            converted++;
            y += rise;
            if (last) {
                break; // hazard ahead: this slice is the last one boosted
            }
        }
        return converted;
    }

    public static int boost(ServerLevel level, BlockPos origin, Direction facing, String variantId) {
        int converted = boost(level, origin, facing);
        if (variantId != null) {
            RailTnt.LOGGER.info(CorridorCarver.attestLine(variantId, converted, CorridorCarver.BOOSTER_LENGTH));
        }
        return converted;
    }

    private static boolean boostSlice(ServerLevel level, BlockPos slice, Direction facing) {
        // Both rails are checked before either is changed, so a slice is never left with one
        // powered rail and one plain rail.
        int[] sides = {-CorridorCarver.RAIL_OFFSET, CorridorCarver.RAIL_OFFSET};
        RailShape[] shapes = new RailShape[sides.length];
        for (int i = 0; i < sides.length; i++) {
            shapes[i] = convertibleShape(level.getBlockState(CorridorCarver.at(slice, facing, 0, sides[i], 0)));
            if (shapes[i] == null) {
                return false; // a rail is missing or cannot be powered: leave the slice untouched
            }
        }
        for (int i = 0; i < sides.length; i++) {
            convert(level, CorridorCarver.at(slice, facing, 0, sides[i], 0), shapes[i]);
        }
        return true;
    }

    /** The shape of a rail or powered rail if a powered rail can take it, or {@code null} for
     * anything else. */
    private static RailShape convertibleShape(BlockState rail) {
        RailShape shape = rail.is(Blocks.RAIL)
                ? rail.getValue(RailBlock.SHAPE)
                : rail.is(Blocks.POWERED_RAIL) ? rail.getValue(PoweredRailBlock.SHAPE) : null;
        // Rail shapes outside the powered rail's shape set, such as curves, are refused here
        // rather than failing in setValue.
        return shape == null || !PoweredRailBlock.SHAPE.getPossibleValues().contains(shape) ? null : shape;
    }

    private static void convert(ServerLevel level, BlockPos rail, RailShape shape) {
        BlockPos slab = rail.below();
        // The block under each rail becomes a redstone block whatever it was, unless it is
        // unbreakable; the rail itself is replaced whenever it is in bounds.
        if (level.isInWorldBounds(slab)
                && level.getBlockState(slab).getDestroySpeed(level, slab) >= 0.0F) {
            level.setBlock(slab, Blocks.REDSTONE_BLOCK.defaultBlockState(), CorridorCarver.BLOCK_FLAGS);
        }
        if (!level.isInWorldBounds(rail)) {
            return;
        }
        level.setBlock(rail,
                Blocks.POWERED_RAIL.defaultBlockState()
                        .setValue(PoweredRailBlock.SHAPE, shape)
                        .setValue(PoweredRailBlock.POWERED, true),
                530);
    }
}
