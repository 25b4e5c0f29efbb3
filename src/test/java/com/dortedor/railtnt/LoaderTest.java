/*
 * Checks one loader, started through Host under the name its subclass returns. It must register
 * six blocks, their items and two primed entity types, and fill only the redstone creative tab. It
 * must set up renderers on the client alone and hand over six passing game tests. The per-class
 * instance starts the loader once in load while copying System.err into log, so the startup line
 * can be checked. The game-test check resets log first, so only attest lines from its run are
 * counted.
 */
package com.dortedor.railtnt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/** Loading through one loader as the host does it; each subclass runs in a JVM of its own. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class LoaderTest {
    /**
     * Kept in creative tab order; the registry checks compare a sorted copy because paths sorts
     * its ids.
     */
    private static final List<String> BLOCKS = List.of("smart_corridor_tnt", "long_corridor_tnt",
        "smart_ascending_corridor_tnt", "smart_descending_corridor_tnt", "cleanup_corridor_tnt", "booster_corridor_tnt");

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private Host.Loader loader;

    abstract String loaderName();

    @BeforeAll
    void load() throws Exception {
        loader = logged(() -> Host.start(loaderName()));
    }

    @Test
    void registersSixBlocksWithTheirItemsAndTwoEntityTypes() {
        assertEquals(BLOCKS.stream().sorted().toList(), paths(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(paths(BuiltInRegistries.BLOCK.keySet()), paths(BuiltInRegistries.ITEM.keySet()));
        // Each item must be a BlockItem whose block is registered under the item's own id.
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            BlockItem item = (BlockItem) BuiltInRegistries.ITEM.getValueOrThrow(ResourceKey.create(Registries.ITEM, id));
            assertEquals(id, BuiltInRegistries.BLOCK.getKey(item.getBlock()));
        }
        assertEquals(List.of("corridor_primed_tnt", "slope_corridor_primed_tnt"),
            paths(BuiltInRegistries.ENTITY_TYPE.keySet()));
        assertTrue(log.toString().contains("[railtnt] common initialization complete"), log.toString());
    }

    @Test
    void onlyTheRedstoneTabGetsTheItemsInTabOrder() {
        assertEquals(BLOCKS, loader.buildTab(Host.REDSTONE_TAB).stream().map(item -> item.id().location().path())
            .toList());
        assertEquals(List.of(), loader.buildTab(Host.BUILDING_TAB));
    }

    @Test
    void bothEntityTypesGetTheTntRendererOnTheClientOnly() {
        // A non-client setup must register nothing; the client one maps both types, in this order,
        // to providers that build TntRenderer.
        assertEquals(Map.of(), loader.clientSetup(false));
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = loader.clientSetup(true);
        assertEquals(List.of(RailTntContent.corridorPrimedTntType(), RailTntContent.slopeCorridorPrimedTntType()),
            List.copyOf(renderers.keySet()));
        renderers.values().forEach(provider ->
            assertEquals(TntRenderer.class, provider.create(new EntityRendererProvider.Context()).getClass()));
    }

    @Test
    void sixGameTestsPassAndLogOneAttestLineEach() throws Exception {
        Map<Identifier, Consumer<GameTestHelper>> tests = loader.gameTests();
        assertEquals(BLOCKS.stream().sorted().toList(), paths(tests.keySet()));
        log.reset();
        logged(() -> {
            tests.values().forEach(test -> assertEquals("passed", Host.runGameTest(test)));
            return null;
        });
        for (String path : BLOCKS) {
            // Split pieces minus one counts the marker's occurrences; it holds no regex
            // metacharacters, so split matches it literally.
            assertEquals(1, log.toString().split("attest v=1 variant=" + path + " carved=").length - 1, log.toString());
        }
    }

    private static List<String> paths(Collection<Identifier> ids) {
        // Every id must be in the mod's namespace, so the registries hold nothing else.
        assertTrue(ids.stream().allMatch(id -> id.namespace().equals(RailTnt.MOD_ID)));
        return ids.stream().map(Identifier::path).sorted().collect(Collectors.toList());
    }

    /** Runs with the log (slf4j-simple writes to System.err) copied into {@link #log}. */
    private <T> T logged(Callable<T> action) throws Exception {
        PrintStream err = System.err;
        // Autoflush pushes each line into log at once, and finally restores the old stream even if
        // the action throws.
        System.setErr(new PrintStream(log, true));
        try {
            return action.call();
        } finally {
            System.setErr(err);
        }
    }
}
