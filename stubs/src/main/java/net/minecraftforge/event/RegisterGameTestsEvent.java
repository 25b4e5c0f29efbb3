// Stand-in for Forge's class (stubs/, not the loader): only what RailTnt, its host and tests call.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Posted on the mod bus group when the game-test server starts; each test runs in a fresh world. */
public class RegisterGameTestsEvent {
    private final Map<Identifier, Consumer<GameTestHelper>> tests = new LinkedHashMap<>();

    public static EventBus<RegisterGameTestsEvent> getBus(BusGroup modBusGroup) {
        return EventBus.create(modBusGroup, RegisterGameTestsEvent.class);
    }

    public void register(Identifier name, Consumer<GameTestHelper> test) {
        tests.put(name, test);
    }

    public Map<Identifier, Consumer<GameTestHelper>> getTests() {
        return tests;
    }
}
