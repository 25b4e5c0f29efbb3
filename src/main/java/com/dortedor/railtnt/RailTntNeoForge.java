/*
 * Serves as the mod entry point for the NeoForge loader. The constructor queues all content
 * registration on the mod bus and adds the items to the vanilla redstone tab. It also registers
 * game tests, but only when their class is present.
 */
package com.dortedor.railtnt;

import com.dortedor.railtnt.test.NeoForgeGameTests;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(RailTnt.MOD_ID)
public class RailTntNeoForge {
    public RailTntNeoForge(IEventBus modBus, ModContainer container) {
        NeoForgeRegistration.register(modBus);
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, RailTntNeoForge::addToCreativeTab);
        // Game tests are registered only when the test class is on the classpath.
        registerGameTestsIfPresent(modBus);
        RailTnt.LOGGER.info("[{}] common initialization complete", RailTnt.MOD_ID);
    }

    private static void registerGameTestsIfPresent(IEventBus modBus) {
        try {
            // Loading with initialize set to false checks for the class without running its static
            // setup; when the class is absent, the method returns before the NeoForgeGameTests
            // reference is reached.
            Class.forName(
                "com.dortedor.railtnt.test.NeoForgeGameTests",
                false,
                RailTntNeoForge.class.getClassLoader()
            );
        } catch (ClassNotFoundException absentFromShippedJar) {
            return;
        }
        NeoForgeGameTests.register(modBus);
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so every other tab is skipped.
        if (!event.getTabKey().equals(RailTntContent.REDSTONE_BLOCKS_TAB)) {
            return;
        }
        for (ResourceKey<Item> key : RailTntContent.CREATIVE_TAB_ORDER) {
            event.accept(RailTntContent.item(key));
        }
    }
}
