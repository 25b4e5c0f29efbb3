package com.dortedor.railtnt.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The look ahead a carve makes before it carves: where pylons go, and when the carve should halt.
 */
public final class CorridorSurvey {
    /**
     * While emergedAt holds this value, a phased carve places no pylon.
     */
    public static final int NOT_EMERGED = -1;

    private final CorridorCarver.Profile profile;

    /**
     * This starts true, so air under the very first surveyed cell counts as the ground ending
     * there.
     */
    private boolean grounded = true;
    private int emergedAt = NOT_EMERGED;

    private boolean baselineTaken;
    private boolean baselineClearAhead;
    private boolean halt;

    /** Set once a torch mark or bedrock has been seen ahead. */
    private boolean hazard;

    public CorridorSurvey(CorridorCarver.Profile profile) {
        this.profile = profile;
    }

    /** Reads the ground under this slice and, from the first detection onward, the open space ahead of it. */
    public void survey(ServerLevel level, BlockPos origin, Direction horizontal, int cell) {
        // Only phased pylons track where the ground ends. Otherwise emergedAt stays NOT_EMERGED.
        if (profile.pylonsArePhased()) {
            boolean bridging = level.getBlockState(CorridorCarver.at(origin, horizontal, 0, 0, -1)).isAir();
            // This is recorded on every switch from ground to air, so a later gap moves the anchor
            // to that gap's first cell.
            if (bridging && grounded) {
                emergedAt = cell;
            }
            grounded = !bridging;
        }

        // The check runs from cell 3 onward, as in the cleanup. Once set, the hazard is never
        // cleared.
        if (cell >= CorridorCarver.HAZARD_MIN_RUN
                && hazardAhead(level, origin, horizontal, profile.height(), profile.rise())) {
            hazard = true;
        }

        // The first cell at or past detectFrom takes the baseline. Earlier cells only update the
        // ground and hazard state.
        if (cell < profile.detectFrom()) {
            return;
        }

        // Any other halt mode never sets halt here, so only a hazard can stop the carve.
        switch (profile.halt()) {
            case STATE_CHANGE -> surveyStateChange(level, origin, horizontal);
            case TERRAIN_CHANGE -> surveyTerrainChange(level, origin, horizontal);
            default -> {
            }
        }
    }

    /** Whether this cell is where a pylon goes. */
    public boolean pylonSlice(int cell) {
        return pylonSlice(cell, emergedAt, profile);
    }

    /** The pylon rule on its own, without the survey that supplies where the ground ended. */
    public static boolean pylonSlice(int cell, int emergedAt, CorridorCarver.Profile profile) {
        if (!profile.pylonsArePhased()) {
            return CorridorCarver.isPylonSlice(cell, profile.pylonInterval());
        }
        if (emergedAt == NOT_EMERGED) {
            return false;
        }
        // Counted from the cell where the floor last turned to air.
        int offset = cell - emergedAt - profile.pylonAnchorOffset();
        // Example: the ground ended at cell 5, with anchor offset 2 and interval 4, so pylons fall
        // at 7, 11 and 15. Cells before the anchor get none.
        return offset >= 0 && offset % profile.pylonInterval() == 0;
    }

    public boolean halt() {
        // A hazard halts the carve whatever the halt mode.
        return halt || hazard;
    }

    public int emergedAt() {
        return emergedAt;
    }

    /**
     * Halts once the view ahead changes from what the first surveyed slice saw: an open path closing in,
     * or a blocked one opening up. Reaching y 64 halts as well.
     */
    private void surveyStateChange(ServerLevel level, BlockPos origin, Direction horizontal) {
        if (!baselineTaken) {
            baselineTaken = true;
            baselineClearAhead = openAhead(level, origin, horizontal, stateChangeClearance(), stateChangeProbeRise());
        } else if (baselineClearAhead) {
            // Once the path has read open, a climbing carve watches only 1 cell ahead and 2 blocks
            // high instead of the baseline's 8 cells. A level or falling carve keeps 4 cells at
            // full height.
            if (!openAhead(level, origin, horizontal, approachReach(), stateChangeProbeRise(), approachHeight())) {
                halt = true;
            }
        } else if (openAhead(level, origin, horizontal, stateChangeClearance(), stateChangeProbeRise())) {
            halt = true;
        }
        // Only a y of exactly GROUND_LEVEL_Y halts the carve.
        if (origin.getY() == CorridorCarver.GROUND_LEVEL_Y) {
            halt = true;
        }
    }

    /** How far ahead must read open for the path to count as open. */
    private int stateChangeClearance() {
        return profile.rise() > 0 ? CorridorCarver.SMART_ASCENT_CLEARANCE : CorridorCarver.SMART_DESCENT_CLEARANCE;
    }

    /** How far up the probe is shifted for a climbing carve. */
    private int stateChangeProbeRise() {
        // Level and falling carves probe at the slice's own height, while a rise of 1 shifts the
        // band up by 1.
        return profile.rise() > 0 ? profile.rise() : 0;
    }

    private int approachReach() {
        return profile.rise() > 0 ? CorridorCarver.SMART_ASCENT_APPROACH : CorridorCarver.SMART_DESCENT_CLEARANCE;
    }

    private int approachHeight() {
        return profile.rise() > 0 ? CorridorCarver.SMART_ASCENT_APPROACH_HEIGHT : profile.height();
    }

    private void surveyTerrainChange(ServerLevel level, BlockPos origin, Direction horizontal) {
        // This reads eight cells ahead at rise 0, whatever the carve's slope.
        boolean clearAhead = openAhead(level, origin, horizontal, CorridorCarver.SMART_FLAT_BREAKOUT_CLEARANCE);

        if (!baselineTaken) {
            baselineTaken = true;
            baselineClearAhead = clearAhead;
            return;
        }

        // A path that started blocked halts when it opens; one that started open halts at a wall.
        if (!baselineClearAhead) {
            // Halt is assigned here, not accumulated. It follows the latest reading, so a blocked
            // reading after an open one clears it again.
            halt = clearAhead;
            return;
        }

        if (wallAhead(level, origin, horizontal)) {
            halt = true;
        }
    }

    /** Whether no block of the section's band is clear anywhere in the four cells ahead. */
    private boolean wallAhead(ServerLevel level, BlockPos origin, Direction horizontal) {
        for (int cell = 1; cell <= CorridorCarver.SMART_FLAT_WALL_DEPTH; cell++) {
            for (int sideways = -CorridorCarver.HALF_WIDTH; sideways <= CorridorCarver.HALF_WIDTH; sideways++) {
                for (int dy = 0; dy < profile.height(); dy++) {
                    BlockPos ahead = CorridorCarver.at(origin, horizontal, cell, sideways, dy);

                    // Each block is read on its own, one cell deep. A single clear block among the
                    // 4 × 3 × height blocks means there is no wall.
                    if (isClear(level, ahead, horizontal, 1)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Whether only open blocks lie ahead: walking from the cell in front of this one along the direction
     * of travel, across the section's full width and height, for {@code cells} blocks.
     */
    private boolean openAhead(ServerLevel level, BlockPos origin, Direction horizontal, int cells) {
        return openAhead(level, origin, horizontal, cells, 0);
    }

    /** As {@link #openAhead(ServerLevel, BlockPos, Direction, int)}, with the band shifted up by {@code dyOffset}. */
    private boolean openAhead(ServerLevel level, BlockPos origin, Direction horizontal, int cells, int dyOffset) {
        return openAhead(level, origin, horizontal, cells, dyOffset, profile.height());
    }

    private boolean openAhead(ServerLevel level, BlockPos origin, Direction horizontal, int cells, int dyOffset, int height) {
        for (int sideways = -CorridorCarver.HALF_WIDTH; sideways <= CorridorCarver.HALF_WIDTH; sideways++) {
            for (int dy = 0; dy < height; dy++) {
                // Every block of the three-wide band in the next cell starts a row that probes
                // that many cells forward. For example, 4 cells at height 3 reads up to 36 blocks.
                BlockPos ahead = CorridorCarver.at(origin, horizontal, 1, sideways, dy + dyOffset);

                if (!isClear(level, ahead, horizontal, cells)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether a torch mark or bedrock lies in front of the slice, read at the rail's rise. */
    public static boolean hazardAhead(ServerLevel level, BlockPos origin, Direction horizontal, int height, int rise) {
        // The aim follows the rail: one block up on an ascending slice and one block down on a
        // descending one.
        BlockPos aim = CorridorCarver.at(origin, horizontal, 0, 0, rise);
        return torchAhead(level, aim, horizontal) || bedrockAhead(level, aim, horizontal, height);
    }

    /** Whether a torch has been left on the face ahead, at this height or one block below. */
    public static boolean torchAhead(ServerLevel level, BlockPos origin, Direction horizontal) {
        for (int sideways = -CorridorCarver.HALF_WIDTH; sideways <= CorridorCarver.HALF_WIDTH; sideways++) {
            // This also reads one block below the aim, so a torch at the lower edge of the face
            // counts.
            for (int dy = -1; dy <= 0; dy++) {
                // Only the cell directly ahead is read.
                if (isMark(level.getBlockState(CorridorCarver.at(origin, horizontal, 1, sideways, dy)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isMark(BlockState state) {
        return state.is(Blocks.TORCH) || state.is(Blocks.SOUL_TORCH);
    }

    /** Whether bedrock stands anywhere in the band directly ahead. */
    public static boolean bedrockAhead(ServerLevel level, BlockPos origin, Direction horizontal, int height) {
        for (int sideways = -CorridorCarver.HALF_WIDTH; sideways <= CorridorCarver.HALF_WIDTH; sideways++) {
            for (int dy = 0; dy < height; dy++) {
                BlockPos ahead = CorridorCarver.at(origin, horizontal, 1, sideways, dy);

                if (level.getBlockState(ahead).is(Blocks.BEDROCK)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the row starting at this block reads as open all the way down {@code reach} blocks of
     * {@code probe}.
     *
     * <p>Out-of-bounds space counts as clear.
     */
    public static boolean isClear(ServerLevel level, BlockPos start, Direction probe, int reach) {
        BlockPos cell = start;
        for (int step = 0; step < reach; step++) {
            // The first out-of-bounds step ends the row as clear without reading further. A reach
            // of 0 is always clear.
            if (!level.isInWorldBounds(cell)) {
                return true;
            }

            BlockState state = level.getBlockState(cell);
            // Blocks the carver passes through count as open, just like air.
            if (!state.isAir() && !CorridorCarver.passesThrough(state)) {
                return false;
            }

            cell = cell.relative(probe);
        }
        return true;
    }
}
