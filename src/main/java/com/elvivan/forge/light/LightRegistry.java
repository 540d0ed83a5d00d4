/*
 * Registers the light system into the deferred registers held by Registration, all as static
 * fields filled during class initialization: torches, candles, oil lamps, the iron lantern, fuel
 * items and one block entity type. Torches and their burnt forms get fixed light values, while
 * candles, lamps and the lantern compute light from their block state. Each lamp's capacity is its
 * LAMP_DAYS entry times DAY, and the fuel block entity type is bound to both candles and every
 * lamp collected in LAMPS.
 */
package com.elvivan.forge.light;

import com.elvivan.forge.Registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.RegistryObject;

public final class LightRegistry {
    private LightRegistry() {}
    /**
     * Empty, but invoking it forces class initialization, which runs every register call in the
     * field initializers and static blocks below.
     */
    public static void init() {}

    /**
     * Names the item tag srmforge:lamp_fuel; a TagKey only names a tag, and its members come from
     * data rather than code.
     */
    public static final TagKey<Item> LAMP_FUEL = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("srmforge", "lamp_fuel"));

    // ---- lit torches give light 9, burnt torches give none ----
    public static final RegistryObject<Block> TORCH =
            Registration.BLOCKS.register("torch",
                    () -> new SrmTorchBlock(torchProps().m_60953_(s -> 9)));
    /**
     * Each torch takes a fresh torchProps() and appends its own constant light lambda, so the
     * burnt variants differ only in returning 0.
     */
    public static final RegistryObject<Block> WALL_TORCH =
            Registration.BLOCKS.register("wall_torch",
                    () -> new SrmWallTorchBlock(torchProps().m_60953_(s -> 9)));
    public static final RegistryObject<Block> BURNT_TORCH =
            Registration.BLOCKS.register("burnt_torch",
                    () -> new BurntTorchBlock(torchProps().m_60953_(s -> 0)));
    public static final RegistryObject<Block> BURNT_WALL_TORCH =
            Registration.BLOCKS.register("burnt_wall_torch",
                    () -> new BurntWallTorchBlock(torchProps().m_60953_(s -> 0)));

    /**
     * Returns a new Properties chain on each call, so one torch appending its light function
     * cannot change another's; PushReaction.DESTROY makes pistons break the torch instead of
     * moving it.
     */
    private static BlockBehaviour.Properties torchProps() {
        return BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_()
                .m_60918_(SoundType.f_56736_).m_278166_(PushReaction.DESTROY);
    }

    // ---- fuel items ----
    public static final RegistryObject<Item> ANIMAL_FAT =
            Registration.ITEMS.register("animal_fat", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TALLOW =
            Registration.ITEMS.register("tallow", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FISH_OIL =
            Registration.ITEMS.register("fish_oil", () -> new Item(new Item.Properties()
                    .m_41487_(16).m_41495_(Items.f_42590_)));

    // ---- tallow candle ----
    public static final RegistryObject<Block> TALLOW_CANDLE =
            Registration.BLOCKS.register("tallow_candle", () -> new FuelLightBlock(
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_)
                            .m_60978_(0.1F).m_60918_(SoundType.f_154653_).m_60955_()
                            .m_278166_(PushReaction.DESTROY)
                            .m_60953_(s -> s.m_61143_(FuelLightBlock.LIT) ? 6 : 0),
                    FuelLightBlock.Kind.CANDLE, 0));
    /**
     * The supplier calls TALLOW_CANDLE.get() when the item is built, so the block entry must
     * already be populated by then.
     */
    public static final RegistryObject<Item> TALLOW_CANDLE_ITEM =
            Registration.ITEMS.register("tallow_candle",
                    () -> new FuelLightItem(TALLOW_CANDLE.get(), new Item.Properties()));

    // ---- beeswax candle ----
    public static final RegistryObject<Block> BEESWAX_CANDLE =
            Registration.BLOCKS.register("beeswax_candle", () -> new FuelLightBlock(
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283832_)
                            .m_60978_(0.1F).m_60918_(SoundType.f_154653_).m_60955_()
                            .m_278166_(PushReaction.DESTROY)
                            .m_60953_(s -> s.m_61143_(FuelLightBlock.LIT) ? 8 : 0),
                    FuelLightBlock.Kind.CANDLE, 16000));
    /**
     * Beeswax lights at 8 when LIT versus tallow's 6, and passes 16000 in the last constructor
     * slot where tallow passes 0 and the lamps pass their capacity.
     */
    public static final RegistryObject<Item> BEESWAX_CANDLE_ITEM =
            Registration.ITEMS.register("beeswax_candle",
                    () -> new FuelLightItem(BEESWAX_CANDLE.get(), new Item.Properties()));

    // ---- oil lamps, one per material ----
    public static final int DAY = 24_000;
    /**
     * LinkedHashMap keeps insertion order, so lamps are registered and added to LAMPS from copper
     * through steel.
     */
    public static final Map<String, Float> LAMP_DAYS = new LinkedHashMap<>();
    static {
        LAMP_DAYS.put("copper", 1.0F);
        LAMP_DAYS.put("arsenic_bronze", 1.5F);
        LAMP_DAYS.put("bismuth_bronze", 2.0F);
        LAMP_DAYS.put("tin_bronze", 2.5F);
        LAMP_DAYS.put("brass", 2.5F);
        LAMP_DAYS.put("gold", 3.0F);
        LAMP_DAYS.put("iron", 3.5F);
        LAMP_DAYS.put("steel", 5.0F);
    }

    public static final List<RegistryObject<Block>> LAMPS = new ArrayList<>();
    static {
        // Static blocks run in source order, so LAMP_DAYS is already filled here; moving this
        // block above the one that fills it would register no lamps.
        for (Map.Entry<String, Float> e : LAMP_DAYS.entrySet()) {
            // Capacity in ticks, rounded: arsenic_bronze gives 1.5 × 24000 = 36000 and steel gives
            // 5.0 × 24000 = 120000.
            final int capacity = Math.round(e.getValue() * DAY);
            RegistryObject<Block> lamp = Registration.BLOCKS.register(e.getKey() + "_oil_lamp",
                    () -> new FuelLightBlock(
                            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
                                    .m_60978_(1.5F).m_60918_(SoundType.f_56762_).m_60955_()
                                    .m_278166_(PushReaction.DESTROY)
                                    .m_60953_(s -> s.m_61143_(FuelLightBlock.LIT) ? 15 : 0),
                            FuelLightBlock.Kind.LAMP, capacity));
            // The item supplier below captures this same lamp reference, so each lamp item is
            // built for its own block.
            LAMPS.add(lamp);
            Registration.ITEMS.register(e.getKey() + "_oil_lamp",
                    () -> new FuelLightItem(lamp.get(), new Item.Properties()));
        }
    }

    // ---- iron lantern: light level follows its LEVEL property ----
    public static final RegistryObject<Block> IRON_LANTERN =
            Registration.BLOCKS.register("iron_lantern",
                    () -> new IronLanternBlock(
                            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
                                    .m_60978_(3.5F).m_60918_(SoundType.f_56762_).m_60955_()
                                    .m_60999_().m_278166_(PushReaction.DESTROY)
                                    .m_60953_(s -> s.m_61143_(IronLanternBlock.LEVEL))));
    /**
     * Plain BlockItem, unlike the candles and lamps, which use FuelLightItem.
     */
    public static final RegistryObject<Item> IRON_LANTERN_ITEM =
            Registration.ITEMS.register("iron_lantern",
                    () -> new BlockItem(IRON_LANTERN.get(),
                            new Item.Properties()));

    /**
     * Built inside the supplier so each get() resolves at registration time; the valid blocks are
     * the two candles plus every lamp in LAMPS, while the torches and iron lantern are left out.
     */
    public static final RegistryObject<BlockEntityType<FuelLightBlockEntity>> FUEL_LIGHT_BE =
            Registration.BLOCK_ENTITIES.register("fuel_light", () -> {
                List<Block> blocks = new ArrayList<>();
                blocks.add(TALLOW_CANDLE.get());
                blocks.add(BEESWAX_CANDLE.get());
                for (RegistryObject<Block> l : LAMPS) blocks.add(l.get());
                return BlockEntityType.Builder.m_155273_(FuelLightBlockEntity::new,
                        blocks.toArray(new Block[0]))
                        .m_58966_(null);
            });
}
