// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A world that keeps block states in a map (air where unset) and a list of entities; height -64..319. */
public abstract class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    public abstract boolean isClientSide();

    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * Damages and pushes the entities within twice the radius, as the game does (every entity counts as
     * fully exposed). The stand-in breaks no blocks, so with ExplosionInteraction.NONE none change.
     */
    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
                        double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        ExplosionDamageCalculator rules = calculator != null ? calculator : new ExplosionDamageCalculator();
        Explosion explosion = new Explosion() {
        };
        double diameter = radius * 2.0F;
        for (Entity entity : List.copyOf(entities)) {
            Vec3 away = new Vec3(entity.getX() - x, entity.getY() - y, entity.getZ() - z);
            double distance = away.length() / diameter;
            if (entity == source || entity.isRemoved() || distance > 1.0D) {
                continue;
            }
            double impact = 1.0D - distance;
            if (rules.shouldDamageEntity(explosion, entity)) {
                entity.hurtServer((ServerLevel) this, damageSource,
                        (float) ((impact * impact + impact) / 2.0D * 7.0D * diameter + 1.0D));
            }
            double push = impact * rules.getKnockbackMultiplier(entity) / Math.max(away.length(), 1.0E-4D);
            entity.push(away.x * push, away.y * push, away.z * push);
        }
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
