/*
 * Registers the kiln blocks, block entity types, block items and plain items through the
 * Registration registers, and declares the item tags the kilns check. It also answers the item
 * questions a kiln asks. Each RegistryObject is filled later by its supplier, and the block entity
 * suppliers read PIT_KILN and BLOOMERY, so those blocks must be registered by then. fired maps a
 * raw stack to its fired result, first by direct item checks and then by notreepunching registry
 * names. isFireable builds on fired, and isIgniter is checked separately when PitKilnBlockEntity
 * handles a click.
 */
package com.elvivan.forge.kiln;

import com.elvivan.forge.Registration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The kiln-and-metallurgy content:
 * <ul>
 *   <li><b>pit kiln</b> - fires clay objects raw &rarr; fired</li>
 *   <li><b>bloomery</b> - a block with a chimney block to go with it</li>
 *   <li><b>kiln items</b> - refractory brick, ingot mold, iron bloom</li>
 * </ul>
 * Fired conversions ({@link #fired}) are looked up here, partly through item registry names of notreepunching.
 */
public final class KilnRegistry {

    private KilnRegistry() {}

    /**
     * Has no body; calling it loads the class, and loading runs the static initializers below,
     * which queue every registration.
     */
    public static void init() {}

    /** Kiln fuels accepted by the pit kiln stages. */
    public static final TagKey<Item> KILN_STRAW = itemTag("kiln_straw");
    /**
     * All four tags are in the srmforge namespace; KILN_STRAW and KILN_WOOD decide which held
     * items PitKilnBlockEntity.interact accepts as fuel.
     */
    public static final TagKey<Item> KILN_WOOD = itemTag("kiln_wood");
    public static final TagKey<Item> BLOOMERY_ORE = itemTag("bloomery_ore");
    public static final TagKey<Item> BLOOMERY_FUEL = itemTag("bloomery_fuel");

    /**
     * Builds a tag key for the item registry; for example itemTag("kiln_wood") names
     * srmforge:kiln_wood, and the tag's members come from tag data, not from this code.
     */
    private static TagKey<Item> itemTag(String path) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("srmforge", path));
    }

    // -- Blocks ----------------------------------------------------------------------------------------

    public static final RegistryObject<Block> PIT_KILN = Registration.BLOCKS.register("pit_kiln", () ->
            new PitKilnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_)
                    .m_60978_(0.5F).m_60918_(SoundType.f_56740_).m_60955_()
                    .m_60953_(s -> s.m_61143_(PitKilnBlock.STAGE) == PitKilnBlock.BURNING ? 13 : 0)));

    /**
     * The state lambda gives 14 while LIT is true and 0 otherwise, the same pattern the pit kiln
     * uses with 13 for its BURNING stage.
     */
    public static final RegistryObject<Block> BLOOMERY = Registration.BLOCKS.register("bloomery", () ->
            new BloomeryBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283895_)
                    .m_60913_(3.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)
                    .m_60953_(s -> s.m_61143_(BloomeryBlock.LIT) ? 14 : 0)));

    public static final RegistryObject<Block> BLOOMERY_CHIMNEY = Registration.BLOCKS.register("bloomery_chimney",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283895_)
                    .m_60913_(3.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)));

    // -- Block entities --------------------------------------------------------------------------------

    public static final RegistryObject<BlockEntityType<PitKilnBlockEntity>> PIT_KILN_BE =
            Registration.BLOCK_ENTITIES.register("pit_kiln",
                    () -> BlockEntityType.Builder.m_155273_(PitKilnBlockEntity::new, PIT_KILN.get()).m_58966_(null));

    /**
     * As with the pit kiln type, the supplier calls BLOOMERY.get(), so the bloomery block must
     * already be registered when it runs.
     */
    public static final RegistryObject<BlockEntityType<BloomeryBlockEntity>> BLOOMERY_BE =
            Registration.BLOCK_ENTITIES.register("bloomery",
                    () -> BlockEntityType.Builder.m_155273_(BloomeryBlockEntity::new, BLOOMERY.get()).m_58966_(null));

    // -- Items -----------------------------------------------------------------------------------------

    public static final RegistryObject<Item> BLOOMERY_ITEM =
            Registration.ITEMS.register("bloomery", () -> new BlockItem(BLOOMERY.get(), new Item.Properties()));
    /**
     * The pit kiln gets no block item here; a kiln is created through PitKilnBlock.tryPlace with
     * held pottery.
     */
    public static final RegistryObject<Item> BLOOMERY_CHIMNEY_ITEM =
            Registration.ITEMS.register("bloomery_chimney", () -> new BlockItem(BLOOMERY_CHIMNEY.get(), new Item.Properties()));

    // Kiln goods
    public static final RegistryObject<Item> RAW_REFRACTORY_BRICK = Registration.ITEMS.register("raw_refractory_brick",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> REFRACTORY_BRICK = Registration.ITEMS.register("refractory_brick",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RAW_INGOT_MOLD = Registration.ITEMS.register("raw_ingot_mold",
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> INGOT_MOLD = Registration.ITEMS.register("ingot_mold",
            () -> new Item(new Item.Properties().m_41503_(32)));
    public static final RegistryObject<Item> IRON_BLOOM = Registration.ITEMS.register("iron_bloom",
            () -> new Item(new Item.Properties().m_41487_(16)));

    /**
     * What a raw piece of clay becomes once fired: notreepunching's fired-clay items plus this mod's own kiln
     * goods. An empty stack for anything the kilns don't work on.
     */
    public static ItemStack fired(ItemStack in) {
        // Checks run in order and the first match wins. Each result is a single-item stack, and
        // PitKilnBlockEntity.serverTick copies it to the raw stack's count.
        if (in.m_150930_(RAW_REFRACTORY_BRICK.get()))
            return new ItemStack(REFRACTORY_BRICK.get());
        if (in.m_150930_(RAW_INGOT_MOLD.get()))
            return new ItemStack(INGOT_MOLD.get());
        if (in.m_150930_(Items.f_42461_))
            return new ItemStack(Items.f_42460_);

        // Matching by registry name needs no notreepunching classes; a null key skips straight to
        // the empty result.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(in.m_41720_());
        if (key != null && key.m_135827_().equals("notreepunching")) {
            // Example: notreepunching:clay_brick yields minecraft:brick, while a notreepunching
            // path not listed here reaches default and returns empty.
            String result = switch (key.m_135815_()) {
                case "clay_small_vessel" -> "notreepunching:ceramic_small_vessel";
                case "clay_large_vessel" -> "notreepunching:ceramic_large_vessel";
                case "clay_brick" -> "minecraft:brick";
                case "clay_bucket" -> "notreepunching:ceramic_bucket";
                case "clay_flower_pot" -> "minecraft:flower_pot";
                default -> null;
            };
            if (result == null)
                return ItemStack.f_41583_;
            // A null or Items.f_41852_ lookup counts as no match, so a mapping whose target isn't
            // registered gives an empty stack.
            Item fired = ForgeRegistries.ITEMS.getValue(new ResourceLocation(result));
            return (fired == null || fired == Items.f_41852_) ? ItemStack.f_41583_ : new ItemStack(fired);
        }
        return ItemStack.f_41583_;
    }

    /** True if the stack is raw pottery a kiln can fire. */
    public static boolean isFireable(ItemStack in) {
        // The emptiness check runs first, so an empty stack is rejected before any lookup;
        // otherwise a stack is fireable exactly when fired() gives a non-empty result.
        return !in.m_41619_() && !fired(in).m_41619_();
    }

    /** True if the stack can light a kiln: one of three vanilla items, or notreepunching's fire starter. */
    public static boolean isIgniter(ItemStack in) {
        // Only the item is checked here; whether the igniter is damaged, used up or kept is
        // decided in PitKilnBlockEntity.interact.
        if (in.m_150930_(Items.f_42409_) || in.m_150930_(Items.f_42000_) || in.m_150930_(Items.f_42613_))
            return true;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(in.m_41720_());
        return key != null && key.toString().equals("notreepunching:fire_starter");
    }
}
