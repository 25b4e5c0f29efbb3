package com.dortedor.railtnt.entity;

import com.dortedor.railtnt.block.DirectionalTntBlock;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Primed corridor TNT. When the fuse runs out, the carried block detonates at this position along its
 * facing; a detonation that did work sets off a blast that spares minecarts, one that did nothing fizzles.
 */
public class CorridorPrimedTnt extends PrimedTnt {
    /** Vanilla TNT's explosion power. */
    public static final float BLAST_POWER = 4.0F;

    public CorridorPrimedTnt(EntityType<? extends CorridorPrimedTnt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void explode() {
        BlockState carried = getBlockState();
        if (level() instanceof ServerLevel level && carried.getBlock() instanceof DirectionalTntBlock block
                && block.detonate(level, blockPosition(), carried.getValue(DirectionalTntBlock.FACING), null)) {
            level.explode(this, null, CorridorBlast.INSTANCE, getX(), getY(), getZ(), BLAST_POWER, false,
                    Level.ExplosionInteraction.NONE);
        }
    }
}
