package com.dortedor.railtnt.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Clears a corridor through {@link CorridorCleanup}; the detonation succeeds when at least one
 * slice was cleared.
 */
public class CleanupTntBlock extends DirectionalTntBlock {
    public CleanupTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean detonate(ServerLevel level, BlockPos origin, Direction facing, String variantId) {
        // A corridor with nothing cleared reports a failed detonation, so a return of zero from
        // the cleanup must mean no work was done.
        return CorridorCleanup.clear(level, origin, facing, variantId) > 0;
    }
}
