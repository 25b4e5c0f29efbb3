// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
package net.minecraft.world.item;

/** Tabs are named by key alone here; the loaders' tab event carries the key. */
public class CreativeModeTab {
}
