// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.level;

/** The blast that an ExplosionDamageCalculator is asked about. */
public interface Explosion {
}
