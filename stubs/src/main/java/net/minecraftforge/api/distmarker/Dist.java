// Stand-in for Forge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
