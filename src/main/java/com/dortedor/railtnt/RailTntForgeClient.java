/*
 * Client-only subscriber that, during renderer registration, gives both primed corridor TNT entity
 * types the vanilla TntRenderer, so both draw the same way as ordinary primed TNT. It logs once
 * both renderers are registered.
 */
package com.dortedor.railtnt;

import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RailTnt.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class RailTntForgeClient {
    private RailTntForgeClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(RailTntContent.corridorPrimedTntType(), TntRenderer::new);
        event.registerEntityRenderer(RailTntContent.slopeCorridorPrimedTntType(), TntRenderer::new);
        RailTnt.LOGGER.info("[{}] client initialization complete", RailTnt.MOD_ID);
    }
}
