/*
 * Corridor TNT that carves with a profile fixed at construction. Detonation passes that profile,
 * with the origin, facing and variant id, to CorridorCarver.carve.
 */
package com.dortedor.railtnt.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Carves a corridor with its profile. */
public class CorridorTntBlock extends DirectionalTntBlock {
    private final CorridorCarver.Profile profile;

    public CorridorTntBlock(BlockBehaviour.Properties properties, CorridorCarver.Profile profile) {
        super(properties);
        this.profile = profile;
    }

    @Override
    public boolean detonate(ServerLevel level, BlockPos origin, Direction facing, String variantId) {
        CorridorCarver.carve(level, origin, facing, profile, variantId);
        // Always true, so a primed corridor TNT always follows the carve with its blast.
        return true;
    }
}
