/*
 * Registers a small set of vanilla blocks and their fire odds under vanilla ids as the class
 * loads; many use plain or simpler classes, so they do less than Minecraft's.
 */
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft (not the real API): the vanilla blocks srmforge names (plus the few its
 * tags and blocks need), registered under their vanilla ids as the class loads.
 */
public final class Blocks {
    private Blocks() {}

    private static final ForgeRegistry<Block> REG = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS;
    private static final SoundType STONE = SoundType.f_56742_, WOOD = SoundType.f_56736_, GRAVEL = SoundType.f_56739_,
            GRASS = SoundType.f_56740_, WOOL = SoundType.f_56745_, METAL = SoundType.f_56762_;

    private static <B extends Block> B reg(String id, B block) { REG.register(new ResourceLocation(id), block); return block; }

    /** Registers a block that fire catches and burns with the given odds. */
    private static <B extends Block> B burns(String id, int catchOdds, int burnOdds, B block) {
        Block.FLAMMABLE.put(block, new int[] {catchOdds, burnOdds});
        return reg(id, block);
    }

    private static Properties p(float hardness, float resistance, SoundType sound) { return Properties.m_284310_().m_60913_(hardness, resistance).m_60918_(sound); }

    private static Properties rock(float hardness, float resistance) { return p(hardness, resistance, STONE).m_60999_(); }

    private static Properties plant(boolean replaceable) {
        Properties p = Properties.m_284310_().m_60910_().m_60966_().m_60918_(GRASS).m_278166_(PushReaction.DESTROY);
        return replaceable ? p.m_222994_() : p;
    }

    /* ===== air and fluids ===== */
    public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().m_60910_().m_222994_().m_280658_()));
    /**
     * Unlike Minecraft's liquid block, this has no level property, so every water block reports
     * its fluid's source.
     */
    public static final Block f_49990_ = reg("water", new Liquid(Fluids.f_76193_, Properties.m_284310_().m_60910_().m_222994_().m_278788_().m_60978_(100)));

    /* ===== ground ===== */
    static { reg("stone", new Block(rock(1.5F, 6))); reg("cobblestone", new Block(rock(2, 6))); reg("deepslate", new Block(rock(3, 6))); }
    public static final Block f_50062_ = reg("sandstone", new Block(rock(0.8F, 0.8F)));
    public static final Block f_50493_ = reg("dirt", new Block(p(0.5F, 0.5F, GRAVEL)));
    public static final Block f_50440_ = reg("grass_block", new GrassBlock(p(0.6F, 0.6F, GRASS).m_60977_()));
    public static final Block f_50599_ = reg("podzol", new Block(p(0.5F, 0.5F, GRAVEL)));
    public static final Block f_220864_ = reg("mud", new Block(p(0.5F, 0.5F, GRAVEL)));
    public static final Block f_50129_ = reg("clay", new Block(p(0.6F, 0.6F, GRAVEL)));
    public static final Block f_49992_ = reg("sand", new FallingBlock(p(0.5F, 0.5F, GRAVEL)));
    public static final Block f_49994_ = reg("gravel", new FallingBlock(p(0.6F, 0.6F, GRAVEL)));
    public static final Block f_50093_ = reg("farmland", new FarmBlock(p(0.6F, 0.6F, GRAVEL).m_60977_()));
    public static final Block f_152481_ = reg("dirt_path", new Block(p(0.65F, 0.65F, GRASS)));
    /** Copper ore. */
    public static final Block f_152505_ = reg("copper_ore", new Block(rock(3, 3)));
    static { for (String ore : new String[] {"coal_ore", "iron_ore", "gold_ore"}) reg(ore, new Block(rock(3, 3))); }
    static { burns("coal_block", 5, 5, new Block(rock(5, 6))); }

    /* ===== plants ===== */
    public static final Block f_50359_ = burns("tall_grass", 60, 100, new BushBlock(plant(true)));
    public static final Block f_50360_ = burns("large_fern", 60, 100, new BushBlock(plant(true)));
    public static final Block f_50034_ = burns("grass", 60, 100, new Grows(plant(true), () -> f_50359_));
    public static final Block f_50035_ = burns("fern", 60, 100, new Grows(plant(true), () -> f_50360_));
    /**
     * The dandelion here gives night vision for 5, unlike Minecraft's, which gives saturation for
     * 7.
     */
    public static final Block f_50111_ = burns("dandelion", 60, 100, new FlowerBlock(MobEffects.NIGHT_VISION, 5, plant(false)));
    public static final Block f_50112_ = burns("poppy", 60, 100, new FlowerBlock(MobEffects.NIGHT_VISION, 5, plant(false)));
    /**
     * Saplings here are plain bushes with no growth stage, so unlike Minecraft's they never grow
     * into trees.
     */
    public static final Block f_50746_ = reg("oak_sapling", new BushBlock(plant(false)));
    public static final Block f_50747_ = reg("spruce_sapling", new BushBlock(plant(false)));
    public static final Block f_50748_ = reg("birch_sapling", new BushBlock(plant(false)));
    public static final Block f_50749_ = reg("jungle_sapling", new BushBlock(plant(false)));
    public static final Block f_50750_ = reg("acacia_sapling", new BushBlock(plant(false)));
    public static final Block f_50751_ = reg("dark_oak_sapling", new BushBlock(plant(false)));
    public static final Block f_220831_ = reg("mangrove_propagule", new BushBlock(plant(false)));
    public static final Block f_271334_ = reg("cherry_sapling", new BushBlock(plant(false)));
    static {
        for (String wood : new String[] {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"}) {
            burns(wood + "_log", 5, 5, new RotatedPillarBlock(p(2, 2, WOOD)));
            burns(wood + "_planks", 5, 20, new Block(p(2, 3, WOOD)));
            // Leaves here are plain blocks with no distance or persistence state, so unlike
            // Minecraft's they never decay.
            burns(wood + "_leaves", 30, 60, new Block(p(0.2F, 0.2F, GRASS).m_60955_()));
        }
    }

    /* ===== light and fire ===== */
    public static final Block f_50082_ = reg("wall_torch", new WallTorchBlock(torch(14), ParticleTypes.f_123744_));
    /**
     * Minecraft chooses the standing or wall torch in the torch item, trying the looking
     * directions and whether each can stand; here the block chooses from the clicked face's axis
     * alone.
     */
    public static final Block f_50081_ = reg("torch", new StandingTorch(torch(14), ParticleTypes.f_123744_, () -> f_50082_));
    static {
        Block soulWall = reg("soul_wall_torch", new WallTorchBlock(torch(10), ParticleTypes.f_123744_));
        reg("soul_torch", new StandingTorch(torch(10), ParticleTypes.f_123744_, () -> soulWall));
    }
    /**
     * Unlike Minecraft's fire, this has no age and no tick, so it neither spreads nor burns out.
     */
    public static final Block f_50083_ = reg("fire", new VanillaFire(Properties.m_284310_().m_60910_().m_60966_().m_222994_()
            .m_60953_(s -> 15).m_60918_(WOOL).m_278166_(PushReaction.DESTROY)));
    static final Block CAMPFIRE = reg("campfire", new CampfireBlock(p(2, 2, WOOD).m_60955_().m_60953_(s -> s.m_61143_(CampfireBlock.f_51227_) ? 15 : 0)));
    public static final Block f_50684_ = reg("soul_campfire", new CampfireBlock(p(2, 2, WOOD).m_60955_().m_60953_(s -> s.m_61143_(CampfireBlock.f_51227_) ? 10 : 0)));
    static { reg("lantern", new LanternBlock(p(3.5F, 3.5F, METAL).m_60999_().m_60955_().m_60953_(s -> 15))); }

    /* ===== made things ===== */
    public static final Block f_50183_ = reg("iron_bars", new IronBarsBlock(rock(5, 6).m_60918_(METAL).m_60955_()));
    public static final Block f_50623_ = reg("grindstone", new Block(rock(2, 6)));
    public static final Block f_50717_ = burns("bee_nest", 30, 20, new Hive(p(0.3F, 0.3F, WOOD)));
    public static final Block f_50718_ = burns("beehive", 5, 20, new Hive(p(0.6F, 0.6F, WOOD)));
    static final Block CAULDRON = reg("cauldron", new Block(rock(2, 2).m_60918_(METAL).m_60955_()));
    /** A cauldron of water. */
    public static final Block f_152476_ = reg("water_cauldron", new LayeredCauldronBlock(rock(2, 2).m_60918_(METAL).m_60955_()));
    static {
        reg("oak_door", new DoorBlock(p(3, 3, WOOD).m_60955_()));
        reg("oak_trapdoor", new TrapDoorBlock(p(3, 3, WOOD).m_60955_()));
        burns("oak_fence_gate", 5, 20, new FenceGateBlock(p(2, 3, WOOD)));
    }

    /* ===== block entity types of these blocks ===== */
    static final BlockEntityType<CampfireBlockEntity> CAMPFIRE_ENTITY = entity("campfire",
            BlockEntityType.Builder.<CampfireBlockEntity>m_155273_((pos, s) -> new CampfireBlockEntity(Blocks.CAMPFIRE_ENTITY, pos, s), CAMPFIRE, f_50684_));
    private static final BlockEntityType<BeehiveBlockEntity> HIVE_ENTITY = entity("beehive",
            BlockEntityType.Builder.<BeehiveBlockEntity>m_155273_((pos, s) -> new BeehiveBlockEntity(Blocks.HIVE_ENTITY, pos, s), f_50717_, f_50718_));

    private static <T extends BlockEntity> BlockEntityType<T> entity(String id, BlockEntityType.Builder<T> b) {
        BlockEntityType<T> t = b.m_58966_(null);
        ((ForgeRegistry<BlockEntityType<?>>) ForgeRegistries.BLOCK_ENTITY_TYPES).register(new ResourceLocation(id), t);
        return t;
    }

    private static Properties torch(int light) {
        return Properties.m_284310_().m_60910_().m_60966_().m_60953_(s -> light).m_60918_(WOOD).m_278166_(PushReaction.DESTROY);
    }

    /* ===== the vanilla blocks' own behaviour ===== */

    /** A fluid on its own: no shape; its fluid is the fluid's source. */
    private static final class Liquid extends Block {
        private final Fluid fluid;

        Liquid(Fluid fluid, Properties props) { super(props); this.fluid = fluid; }

        @Override public FluidState m_5888_(BlockState state) { return fluid.m_76145_(); }

        @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83040_(); }
    }

    /** Vanilla fire: burns what has fire odds; stands on a solid top or next to something it burns. */
    private static final class VanillaFire extends BaseFireBlock {
        VanillaFire(Properties props) { super(props, 1.0F); }

        @Override protected boolean m_7599_(BlockState state) { return Block.FLAMMABLE.containsKey(state.m_60734_()); }

        @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
            BlockPos below = pos.m_7495_();
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) return true;
            for (Direction d : Direction.values()) if (m_7599_(level.m_8055_(pos.m_121945_(d)))) return true;
            return false;
        }

        @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState n, LevelAccessor level, BlockPos pos, BlockPos nPos) {
            return m_7898_(state, level, pos) ? state : f_50016_.m_49966_();
        }
    }

    /** A standing torch whose item goes on a wall when a side is clicked. */
    private static final class StandingTorch extends TorchBlock {
        private final Supplier<Block> wall;

        StandingTorch(Properties props, ParticleOptions flame, Supplier<Block> wall) { super(props, flame); this.wall = wall; }

        @Nullable @Override public BlockState m_5573_(BlockPlaceContext ctx) {
            return ctx.m_43719_().m_122434_() == Direction.Axis.Y ? m_49966_() : wall.get().m_5573_(ctx);
        }
    }

    /** Grass and ferns: bone meal turns them into their tall kind. */
    private static final class Grows extends BushBlock implements BonemealableBlock {
        private final Supplier<Block> tall;

        Grows(Properties props, Supplier<Block> tall) { super(props); this.tall = tall; }

        @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return true; }

        /**
         * Minecraft places a two-block tall plant only when the space above is empty; here it
         * always sets one block, as the target check above always passes.
         */
        @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            level.m_7731_(pos, tall.get().m_49966_(), 3);
        }
    }

    /** A grass block: bone meal sows grass (now and then a flower) on the open grass around it. */
    private static final class GrassBlock extends Block implements BonemealableBlock {
        GrassBlock(Properties props) { super(props); }

        @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return level.m_8055_(pos.m_7494_()).m_60795_(); }

        @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            // Minecraft makes 128 random walks outward and takes flowers from the biome's flower
            // features; here there are 16 picks in the 5 by 5 square above, one in eight of them a
            // dandelion or poppy.
            for (int i = 0; i < 16; i++) {
                BlockPos at = pos.m_7918_(random.m_188503_(5) - 2, 1, random.m_188503_(5) - 2);
                if (!level.m_8055_(at.m_7495_()).m_60713_(this) || !level.m_8055_(at).m_60795_()) continue;
                Block plant = random.m_188503_(8) == 0 ? (random.m_188499_() ? f_50111_ : f_50112_) : f_50034_;
                level.m_7731_(at, plant.m_49966_(), 3);
            }
        }
    }

    /** A bee nest or hive, holding a beehive block entity. */
    private static final class Hive extends Block implements EntityBlock {
        Hive(Properties props) { super(props); }

        @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BeehiveBlockEntity(HIVE_ENTITY, pos, state); }
    }
}
