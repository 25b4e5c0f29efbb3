/*
 * Registers the vanilla TNT renderer for both primed corridor TNT entity types, on the client
 * only.
 */
package com.dortedor.railtnt;

import net.minecraft.client.renderer.entity.TntRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = RailTnt.MOD_ID, value = Dist.CLIENT)
public final class RailTntNeoForgeClient {
    private RailTntNeoForgeClient() {
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // These type lookups need the entity registry to be filled, which holds by the time this
        // renderer event runs.
        event.registerEntityRenderer(RailTntContent.corridorPrimedTntType(), TntRenderer::new);
        event.registerEntityRenderer(RailTntContent.slopeCorridorPrimedTntType(), TntRenderer::new);
        RailTnt.LOGGER.info("[{}] client initialization complete", RailTnt.MOD_ID);
    }
}
