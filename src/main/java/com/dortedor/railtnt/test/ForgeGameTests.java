package com.dortedor.railtnt.test;

import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** Registers the corridor game tests on Forge's mod bus group; absent from the shipped jar. */
public final class ForgeGameTests {
    private ForgeGameTests() {
    }

    public static void register(BusGroup modBus) {
        RegisterGameTestsEvent.getBus(modBus).addListener(event -> CorridorGameTests.registerAll(event::register));
    }
}
