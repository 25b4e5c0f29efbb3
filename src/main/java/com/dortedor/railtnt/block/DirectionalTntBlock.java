package com.dortedor.railtnt.block;

import com.dortedor.railtnt.RailTntContent;
import com.dortedor.railtnt.entity.CorridorPrimedTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A corridor TNT block: it faces the way its placer looks, primes into an entity that carries its
 * state, and detonates along that facing when the fuse runs out.
 */
public abstract class DirectionalTntBlock extends TntBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public DirectionalTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    /** Fire, redstone and flint and steel all prime through here; the caller removes the block. */
    @Override
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, Direction face, LivingEntity igniter) {
        if (level.isClientSide()) {
            return;
        }
        CorridorPrimedTnt primed = createPrimed(level);
        primed.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        primed.setBlockState(state);
        level.addFreshEntity(primed);
    }

    protected CorridorPrimedTnt createPrimed(Level level) {
        return new CorridorPrimedTnt(RailTntContent.corridorPrimedTntType(), level);
    }

    /** Does this block's work from {@code origin} along {@code facing}; true when anything was done. */
    public abstract boolean detonate(ServerLevel level, BlockPos origin, Direction facing, String variantId);
}
