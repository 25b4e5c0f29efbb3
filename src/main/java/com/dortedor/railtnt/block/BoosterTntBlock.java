/*
 * Detonation lays powered rail along an existing corridor through CorridorBoost, and succeeds only
 * when at least one slice of twin rails was converted.
 */
package com.dortedor.railtnt.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BoosterTntBlock extends DirectionalTntBlock {
    public BoosterTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean detonate(ServerLevel level, BlockPos origin, Direction facing, String variantId) {
        // Zero means the block was not between rails, no rail line started at the mouth, or a
        // first-slice rail could not be powered.
        return CorridorBoost.boost(level, origin, facing, variantId) > 0;
    }
}
