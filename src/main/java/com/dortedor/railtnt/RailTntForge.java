/*
 * Entry point of the mod. On construction it queues content registration on the mod bus group,
 * adds a listener that fills the redstone blocks creative tab, and registers game tests only when
 * the test class is on the classpath.
 */
package com.dortedor.railtnt;

import com.dortedor.railtnt.test.ForgeGameTests;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RailTnt.MOD_ID)
public class RailTntForge {
    public RailTntForge(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();
        ForgeRegistration.register(modBus);
        BuildCreativeModeTabContentsEvent.BUS.addListener(RailTntForge::addToCreativeTab);
        registerGameTestsIfPresent(modBus);
        RailTnt.LOGGER.info("[{}] common initialization complete", RailTnt.MOD_ID);
    }

    private static void registerGameTestsIfPresent(BusGroup modBus) {
        try {
            // Passing false loads the class without running its static initializers. If the class
            // is absent, the method returns before ForgeGameTests.register is reached.
            Class.forName("com.dortedor.railtnt.test.ForgeGameTests", false, RailTntForge.class.getClassLoader());
        } catch (ClassNotFoundException absentFromShippedJar) {
            return;
        }

        ForgeGameTests.register(modBus);
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (!event.getTabKey().equals(RailTntContent.REDSTONE_BLOCKS_TAB)) {
            return;
        }
        // Every other tab is skipped. Here items are added in the order of CREATIVE_TAB_ORDER.
        for (ResourceKey<Item> key : RailTntContent.CREATIVE_TAB_ORDER) {
            event.accept(RailTntContent.item(key));
        }
    }
}
