package net.minecraft.world.item;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft (not the real API): the vanilla items srmforge names or looks up by id,
 * registered under their vanilla ids as the class loads; every vanilla block that has an item gets
 * its block item here.
 */
public final class Items {
    private Items() {}

    private static final ForgeRegistry<Item> REG = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;

    private static <I extends Item> I reg(String id, I item) { REG.register(new ResourceLocation(id), item); return item; }

    private static Item plain(String id) { return reg(id, new Item(new Item.Properties())); }

    /**
     * None of these foods carry status effects, unlike Minecraft's raw chicken and pufferfish.
     */
    private static Item food(String id, int nutrition, float saturation) {
        return reg(id, new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_())));
    }

    private static Item get(String id) { return REG.getValue(new ResourceLocation(id)); }

    public static final Item f_41852_ = plain("air");
    static {
        Set<String> noItem = Set.of("air", "water", "fire", "wall_torch", "soul_wall_torch", "water_cauldron");
        Blocks.f_50016_.m_49966_();
        for (Block b : List.copyOf(ForgeRegistries.BLOCKS.getValues())) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            if (id.m_135827_().equals("minecraft") && !noItem.contains(id.m_135815_()) && !Block.BY_BLOCK.containsKey(b))
                reg(id.m_135815_(), new BlockItem(b, new Item.Properties()));
        }
    }
    public static final Item f_42000_ = get("torch");
    public static final Item f_42781_ = get("soul_torch");
    public static final Item f_42200_ = get("coal_block");
    static {
        Block.BY_BLOCK.put(Blocks.f_50082_, f_42000_);
        Block.BY_BLOCK.put(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("soul_wall_torch")), f_42781_);
        Block.BY_BLOCK.put(Blocks.f_152476_, get("cauldron"));
    }

    public static final Item f_42398_ = plain("stick");
    public static final Item f_42402_ = plain("feather");
    public static final Item f_42412_ = plain("arrow");
    public static final Item f_42738_ = plain("tipped_arrow");
    public static final Item f_42413_ = plain("coal");
    public static final Item f_42414_ = plain("charcoal");
    public static final Item f_42484_ = plain("flint");
    public static final Item f_151052_ = plain("copper_ingot");
    public static final Item f_42461_ = plain("clay_ball");
    public static final Item f_42460_ = plain("brick");
    public static final Item f_42590_ = plain("glass_bottle");
    /** A potion is drunk over 32 ticks and leaves a glass bottle. */
    public static final Item f_42589_ = reg("potion", new Item(new Item.Properties().m_41487_(1)) {
        @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        }

        @Override public int m_8105_(ItemStack stack) { return 32; }

        // Minecraft's potion applies its effects and leaves the potion itself for a creative
        // player; this stub applies nothing, always returns a bottle and, not being food, shows no
        // drink animation.
        @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return new ItemStack(f_42590_); }
    });
    /**
     * Minecraft throws splash and lingering potions; here using them does nothing.
     */
    public static final Item f_42736_ = reg("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = reg("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42649_ = plain("rabbit_hide");
    public static final Item f_42648_ = plain("rabbit_foot");
    public static final Item f_42697_ = food("rabbit", 3, 0.3F);
    public static final Item f_42581_ = food("chicken", 2, 0.3F);
    public static final Item f_42526_ = food("cod", 2, 0.1F);
    public static final Item f_42527_ = food("salmon", 2, 0.1F);
    public static final Item f_42528_ = food("tropical_fish", 1, 0.1F);
    public static final Item f_42529_ = food("pufferfish", 1, 0.1F);
    public static final Item f_42409_ = reg("flint_and_steel", new Igniter(new Item.Properties().m_41503_(64), false));
    public static final Item f_42613_ = reg("fire_charge", new Igniter(new Item.Properties(), true));
    private static final Item BUCKET = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = reg("water_bucket", new WaterBucket(new Item.Properties().m_41487_(1).m_41495_(BUCKET)));

    static {
        for (String id : new String[] {"string", "wheat", "flower_pot", "iron_ingot", "gold_ingot", "raw_iron", "honeycomb"}) plain(id);
        food("apple", 4, 0.3F); food("carrot", 3, 0.6F); food("potato", 1, 0.3F); food("beetroot", 1, 0.6F);
        food("melon_slice", 2, 0.3F); food("sweet_berries", 2, 0.1F); food("glow_berries", 2, 0.1F);
        String[] names = {"wooden", "stone", "iron", "diamond", "golden", "netherite"};
        for (Tiers t : Tiers.values()) {
            String n = names[t.ordinal()];
            reg(n + "_sword", new SwordItem(t, 3, -2.4F, new Item.Properties()));
            reg(n + "_shovel", new ShovelItem(t, 1.5F, -3.0F, new Item.Properties()));
            reg(n + "_pickaxe", new PickaxeItem(t, 1, -2.8F, new Item.Properties()));
            // Minecraft gives axes and hoes different damage and speed per tier (a stone axe 7 and
            // -3.2, a netherite hoe -4 and 0.0); here every tier gets the same values.
            reg(n + "_axe", new AxeItem(t, 6.0F, -3.1F, new Item.Properties()));
            reg(n + "_hoe", new HoeItem(t, 0, -3.0F, new Item.Properties()));
        }
    }

    /** Flint and steel (worn by use) or a fire charge (used up): lights an unlit campfire, or sets fire in front of the clicked face. */
    private static final class Igniter extends Item {
        private final boolean usedUp;

        Igniter(Item.Properties props, boolean usedUp) { super(props); this.usedUp = usedUp; }

        @Override
        public InteractionResult m_6225_(UseOnContext ctx) {
            Level level = ctx.m_43725_();
            BlockPos pos = ctx.m_8083_();
            BlockState state = level.m_8055_(pos);
            BlockState fire = Blocks.f_50083_.m_49966_();
            // Minecraft's flint and steel also lights candles and candle cakes; here only an unlit
            // campfire is lit, and anything else gets fire beside it.
            if (state.m_60734_() instanceof CampfireBlock && !state.m_61143_(CampfireBlock.f_51227_) && !state.m_61143_(BlockStateProperties.f_61362_)) {
                level.m_7731_(pos, state.m_61124_(CampfireBlock.f_51227_, true), 11);
            } else {
                pos = pos.m_121945_(ctx.m_43719_());
                if (!level.m_8055_(pos).m_60795_() || !fire.m_60710_(level, pos)) return InteractionResult.FAIL;
                level.m_7731_(pos, fire, 11);
            }
            level.m_5594_(ctx.m_43723_(), pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
            Player player = ctx.m_43723_();
            if (player != null && !level.f_46443_) {
                if (usedUp) { if (!player.m_150110_().f_35937_) ctx.m_43722_().m_41774_(1); }
                else ctx.m_43722_().m_41622_(1, player, p -> p.m_21190_(ctx.m_43724_()));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
    }

    /** A water bucket: pours water into the clicked cell (or the one in front of it) and becomes an empty bucket. */
    private static final class WaterBucket extends Item {
        WaterBucket(Item.Properties props) { super(props); }

        /**
         * Minecraft's bucket also works on right-click in the air by ray trace, waterlogs
         * waterloggable blocks, evaporates in the Nether and plays a sound; this one only answers
         * a block click and does none of those.
         */
        @Override
        public InteractionResult m_6225_(UseOnContext ctx) {
            Level level = ctx.m_43725_();
            BlockPos pos = ctx.m_8083_();
            if (!level.m_8055_(pos).m_247087_()) pos = pos.m_121945_(ctx.m_43719_());
            BlockState there = level.m_8055_(pos);
            if (!there.m_247087_() || there.m_278200_()) return InteractionResult.FAIL;
            if (!level.f_46443_) {
                level.m_7731_(pos, Blocks.f_49990_.m_49966_(), 11);
                Player player = ctx.m_43723_();
                if (player != null && !player.m_150110_().f_35937_) player.m_21008_(ctx.m_43724_(), new ItemStack(BUCKET));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
    }
}
