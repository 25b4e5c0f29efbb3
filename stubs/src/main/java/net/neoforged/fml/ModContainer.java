// Stand-in for NeoForge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.neoforged.fml;

/** The loader's handle on a loaded mod; RailTnt takes it and uses nothing of it. */
public class ModContainer {
}
