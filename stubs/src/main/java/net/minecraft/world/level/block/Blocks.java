// Stand-in for the game's class (stubs/, not Minecraft): only what RailTnt, its host and tests call.
// The blocks RailTnt names, plus the few its host and tests build scenes from; none is registered.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * AIR is a plain Block flagged as air in this stub, where the game uses its own air block
     * class.
     */
    public static final Block AIR = new Block(of("air").air());
    public static final Block STONE = new Block(of("stone").strength(1.5F));
    public static final Block STONE_BRICKS = new Block(of("stone_bricks").strength(1.5F));
    public static final Block BEDROCK = new Block(of("bedrock").strength(-1.0F));
    /**
     * WATER is a plain Block flagged liquid here, so every state of it reports one shared water
     * fluid state, unlike the game's liquid block with its level property.
     */
    public static final Block WATER = new Block(of("water").strength(100.0F).liquid());
    public static final Block ICE = new Block(of("ice").strength(0.5F).tag(BlockTags.ICE));
    public static final Block OAK_LOG = new Block(of("oak_log").strength(2.0F).tag(BlockTags.LOGS));
    public static final Block OAK_LEAVES = new Block(of("oak_leaves").strength(0.2F).tag(BlockTags.LEAVES));
    public static final Block CHEST = new Block(of("chest").strength(2.5F).blockEntity());
    public static final Block GLOWSTONE = new Block(of("glowstone").strength(0.3F));
    public static final Block REDSTONE_BLOCK = new Block(of("redstone_block").strength(5.0F));
    public static final Block RAIL = new RailBlock(of("rail").strength(0.7F).noCollision().tag(BlockTags.RAILS));
    public static final Block POWERED_RAIL =
        new PoweredRailBlock(of("powered_rail").strength(0.7F).noCollision().tag(BlockTags.RAILS));
    public static final Block TORCH = new Block(of("torch").noCollision());
    public static final Block WALL_TORCH = new Block(of("wall_torch").noCollision());
    public static final Block SOUL_TORCH = new Block(of("soul_torch").noCollision());
    public static final Block SOUL_WALL_TORCH = new Block(of("soul_wall_torch").noCollision());
    public static final Block BAMBOO = new Block(of("bamboo").strength(1.0F));
    public static final Block SUGAR_CANE = new Block(of("sugar_cane").noCollision());
    public static final Block CACTUS = new Block(of("cactus").strength(0.4F));
    public static final Block VINE = new Block(of("vine").strength(0.2F).noCollision().replaceable());
    public static final Block MOSS_CARPET = new Block(of("moss_carpet").strength(0.1F).noCollision());
    public static final Block PUMPKIN = new Block(of("pumpkin").strength(1.0F));
    public static final Block MELON = new Block(of("melon").strength(1.0F));

    private Blocks() {
    }

    private static Properties of(String name) {
        return Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }
}
