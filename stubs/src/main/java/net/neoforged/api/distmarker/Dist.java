// Stand-in for NeoForge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
