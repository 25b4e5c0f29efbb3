package com.dortedor.railtnt.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Primed sloped corridor TNT; it detonates as CorridorPrimedTnt does. */
public class SlopeCorridorPrimedTnt extends CorridorPrimedTnt {
    public SlopeCorridorPrimedTnt(EntityType<? extends SlopeCorridorPrimedTnt> type, Level level) {
        super(type, level);
    }
}
