// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Counts its fuse down once a tick; when it runs out it is discarded and, on the server, explodes. */
public class PrimedTnt extends Entity {
    private int fuse = 80;
    private BlockState blockState;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        int left = fuse - 1;
        setFuse(left);
        if (left <= 0) {
            discard();
            if (!level().isClientSide()) {
                explode();
            }
        }
    }

    protected void explode() {
        level().explode(this, null, null, getX(), getY(), getZ(), 4.0F, false, Level.ExplosionInteraction.TNT);
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    public int getFuse() {
        return fuse;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    public BlockState getBlockState() {
        return blockState;
    }
}
