// Stand-in for NeoForge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.neoforged.neoforge.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus when the game-test server starts; each registered test runs in a fresh world. */
public class RegisterGameTestsEvent extends Event {
    private final Map<Identifier, Consumer<GameTestHelper>> tests = new LinkedHashMap<>();

    public void register(Identifier name, Consumer<GameTestHelper> test) {
        tests.put(name, test);
    }

    public Map<Identifier, Consumer<GameTestHelper>> getTests() {
        return tests;
    }
}
