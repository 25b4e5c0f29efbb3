package com.dortedor.railtnt.test;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

/** Registers the corridor game tests on NeoForge's mod bus; absent from the shipped jar. */
public final class NeoForgeGameTests {
    private NeoForgeGameTests() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(RegisterGameTestsEvent.class, event -> CorridorGameTests.registerAll(event::register));
    }
}
