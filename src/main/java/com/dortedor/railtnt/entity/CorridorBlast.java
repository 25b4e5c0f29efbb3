/*
 * Supplies explosion rules that spare minecarts from both damage and knockback, while every other
 * entity keeps the base calculator's behaviour.
 */
package com.dortedor.railtnt.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;

/**
 * Explosion damage rules for corridor blasts: minecarts take neither damage nor knockback.
 */
public final class CorridorBlast extends ExplosionDamageCalculator {
    /**
     * One shared instance serves every blast, since the calculator holds no fields of its own.
     */
    public static final CorridorBlast INSTANCE = new CorridorBlast();

    private CorridorBlast() {
    }

    public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
        return !(entity instanceof AbstractMinecart);
    }

    @Override
    public float getKnockbackMultiplier(Entity entity) {
        // A zero multiplier cancels a minecart's push; other entities get the inherited multiplier
        // unchanged.
        return entity instanceof AbstractMinecart ? 0.0F : super.getKnockbackMultiplier(entity);
    }
}
