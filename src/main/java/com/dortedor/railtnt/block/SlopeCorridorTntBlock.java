package com.dortedor.railtnt.block;

import com.dortedor.railtnt.RailTntContent;
import com.dortedor.railtnt.entity.CorridorPrimedTnt;
import com.dortedor.railtnt.entity.SlopeCorridorPrimedTnt;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A sloped corridor block: it carves the same way and primes a slope primed entity. */
public class SlopeCorridorTntBlock extends CorridorTntBlock {
    public SlopeCorridorTntBlock(BlockBehaviour.Properties properties, CorridorCarver.Profile profile) {
        super(properties, profile);
    }

    @Override
    protected CorridorPrimedTnt createPrimed(Level level) {
        return new SlopeCorridorPrimedTnt(RailTntContent.slopeCorridorPrimedTntType(), level);
    }
}
