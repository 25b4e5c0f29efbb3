// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

/** A powered rail takes the six straight shapes only. */
public class PoweredRailBlock extends BaseRailBlock {
    public static final EnumProperty<RailShape> SHAPE = EnumProperty.create("shape", RailShape.class,
        RailShape.NORTH_SOUTH, RailShape.EAST_WEST, RailShape.ASCENDING_EAST, RailShape.ASCENDING_WEST,
        RailShape.ASCENDING_NORTH, RailShape.ASCENDING_SOUTH);
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    public PoweredRailBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The game's powered rail also adds a waterlogged property; this stub has only shape and
        // power, so its states never carry one.
        builder.add(SHAPE, POWERED);
    }

    @Override
    public Property<RailShape> getShapeProperty() {
        return SHAPE;
    }
}
