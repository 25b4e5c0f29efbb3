// The host: a stand-in launcher (stubs/, not NeoForge, Forge or the game). It does what the loader and the
// game would do for RailTnt, and no more: construct the @Mod class, post the register, tab, renderer and
// game-test events, and light each corridor block in a stand-in world.
// Run: mvn -q compile exec:exec -Dhost="neoforge client" (or forge, and server)
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

public final class Host {
    public static final ResourceKey<CreativeModeTab> REDSTONE_TAB = tab("redstone_blocks");
    public static final ResourceKey<CreativeModeTab> BUILDING_TAB = tab("building_blocks");

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        String loaderName = args.length > 0 ? args[0] : "neoforge";
        boolean client = args.length > 1 && args[1].equals("client");
        Loader loader = start(loaderName);
        System.out.println("== registered on " + loaderName);
        BuiltInRegistries.BLOCK.keySet().forEach(id -> System.out.println("block " + id));
        BuiltInRegistries.ITEM.keySet().forEach(id -> System.out.println("item " + id));
        BuiltInRegistries.ENTITY_TYPE.keySet().forEach(id -> System.out.println("entity_type " + id));
        System.out.println("== creative tabs");
        for (ResourceKey<CreativeModeTab> tab : List.of(REDSTONE_TAB, BUILDING_TAB)) {
            System.out.println(tab.location() + ": " + loader.buildTab(tab));
        }
        if (client) {
            System.out.println("== entity renderers");
            loader.clientSetup(true).forEach((type, provider) -> System.out.println(type + " -> "
                + provider.create(new EntityRendererProvider.Context()).getClass().getSimpleName()));
        }
        System.out.println("== play");
        play(loader.modId);
        System.out.println("== game tests");
        loader.gameTests().forEach((name, test) -> System.out.println(name + " " + runGameTest(test)));
    }

    /** Reads the modId from the loader's toml, constructs its @Mod class, posts the register events. */
    public static Loader start(String loaderName) throws Exception {
        if (!loaderName.equals("neoforge") && !loaderName.equals("forge")) {
            throw new IllegalArgumentException("unknown loader " + loaderName + ": neoforge or forge");
        }
        boolean forge = loaderName.equals("forge");
        URL toml = Host.class.getClassLoader().getResource(forge ? "META-INF/mods.toml" : "META-INF/neoforge.mods.toml");
        String modId;
        try (InputStream in = toml.openStream()) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(),
                StandardCharsets.UTF_8));
            // Takes the first modId in the raw text by pattern, where the loaders read the mods
            // list from parsed TOML.
            modId = m.find() ? m.group(1) : null;
        }
        // Loads each class file under the resource root, without initializing it, to find
        // annotations; the loaders read annotations from scanned bytecode instead.
        List<Class<?>> classes = scan(Path.of(toml.toURI()).getParent().getParent());
        Loader loader = forge ? new ForgeLoader(modId, classes) : new NeoForgeLoader(modId, classes);
        Class<?> modClass = classes.stream().filter(type -> modId.equals(loader.modIdOf(type))).findFirst()
            .orElseThrow(() -> new IllegalStateException("no @Mod class for " + modId));
        loader.construct(modClass);
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
            BuiltInRegistries.ENTITY_TYPE)) {
            loader.postRegister(registry);
        }
        return loader;
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError skipped) {
                    // not loadable here: not the mod's
                }
            }
        }
        return classes;
    }

    /** What the game does when a player places the block facing {@code placer} and it is lit: the block is removed. */
    public static void prime(ServerLevel level, Block block, BlockPos pos, Direction placer) {
        // Direction and igniter go in as null; with flint and steel the game passes the clicked
        // face and the player.
        level.setBlock(pos, block.getStateForPlacement(new BlockPlaceContext(placer)), 3);
        ((TntBlock) block).onCaughtFire(level.getBlockState(pos), level, pos, null, null);
        level.removeBlock(pos, false);
    }

    /** Ticks the world until no primed TNT is left. */
    public static void tickOut(ServerLevel level) {
        while (level.getAllEntities().stream().anyMatch(PrimedTnt.class::isInstance)) {
            level.tick();
        }
    }

    /** Each block lit in a world with ground; booster and cleanup at the mouths of earlier corridors. */
    private static void play(String modId) {
        ServerLevel level = new ServerLevel();
        fill(level, Blocks.STONE, -2, 60, -3, 60, 63, 3);
        fill(level, Blocks.STONE, 1, 64, -2, 40, 66, 2);
        fill(level, Blocks.STONE, -2, 63, 7, 1030, 63, 13);
        fill(level, Blocks.AIR, 100, 63, 7, 199, 63, 13);
        fill(level, Blocks.STONE, 100, 50, 7, 199, 50, 13);
        fill(level, Blocks.STONE, -2, 40, 17, 40, 63, 23);
        fill(level, Blocks.STONE, -2, 56, 27, 40, 56, 33);
        Object[][] lanes = {
            {"smart_corridor_tnt", new BlockPos(0, 64, 0), "through a hill on ground"},
            {"long_corridor_tnt", new BlockPos(0, 64, 10), "on ground with a ravine at slices 100-199"},
            {"smart_ascending_corridor_tnt", new BlockPos(0, 50, 20), "from inside the ground"},
            {"smart_descending_corridor_tnt", new BlockPos(0, 80, 30), "from the air, ground at y 56"},
            {"booster_corridor_tnt", new BlockPos(0, 64, 0), "at the mouth of the smart corridor"},
            {"cleanup_corridor_tnt", new BlockPos(0, 64, 10), "at the mouth of the long corridor"}};
        for (Object[] lane : lanes) {
            BlockPos origin = (BlockPos) lane[1];
            Block block = BuiltInRegistries.BLOCK.getValueOrThrow(
                ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(modId, (String) lane[0])));
            prime(level, block, origin, Direction.EAST);
            tickOut(level);
            System.out.println(lane[0] + " lit facing east at " + origin + ", " + lane[2] + ": " + survey(level, origin.getZ()));
        }
    }

    /** Reads the corridor along z from the world: its rails' reach, powered rails, lights and pylon blocks. */
    private static String survey(ServerLevel level, int z) {
        int first = Integer.MAX_VALUE;
        int last = Integer.MIN_VALUE;
        int rails = 0;
        int powered = 0;
        int lights = 0;
        int pylon = 0;
        for (int x = -2; x <= 1100; x++) {
            int run = 0;
            for (int y = 127; y >= 0; y--) {
                for (int side : new int[]{-1, 1}) {
                    BlockState rail = level.getBlockState(new BlockPos(x, y, z + side));
                    if (rail.is(BlockTags.RAILS)) {
                        rails++;
                        powered += rail.is(Blocks.POWERED_RAIL) ? 1 : 0;
                        first = Math.min(first, x);
                        last = Math.max(last, x);
                    }
                    lights += level.getBlockState(new BlockPos(x, y, z + 2 * side)).is(Blocks.GLOWSTONE) ? 1 : 0;
                }
                // A pylon is a column of two or more stone bricks under the centre; a walkway bed is one.
                boolean brick = level.getBlockState(new BlockPos(x, y, z)).is(Blocks.STONE_BRICKS);
                run = brick ? run + 1 : 0;
                pylon += brick && run == 2 ? 2 : brick && run > 2 ? 1 : 0;
            }
        }
        String reach = rails == 0 ? "no rails" : "rails from slice " + first + " to " + last;
        return reach + ", " + rails + " rails of which " + powered + " powered, " + lights + " lights, "
            + pylon + " pylon blocks";
    }

    public static void fill(ServerLevel level, Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
                }
            }
        }
    }

    /** One test in a fresh world. */
    public static String runGameTest(Consumer<GameTestHelper> test) {
        GameTestHelper helper = new GameTestHelper(new ServerLevel());
        try {
            test.accept(helper);
            // The body runs once and is judged straight away; the game keeps ticking a test until
            // it succeeds or times out.
            return helper.hasSucceeded() ? "passed" : "failed: did not succeed";
        } catch (RuntimeException failure) {
            return "failed: " + failure.getMessage();
        }
    }

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }

    /** One loader's part: its @Mod annotation, mod constructor, subscriber rules and event buses. */
    public abstract static class Loader {
        public final String modId;
        private final List<Class<?>> classes;

        Loader(String modId, List<Class<?>> classes) {
            this.modId = modId;
            this.classes = classes;
        }

        abstract String modIdOf(Class<?> type);

        abstract void construct(Class<?> modClass) throws ReflectiveOperationException;

        abstract boolean subscribes(Class<?> type, boolean client);

        abstract void subscribe(Class<?> type);

        abstract void postRegister(Registry<?> registry);

        public abstract List<Item> buildTab(ResourceKey<CreativeModeTab> tab);

        abstract Map<EntityType<?>, EntityRendererProvider<?>> postRenderers();

        public abstract Map<Identifier, Consumer<GameTestHelper>> gameTests();

        /** Registers the event subscribers of this mod for the client or the dedicated server, then posts the renderer event. */
        public Map<EntityType<?>, EntityRendererProvider<?>> clientSetup(boolean client) {
            // Subscribers are registered only here, after the register events have already gone
            // out; the loaders register them while constructing the mod, so a subscriber's
            // register listeners would run there but not here.
            classes.stream().filter(type -> subscribes(type, client)).forEach(this::subscribe);
            return postRenderers();
        }
    }

    static final class NeoForgeLoader extends Loader {
        private final IEventBus modBus = BusBuilder.builder().build();

        NeoForgeLoader(String modId, List<Class<?>> classes) {
            super(modId, classes);
        }

        @Override
        String modIdOf(Class<?> type) {
            net.neoforged.fml.common.Mod mod = type.getAnnotation(net.neoforged.fml.common.Mod.class);
            return mod == null ? null : mod.value();
        }

        @Override
        void construct(Class<?> modClass) throws ReflectiveOperationException {
            // Only an (IEventBus, ModContainer) constructor is accepted; NeoForge takes any
            // constructor built from those and Dist, in any order.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        }

        @Override
        boolean subscribes(Class<?> type, boolean client) {
            net.neoforged.fml.common.EventBusSubscriber subscriber =
                type.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class);
            net.neoforged.api.distmarker.Dist dist = client ? net.neoforged.api.distmarker.Dist.CLIENT
                : net.neoforged.api.distmarker.Dist.DEDICATED_SERVER;
            return subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist);
        }

        @Override
        void subscribe(Class<?> type) {
            modBus.register(type);
        }

        @Override
        void postRegister(Registry<?> registry) {
            modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(registry));
        }

        @Override
        public List<Item> buildTab(ResourceKey<CreativeModeTab> tab) {
            return modBus.post(new net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent(tab)).getEntries();
        }

        @Override
        Map<EntityType<?>, EntityRendererProvider<?>> postRenderers() {
            return modBus.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers())
                .getRenderers();
        }

        @Override
        public Map<Identifier, Consumer<GameTestHelper>> gameTests() {
            return modBus.post(new net.neoforged.neoforge.event.RegisterGameTestsEvent()).getTests();
        }
    }

    static final class ForgeLoader extends Loader {
        private final net.minecraftforge.eventbus.api.bus.BusGroup modBusGroup =
            net.minecraftforge.eventbus.api.bus.BusGroup.create(modId);

        ForgeLoader(String modId, List<Class<?>> classes) {
            super(modId, classes);
        }

        @Override
        String modIdOf(Class<?> type) {
            net.minecraftforge.fml.common.Mod mod = type.getAnnotation(net.minecraftforge.fml.common.Mod.class);
            return mod == null ? null : mod.value();
        }

        @Override
        void construct(Class<?> modClass) throws ReflectiveOperationException {
            // Only the constructor taking the loading context is tried; Forge also constructs a
            // mod through a no-argument constructor.
            modClass.getConstructor(net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.class)
                .newInstance(new net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext(modBusGroup));
        }

        @Override
        boolean subscribes(Class<?> type, boolean client) {
            net.minecraftforge.fml.common.Mod.EventBusSubscriber subscriber =
                type.getAnnotation(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
            net.minecraftforge.api.distmarker.Dist dist = client ? net.minecraftforge.api.distmarker.Dist.CLIENT
                : net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER;
            return subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist);
        }

        /** A listener's bus follows from its event's type; the subscriber's events are mod-bus events. */
        @Override
        void subscribe(Class<?> type) {
            modBusGroup.register(type);
        }

        @Override
        void postRegister(Registry<?> registry) {
            net.minecraftforge.registries.RegisterEvent.getBus(modBusGroup)
                .post(new net.minecraftforge.registries.RegisterEvent(registry));
        }

        @Override
        public List<Item> buildTab(ResourceKey<CreativeModeTab> tab) {
            var event = new net.minecraftforge.event.BuildCreativeModeTabContentsEvent(tab);
            net.minecraftforge.event.BuildCreativeModeTabContentsEvent.BUS.post(event);
            return event.getEntries();
        }

        @Override
        Map<EntityType<?>, EntityRendererProvider<?>> postRenderers() {
            var event = new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers();
            net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers.getBus(modBusGroup).post(event);
            return event.getRenderers();
        }

        @Override
        public Map<Identifier, Consumer<GameTestHelper>> gameTests() {
            var event = new net.minecraftforge.event.RegisterGameTestsEvent();
            net.minecraftforge.event.RegisterGameTestsEvent.getBus(modBusGroup).post(event);
            return event.getTests();
        }
    }
}
